/*
 * Query that also reports its result columns and each parameter's column.
 */
package app.veltavio;

import t3.veltavio.schema.Column;
import t3.veltavio.schema.TableSchema;

public interface PreparedQuery extends Query {

    TableSchema getColumns();

    Column getParameter(int parameterIndex);
}
