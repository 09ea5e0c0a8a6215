/*
 * Abstract base that parses an aggregation script and walks the resulting parse tree with an
 * AggregationStageVisitor bound to this parser. The source text and flag are fixed at
 * construction, and every parse() call reuses the same visitor. getStages reads its list from that
 * visitor. Subclasses supply onStage and may replace logDebug. normalizeIndentation is a
 * standalone static helper for script text.
 */
package t3.eldanex.actions2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.pmw.tinylog.Logger;

import app.utils.TextUtils;
import t3.utils.cursor.walk.ScriptSource;
import t3.utils.cursor.walk.ParseResult;

public abstract class AggregationParser
{

    /**
     * Delegates with the flag off, so disabledFlag is false.
     */
    public AggregationParser(String source)
    {
        this(source, false);
    }

    /**
     * Stores the script and the flag, then creates the one visitor that every later parse() call
     * walks with.
     */
    public AggregationParser(String source, boolean aggressive)
    {
        this.source = source;
        disabledFlag = aggressive;
        listener = new AggregationStageVisitor(this);
    }

    public void parse()
    {
        // Each call parses the stored source afresh and walks the new tree with the same listener.
        ScriptSource parser = new ScriptSource(source);
        ParseResult outcome = parser.parse();
        ParseTreeWalker.DEFAULT.walk(listener, outcome.getTree());
    }

    /**
     * Delegates to the visitor created in the constructor, the same instance parse() walks the
     * tree with.
     */
    public List getStages()
    {
        return listener.getErrorMessages();
    }

    protected abstract void onStage(String s, List list, Map map);

    /**
     * By default the exception goes to tinylog at debug level; StageParserCollector overrides this
     * to keep it in a list instead.
     */
    protected void logDebug(AggregationQueryException debugInfo)
    {
        Logger.debug(debugInfo);
    }

    // Removes the indentation shared by all indented lines
    static String normalizeIndentation(String script)
    {
        // Trimming first means the first line never has leading whitespace and cannot lower the
        // minimum; tabs become four spaces before anything is measured.
        List<String> lines = Arrays.asList(script.trim().split("\\n")).stream().map(line -> line.replace("\t", "    ")).collect(Collectors.toList());
        AtomicBoolean hasIndented = new AtomicBoolean(false);
        // Starts at the int maximum, but the value is only used after at least one indented line
        // was found, so it never reaches the regex.
        AtomicInteger minIndent = new AtomicInteger(0x7fffffff);
        lines.forEach(line -> {
            Matcher m = indentPattern.matcher(line);
            if (m.matches())
            {
                hasIndented.set(true);
                minIndent.set(Math.min(minIndent.get(), TextUtils.expandTabs(m.group(1)).length()));
            }
        });

        // Example: lines "a", "    b", "      c" give a minimum of 4 and become "a", "b", "  c";
        // the {0,n} quantifier lets lines with less whitespace lose all of it.
        if (hasIndented.get())
            lines = (List) lines.stream().map(line -> line.replaceFirst("^\\s{0," + minIndent.get() + "}", "")).collect(Collectors.toList());

        return String.join("\n", lines);
    }

    protected String source;
    protected AggregationStageVisitor listener;
    protected final boolean disabledFlag;
    /**
     * Same text as the first entry of DISABLED_STAGE_KEYS.
     */
    public static final String DISABLED_STAGES_KEY = "__3tsoftwarelabs_disabled_aggregation_stages";
    /**
     * Unmodifiable, so callers cannot add or remove keys.
     */
    static final List<String> DISABLED_STAGE_KEYS = Collections.unmodifiableList(Arrays.asList(new String[] {
        "__3tsoftwarelabs_disabled_aggregation_stages", "__3t_MongoChef_disabled_aggregation_stages"
    }));
    public static final String STAGE_KEY = "stage";
    public static final String SOURCE_KEY = "source";
    /**
     * Group 1 captures the leading whitespace; the line must also contain a non-space character,
     * so blank or whitespace-only lines never match.
     */
    private static Pattern indentPattern = Pattern.compile("(\\s+)[^\\s].*");

}
