package t3.utils.query;

import app.utils.document.Document2;

/**
 * An index description split in two documents: the key document (field name to index type) and
 * the document of the remaining index options (name, unique, sparse, v, ...).
 */
public class QueryOptions
{
    private Document2 keyDocument = new Document2();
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
}
