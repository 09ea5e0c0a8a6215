package t3.utils.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.math3.util.Pair;

import com.mongodb.BasicDBObject;

import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;

/**
 * An index description split in two documents: the key document (field name to index type) and
 * the document of the remaining index options (name, unique, sparse, v, ...).
 */
public class QueryOptions
{
    /**
     * keys(), getDocument() and fieldsDocument() all return this same object, and each of the
     * three setters replaces the reference without copying.
     */
    private Document2 keyDocument = new Document2();
    /**
     * options(), getOptions() and optionsDocument() all return this same object; the setters
     * replace the reference.
     */
    private Document2 optionsDocument = new Document2();
    private boolean newStyle = true;

    public Document2 keys()
    {
        return keyDocument;
    }

    public Document2 getDocument()
    {
        return keyDocument;
    }

    public void setKeys(Document2 keys)
    {
        this.keyDocument = keys;
    }

    public void setKeyDocument(Document2 keys)
    {
        this.keyDocument = keys;
    }

    public Document2 options()
    {
        return optionsDocument;
    }

    public Document2 getOptions()
    {
        return optionsDocument;
    }

    public void setOptions(Document2 options)
    {
        this.optionsDocument = options;
    }

    public void setIndexDocument(Document2 options)
    {
        this.optionsDocument = options;
    }

    /**
     * False when the index version must be left to the server (an _id index on 3.3 or later).
     */
    public void setNewStyle(boolean newStyle)
    {
        this.newStyle = newStyle;
    }

    /** The languages a text index can default to: the name and the value stored. */
    public static final Pair<String, String>[] LANGUAGES = t3.utils.common.QueryOptions.TEXT_SEARCH_LANGUAGES;

    public Document2 fieldsDocument()
    {
        return keyDocument;
    }

    public void setFieldsDocument(Document2 fields)
    {
        this.keyDocument = fields;
    }

    public Document2 optionsDocument()
    {
        return optionsDocument;
    }

    public void setOptionsDocument(Document2 options)
    {
        this.optionsDocument = options;
    }

    /** The value of an index option, or null when it is not set. */
    public Object getOption(String key)
    {
        DocumentField field = optionsDocument.getField(key);
        return field == null ? null : field.getValue();
    }

    /** Sets an index option; null or false removes it, as a missing option means off. */
    public void setOption(String key, Object value)
    {
        // Removing first means an option never appears twice under one name.
        optionsDocument.removeFieldNamed(key);
        // FALSE is dropped like null, e.g. setOption("unique", false) leaves no unique field,
        // while Integer 0 is still stored.
        if (value != null && !Boolean.FALSE.equals(value))
            optionsDocument.addField(new DocumentField(key, typeOf(value), value));
    }

    /**
     * Integers and longs keep their width: 1 becomes NUMBER_INT and 1L NUMBER_LONG. Other numbers
     * become NUMBER, and everything else becomes STRING.
     */
    private static FieldType typeOf(Object value)
    {
        if (value instanceof Boolean)
            return FieldType.BOOLEAN;
        if (value instanceof Integer)
            return FieldType.NUMBER_INT;
        if (value instanceof Long)
            return FieldType.NUMBER_LONG;
        if (value instanceof Number)
            return FieldType.NUMBER;
        return FieldType.STRING;
    }

    /**
     * These are raw option values, null when unset, keyed by the server's index option names.
     */
    public Object getName() { return getOption("name"); }
    public Object getUnique() { return getOption("unique"); }
    public Object getSparse() { return getOption("sparse"); }
    public Object getDropDuplicates() { return getOption("dropDups"); }
    public Object getBackground() { return getOption("background"); }
    public Object getExpireAfter() { return getOption("expireAfterSeconds"); }
    public Object getLanguage() { return getOption("default_language"); }
    public Object getLanguageOverride() { return getOption("language_override"); }
    public Object getVersion() { return getOption("textIndexVersion"); }
    public Object getLowerBound() { return getOption("min"); }
    public Object getUpperBound() { return getOption("max"); }
    public Object getBitPrecision() { return getOption("bits"); }
    public Object getSphereVersion() { return getOption("2dsphereIndexVersion"); }
    public Object getBucketSize() { return getOption("bucketSize"); }

    /** The indexed fields, in key order; the list is the document's own, so edits show at once. */
    public Collection<DocumentField> getFields()
    {
        return keyDocument.getFields();
    }

    public boolean fieldExists(String key)
    {
        return keyDocument.hasField(key);
    }

    /** Adds the field with its index type: "ascending" is stored as 1, "descending" as -1. */
    public void setFieldType(String key, String type)
    {
        // Any other type, e.g. "2dsphere", is stored as the string given.
        Object value = "ascending".equals(type) ? (Object) 1 : "descending".equals(type) ? (Object) (-1) : type;
        DocumentField old = keyDocument.getField(key);
        // An existing key keeps its place in the key order; only its value changes.
        if (old != null)
            old.setValue(value);
        else
            keyDocument.addField(new DocumentField(key, typeOf(value), value));
    }

    public void removeField(DocumentField field)
    {
        keyDocument.removeField(field);
    }

    private ObjectNode weights(boolean create)
    {
        DocumentField field = optionsDocument.getField("weights");
        // Only an object-valued weights field counts. When create is true, a field of that name
        // holding anything else is replaced.
        if (field instanceof ObjectNode)
            return (ObjectNode) field;
        if (!create)
            return null;
        optionsDocument.removeFieldNamed("weights");
        ObjectNode node = new ObjectNode("weights");
        optionsDocument.addField(node);
        return node;
    }

    /**
     * The weights of the text fields. While there are none an empty list is returned, so a viewer
     * must take the list again once the first weight is added.
     */
    public Collection<DocumentField> getWeights()
    {
        ObjectNode node = weights(false);
        // This fresh list is not part of the document, so edits to it are lost.
        return node == null ? new ArrayList<DocumentField>() : node.getFields();
    }

    public boolean isTextIndex(String key)
    {
        ObjectNode node = weights(false);
        return node != null && node.hasField(key);
    }

    /** Gives a text field the default weight 1. */
    public void addTextIndex(String key)
    {
        ObjectNode node = weights(true);
        // An existing weight is kept, not reset to 1.
        if (!node.hasField(key))
            node.addField(new DocumentField(key, FieldType.NUMBER_INT, 1));
    }

    public void removeTextIndex(String key)
    {
        ObjectNode node = weights(false);
        if (node != null) {
            node.removeFieldNamed(key);
            // The emptied weights object is removed, so no empty weights option remains.
            if (!node.hasChildren())
                optionsDocument.removeField(node);
        }
    }

    public void removeWeight(DocumentField weight)
    {
        ObjectNode node = weights(false);
        if (node != null) {
            node.removeField(weight);
            if (!node.hasChildren())
                optionsDocument.removeField(node);
        }
    }

    /** Stores the collation of the index, or removes it when empty. */
    public void setCollation(Optional<BasicDBObject> collation)
    {
        // Removing first means an empty Optional clears the collation and a present one replaces
        // it.
        optionsDocument.removeFieldNamed("collation");
        collation.ifPresent(c -> {
            ObjectNode node = new ObjectNode("collation");
            for (Map.Entry<String, Object> e : c.entrySet())
                node.addField(new DocumentField(e.getKey(), typeOf(e.getValue()), e.getValue()));
            optionsDocument.addField(node);
        });
    }
}
