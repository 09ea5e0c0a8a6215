/*
 * Describes importing one existing collection into a given target database and collection, while
 * remembering the collection it came from. It reports the target names and source location, and
 * writes a From/Into block into the summary text.
 */
package t3.utils.export2;

import t3.utils.export.conflict.CollectionExport;

public class CollectionWorkUnit extends CollectionExport implements ImportSource, ImportSource2 {

    private final String database;
    private final String collection2;
    private final CollectionTarget source;
    final ImportWizard wizard;

    public CollectionWorkUnit(ImportWizard wizard, CollectionExport unit, String database, String targetCollection, CollectionTarget source) {
        super(unit.collection);
        this.wizard = wizard;
        this.database = database;
        this.collection2 = targetCollection;
        this.source = source;
    }

    @Override
    public String getDatabaseName() {
        return database;
    }

    @Override
    public String getCollectionName() {
        return collection2;
    }

    public CollectionTarget getSource() {
        return source;
    }

    @Override
    public void appendTo(StringBuilder sb) {
        // The From line relies on the source's toString. The target is written as
        // database.collection.
        sb.append("From Collection:\n\t" + source.toString() + "\n\nInto Collection:\n\t" + database + "." + collection2 + "\n\n");
    }

    @Override
    public DataSource getLocation() {
        return getSource();
    }
}
