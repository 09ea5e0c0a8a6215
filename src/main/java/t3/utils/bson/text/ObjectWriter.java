package t3.utils.bson.text;

import org.bson.BasicBSONObject;

import app.utils.FieldNameMode;
import t3.utils.codec.DocumentConverter;
import app.utils.document.Document2;

/**
 * Driver objects are converted and then dispatched, so the writers registered for Document2 decide
 * the format.
 */
class ObjectWriter extends ChainedValueWriter {

    ObjectWriter(ValueSerializer serializer) {
        super(serializer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        /*
         We convert the driver object into a "Document2", so the writers registered
         for documents do the actual output.
         */
        Document2 doc = DocumentConverter.parseDocument((BasicBSONObject) value, "");
        // The result goes back through the dispatcher, not to a fixed writer.
        delegate.write(doc, sb, fieldNameMode);
    }

}
