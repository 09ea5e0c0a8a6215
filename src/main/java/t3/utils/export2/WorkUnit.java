/*
 * One mongodump-style import job, made of a source location, the collection nodes it covers, and
 * command arguments held by the inherited options list. It is built either from a database or
 * collection tree node, which also adds --db and, for a collection, --collection. It can instead
 * be built from an explicit source and unit list. The collection nodes drive the mapping visits,
 * the per-collection items from asList, and the summary text.
 */
package t3.utils.export2;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.pmw.tinylog.Logger;

import app.utils.Artifact;
import app.utils.CommandArgument;
import t3.utils.export.conflict.MongoDumpOptions;

/**
 * A unit of import work: a database or collection node, or a whole source, together with its mongodump options.
 */
public class WorkUnit extends MongoDumpOptions implements ImportSource {
    protected final DataSource sourcePath;
    protected final List units;

    /**
     * Creates a single work unit from the given source node
     *
     * @param artifact
     * @param treeNode A database node or a collection node
     * @param mongoArgs
     */
    public WorkUnit(Artifact artifact, ImportNode treeNode, List mongoArgs) {
        super(artifact, mongoArgs);
        sourcePath = treeNode.getFirstSource();
        // A database node covers all its children at the time of the call, copied into a new list;
        // later code casts each child to CollectionNode.
        if (treeNode instanceof DatabaseNode) {
            String sourceDb = treeNode.getName();
            units = (List) ((DatabaseNode) treeNode).getChildren().stream()
                    .collect(Collectors.toList());
            add(new CommandArgument("--db", sourceDb));
        } else if (treeNode instanceof CollectionNode) {
            // For a collection node the source database name is taken from its parent node.
            String sourceDb = treeNode.getParent().getName();
            String sourceCol = treeNode.getName();
            units = Collections.singletonList((CollectionNode) treeNode);
            add(new CommandArgument("--db", sourceDb));
            add(new CommandArgument("--collection", sourceCol));
        } else {
            // Any node that is neither a database nor a collection node is rejected.
            throw new IllegalArgumentException("treeNode");
        }
    }

    /**
     *
     * @param mongoArgs
     * @param sourcePath The source to import from
     * @param units   The units to import
     */
    public WorkUnit(Artifact artifact, List mongoArgs, DataSource sourcePath, List units) {
        super(artifact, mongoArgs);
        this.sourcePath = sourcePath;
        this.units = units;
        Logger.debug("new WorkUnit. Path:{0},  FULL SERVER", sourcePath);
    }

    public WorkUnit(Artifact artifact, List mongoArgs, DataSource sourcePath) {
        // With no units, visitMappings, asList and the unit lines of appendTo produce nothing.
        this(artifact, mongoArgs, sourcePath, Collections.emptyList());
    }

    /**
     * @return the sourcePath
     */
    public DataSource getSourcePath() {
        return sourcePath;
    }

    public void visitMappings(QuadConsumer visitor) {
        // The visitor receives the original database, original collection, current database and
        // current collection, in that order. For example, orders renamed to orders2 in database
        // shop gives (shop, orders, shop, orders2).
        units.forEach((Consumer<CollectionNode>) u -> {
            String sourceCol = u.getOriginalName();
            String targetCol = u.getName();
            visitor.accept(u.getParent().getOriginalName(), sourceCol, u.getParent().getName(), targetCol);
        });
    }

    @Override
    public List asList() {
        // Each item holds this unit together with one collection node.
        return (List) units.stream().map(u -> new WorkUnitItem(this, (CollectionNode) u))
                .collect(Collectors.toList());
    }

    @Override
    public void appendTo(StringBuilder sb) {
        units.forEach((Consumer<CollectionNode>) u -> appendUnit(u, sb));
        sb.append("\n\twith mongodump options: ");
        // Writes every inherited command argument, each followed by a space.
        this.forEach(ca -> {
            sb.append(ca);
            sb.append(" ");
        });
        sb.append("\n\n\n");
    }

    /**
     * Static so that WorkUnitItem can write the same line for a single collection.
     */
    protected static void appendUnit(CollectionNode u, StringBuilder sb) {
        u.getFirstSource().appendTo(sb);
        sb.append("\t\tas ");
        sb.append(u.getParent().getName());
        sb.append(".");
        sb.append(u.getName());
        sb.append("\n");
    }
}
