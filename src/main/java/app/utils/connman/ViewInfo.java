package app.utils.connman;

import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;

/**
 * Holds one view found by loadCollectionNames; views are sorted by name through compareTo.
 */
public class ViewInfo implements Comparable {
    public String name = "";
    public String viewOn = null;
    public DocumentField pipeline = null;

    public int compareByName(ViewInfo vi) {
        // A null name on either side throws here, so names should stay non-null.
        return this.name.compareTo(vi.name);
    }

    public Document2 toDocument() {
        Document2 doc = new Document2();
        doc.addField(new DocumentField("create",FieldType.STRING,name));
        doc.addField(new DocumentField("viewOn",FieldType.STRING,viewOn));
        // Skipped if pipeline is null, which happens when the view had no array pipeline; otherwise
        // renames the shared field in place.
        if (pipeline != null) {
            pipeline.setName("pipeline");
            doc.addField(pipeline);
        }
        return doc;
    }

    @Override
    public int compareTo(Object o) {
        return this.compareByName((ViewInfo)o);
    }
}
