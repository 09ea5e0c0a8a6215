/*
 * Column label showing a ColumnEntry's JDBC column type through the shared display-text
 * conversion.
 */
package t3.veltavio.schema;

import java.util.function.Function;

public class SqlTypeLabelProvider extends FunctionLabelProvider
{
    public SqlTypeLabelProvider()
    {
        super((Function<ColumnEntry, JdbcType>) ColumnEntry::getColumnType);
    }
}
