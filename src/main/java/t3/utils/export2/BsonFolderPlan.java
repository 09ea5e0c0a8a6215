/*
 * Builds the mongorestore runs for a mongodump folder. When restoring users is off and every
 * selection is valid, one run covers the folder and carries the included collections. Otherwise
 * each included item of the database selection page gets its own run, and database items also get
 * the target arguments. Every run starts from a copy of the same inherited source arguments.
 */
package t3.utils.export2;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class BsonFolderPlan extends AbstractWorkUnitList {
    final ImportWizard wizard;

    public BsonFolderPlan(ImportWizard wizard) {
        super(wizard);
        this.wizard = wizard;
    }

    @Override
    public final DataFormat getFormatter() {
        return DataFormat.BSON_FOLDER;
    }

    @Override
    protected List buildDelegate() {
        List list = new ArrayList(this.sourceList);
        // isRestoreUsersDisabled is true only when --restoreDbUsersAndRoles is unselected and all
        // selections are valid, so a single run is enough.
        if (this.wizard.isRestoreUsersDisabled()) {
            list.addAll(this.targetList);
            list.addAll(this.extraList);
            List collections = (List)this.wizard.databaseSelectionPage.getIncludedCollections().collect(Collectors.toList());
            return Collections.singletonList(new WorkUnit(this.wizard.mongorestore, list, this.wizard.getBsonSource(), collections));
        } else {
            ImmutableList.Builder builder = ImmutableList.builder();

            this.wizard.databaseSelectionPage.getIncludedItems().forEach((item) -> {
                // Each unit needs its own list: with a shared list, addAll on one database unit
                // would add the target args to every unit.
                ArrayList listCopy = new ArrayList(list);
                WorkUnit unit = new WorkUnit(this.wizard.mongorestore, (ImportNode) item, listCopy);
                if (unit.isDatabase()) {
                    unit.addAll(this.targetList);
                }

                builder.add(unit);
            });
            return builder.build();
        }
    }

    @Override
    public void appendTo(StringBuilder builder) {
        // The summary starts with a blank line, then the folder path heading and the inherited
        // description.
        builder.append("\nFrom mongodump folder:\n\t");
        builder.append(this.wizard.getBsonSourcePath());
        builder.append("\n\n");
        super.appendTo(builder);
    }
}
