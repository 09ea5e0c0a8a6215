package t3.eldanex.actions.collection;

import app.utils.document.ObjectNode;

/**
 * The validation settings of a collection as they are read from and written to the server, and
 * the error of the last load.
 */
public class CollectionOptions {
    /**
     * These defaults apply until values are stored: an empty validator, level strict and action
     * error.
     */
    public ObjectNode validator = new ObjectNode("validator");
    public String validationLevel = "strict";
    public String validationAction = "error";
    public Throwable throwable;
}
