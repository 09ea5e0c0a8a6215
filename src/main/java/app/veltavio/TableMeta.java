/*
 * Describes a table's catalog, schema, name, type and columns, and offers its name and schema as
 * items.
 */
package app.veltavio;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import t3.veltavio.schema.TableSchema;
import app.utils.ItemsSupplier;

public interface TableMeta extends ItemsSupplier {

    SqlConnection getConnection();

    String getSchema();

    String getCatalog();

    String getSchemaName();

    String getName();

    String getType();

    TableSchema getColumns();

    default CompletableFuture getColumnsAsync() {
        // Calls getColumns synchronously on the calling thread and returns a future that is
        // already complete; any Throwable completes the future exceptionally instead of
        // propagating.
        CompletableFuture future = new CompletableFuture();
        try {
            future.complete(getColumns());
        } catch (Throwable th) {
            future.completeExceptionally(th);
        }
        return future;
    }

    @Override
    default Collection getItems() {
        // The items are the table name followed by the schema, in that order.
        return Arrays.asList(getName(), getSchema());
    }
}
