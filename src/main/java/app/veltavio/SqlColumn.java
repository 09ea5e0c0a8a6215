/*
 * Describes one result column with its connection, name, position, nullability, uniqueness and
 * JDBC type; as an item supplier it offers only its name.
 */
package app.veltavio;

import java.util.Collection;
import java.util.Collections;

import t3.veltavio.schema.JdbcType;
import app.utils.ItemsSupplier;

public interface SqlColumn extends ItemsSupplier {

    SqlConnection getConnection();

    String getName();

    int getIndex();

    boolean isNullable();

    boolean isUnique();

    JdbcType getDataType();

    String getDataTypeName();

    @Override
    default Collection getItems() {
        return Collections.singletonList(getName());
    }
}
