/*
 * Output part built from a FindCommand and titled Find, with no shell output and no
 * connection-status change. The collection method chain is created once, in the constructor, and
 * kept for later reads.
 */
package t3.utils.intellishell;

import t3.utils.converters.call.CollectionMethodCall;

public class LiveDocumentCollectionPart extends OutputPart {

    private final CollectionMethodCall collectionMethodCall;

    public LiveDocumentCollectionPart( FindCommand findPart ) {
        super( "Find", findPart, false, null );
        // createMethodCallChain runs here, so whatever it does happens when the part is
        // constructed, not when it is read.
        this.collectionMethodCall = findPart.createMethodCallChain();
    }

    public CollectionMethodCall getCollectionMethodCall() {
        return collectionMethodCall;
    }

    @Override
    public String toString() {
        return "IntelliShellLiveDocumentCollection{" +
                "collectionMethodCall=" + collectionMethodCall +
                "} " + super.toString();
    }
}
