/*
 * Builds the single mongorestore run that restores from a mongodump archive file. The argument
 * list starts from the inherited source arguments and adds --archive with the archive location. It
 * then narrows the restore by database and collection when the archive target names them;
 * otherwise the inherited target (and, with no database, extra) arguments are appended. The
 * archive target is read once, at construction, from the wizard's archive source page.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pmw.tinylog.Logger;

import app.utils.CommandArgument;

public class BsonArchivePlan extends AbstractWorkUnitList {
    protected final ImportTarget archiveTarget;
    final ImportWizard wizard;

    public BsonArchivePlan(ImportWizard wizard) {
        super(wizard);
        this.wizard = wizard;
        // Captured once here, so later edits on the archive page only take effect in a newly
        // created plan.
        this.archiveTarget = wizard.archiveSourcePage.createImportTask();
    }

    @Override
    public final DataFormat getFormatter() {
        return DataFormat.BSON_ARCHIVE;
    }

    @Override
    protected List buildDelegate() {
        List list = new ArrayList(this.sourceList);
        list.add(new CommandArgument("--archive", this.archiveTarget.getLocation().toString()));
        // With a database but no collection, the target list is added but the extra list is not;
        // with no database, both are added. Example: database "shop" and empty collection gives
        // the source args, --archive <path>, --db shop, then the target args.
        if (!Strings.isNullOrEmpty(this.archiveTarget.getDatabaseName())) {
            list.add(new CommandArgument("--db", this.archiveTarget.getDatabaseName()));
            if (!Strings.isNullOrEmpty(this.archiveTarget.getCollectionName())) {
                list.add(new CommandArgument("--collection", this.archiveTarget.getCollectionName()));
            } else {
                list.addAll(this.targetList);
            }
        } else {
            list.addAll(this.targetList);
            list.addAll(this.extraList);
        }

        // The plan is always exactly one unit, run with the wizard's current mongorestore artifact
        // and the archive location as its source path.
        return Collections.singletonList(new WorkUnit(this.wizard.mongorestore, list, this.archiveTarget.getLocation()));
    }

    @Override
    public List asList() {
        // Logs the warning with a stack trace and, only when assertions are enabled, fails at the
        // assert; otherwise it falls through to the inherited list.
        Logger.warn(new IllegalStateException("not previewable"), "{0}", new Object[]{this});

        // An archive cannot be browsed, so there is nothing to preview
        assert false;

        return super.asList();
    }

    @Override
    public void appendTo(StringBuilder builder) {
        // Summary text puts the archive path heading before the inherited description.
        builder.append("From mongodump archive:\n\t");
        builder.append(this.wizard.getBsonSourcePath());
        builder.append("\n\n");
        super.appendTo(builder);
    }
}
