/*
 * Holds a database name, a collection name and a chain of method calls, each set once in the
 * constructor and read back through getters. The list is stored exactly as passed and is not
 * copied, so later changes by the caller show through.
 */
package t3.utils.converters.call;

import java.util.List;

public class CollectionMethodCall {
    private final String databaseName;
    private final String collectionName;
    private final List methodCallChain;

    public CollectionMethodCall(String databaseName, String collectionName, List methodCallChain) {
        this.databaseName = databaseName;
        this.collectionName = collectionName;
        this.methodCallChain = methodCallChain;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public List getMethodCallChain() {
        return methodCallChain;
    }

    @Override
    public String toString() {
        // The text omits the database name and shows only the collection name and the call chain.
        return "CollectionMethodCall{" +
                "collectionName='" + collectionName + '\'' +
                ", methodCallChain=" + methodCallChain +
                '}';
    }
}
