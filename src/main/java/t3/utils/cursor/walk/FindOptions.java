package t3.utils.cursor.walk;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import t3.eldanex.shell.ShellSession;

/**
 * Statement collector for the find method and the options that may be chained to it
 *
 */
public class FindOptions extends StatementCollector
{
    /**
     * Method names handed to StatementCollector together with find. The set is immutable.
     */
    private static final Set OPTIONS = ImmutableSet.of("_addSpecial", "addOption", "batchSize", "hint", "limit", "max", "maxTimeMS", "min", "pretty", "readPref", "showDiskLoc", "skip", "snapshot", "sort");

    public FindOptions(String source, ScriptParser parser, ShellSession context)
    {
        super("find", OPTIONS, source, parser, context);
    }
}
