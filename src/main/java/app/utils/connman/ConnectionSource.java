package app.utils.connman;

import app.utils.document.Document2;

/**
 * One entry of a database listing: its name, kind and options.
 */
public class ConnectionSource {
    public String name;
    /**
     * Defaults to OTHER, so an entry created without a kind still has one.
     */
    public NodeKind kind = NodeKind.OTHER;
    public Document2 document = new Document2();
}
