/*
 * Rewrites inline preview results before they reach the wrapped listener, and forwards every other
 * call unchanged.
 */
package t3.utils.mapreduce;

import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import t3.utils.codec.DocumentConverter;
import app.utils.document.Document2;
import app.utils.document.ObjectNode;

/**
 * Intercepts output so it is massaged for map() preview
 */
class PreviewResultListener extends DelegatingProgress {
    final boolean keepMetadata;
    final DefaultNotifier defaultNotifier;

    PreviewResultListener(DefaultNotifier notifier, MapReduceListener listener, boolean keepMetadata) {
        super(listener);
        this.defaultNotifier = notifier;
        this.keepMetadata = keepMetadata;
    }

    @Override
    public void setResults(List rawResults) {
        List results = new ArrayList();
        for (Iterator iterator = rawResults.iterator(); iterator.hasNext(); ) {
            Document2 document = (Document2) iterator.next();
            // The preview emit puts the whole record in the emitted key, which comes back as each
            // result's _id, so the record is read from there.
            DBObject rawEntry = DocumentConverter.toDbObject((ObjectNode) document.getIdField());
            // The random uuid is always dropped; with keepMetadata false, only key and value
            // remain.
            rawEntry.removeField("uuid");
            if (!this.keepMetadata) {
                rawEntry.removeField("_id");
                rawEntry.removeField("source_document");
            }
            // Without metadata the label reads "preview null", since _id was removed.
            results.add(DocumentConverter.parseDocument(rawEntry, "preview " + rawEntry.get("_id")));
        }
        getDelegate().setResults(results);
    }
}
