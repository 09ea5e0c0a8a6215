/*
 * Describes a collection-level export: it wraps one InsertionMode, reports the COLLECTION format,
 * and writes that mode's long description as one line of an export summary.
 */
package t3.utils.export.conflict;

import t3.utils.export2.InsertionMode;
import t3.utils.export2.DataFormat;
import t3.utils.export2.SqlFormatWriter;

public class CollectionExport implements SqlFormatWriter {

    public final InsertionMode collection;

    public CollectionExport(InsertionMode collection) {

        this.collection = collection;
    }

    @Override
    public void appendTo2(StringBuilder builder) {

        builder.append(collection.toLongDescription());
        builder.append("\n");
    }

    @Override
    public final DataFormat getFormatter() {

        return DataFormat.COLLECTION;
    }
}
