/*
 * Collects extra mongodump command arguments as a list and derives the dump's shape from them. The
 * archive flag or an --archive argument chooses the archive format over a folder. The presence of
 * --db and --collection decides whether the dump counts as server, database or collection scope.
 * The same arguments are listed in the export summary.
 */
package t3.utils.export.conflict;

import java.util.ArrayList;
import java.util.Collection;

import app.utils.Artifact;
import app.utils.CommandArgument;
import t3.utils.export2.DataFormat;
import t3.utils.export2.SqlFormatWriter;

public class MongoDumpOptions extends ArrayList<CommandArgument> implements SqlFormatWriter {

    private final Artifact settings;
    private boolean archive;

    public MongoDumpOptions(Artifact settings) {

        this.settings = settings;
    }

    public MongoDumpOptions(Artifact settings, Collection collection) {

        super(collection);
        this.settings = settings;
    }

    public Artifact getSettings() {

        return settings;
    }

    @Override
    public DataFormat getFormatter() {

        return isArchive() ? DataFormat.BSON_ARCHIVE : DataFormat.BSON_FOLDER;
    }

    /** Set when the archive format is chosen, for which the export adds --archive itself. */
    public MongoDumpOptions setArchive(boolean archive) {

        this.archive = archive;
        return this;
    }

    public boolean isArchive() {

        // True for the archive format, or if any argument's option is exactly "--archive". Its
        // value is not looked at.
        return archive || stream().map(CommandArgument::getOption).anyMatch(given -> "--archive".equals(given));
    }

    public boolean isCollection() {

        return stream().map(CommandArgument::getOption).anyMatch(given -> "--collection".equals(given));
    }

    /**
     * With both --db and --collection present, isCollection is true and this is false; with
     * --collection but no --db, isServer and isCollection are both true.
     */
    public boolean isDatabase() {

        return stream().map(CommandArgument::getOption).anyMatch(given -> "--db".equals(given)) && !isCollection();
    }

    public boolean isServer() {

        return stream().map(CommandArgument::getOption).noneMatch(given -> "--db".equals(given));
    }

    public String getCollection() {

        // Returns the argument of the first --collection entry, or null when there is none; later
        // duplicates are ignored.
        return (String) stream().filter(arg -> "--collection".equals(arg.getOption())).map(CommandArgument::getArgument).findFirst().orElse(null);
    }

    public String getDatabase() {

        return (String) stream().filter(arg -> "--db".equals(arg.getOption())).map(CommandArgument::getArgument).findFirst().orElse(null);
    }

    @Override
    public void appendTo2(StringBuilder builder) {

        builder.append("Export format:\n\t");

        if (isArchive()) {
            builder.append("mongodump archive\n\n");
        } else {
            builder.append("mongodump folder\n\n");
        }

        if (!isEmpty()) {

            builder.append("Extra mongodump options:\n");

            // Each argument is printed through its string form, one per tab-indented line.
            forEach(arg -> {
                builder.append("\t");
                builder.append(arg);
                builder.append("\n");
            });
        }
    }

}
