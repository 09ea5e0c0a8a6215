/*
 * Column label showing a ColumnEntry's portable value type through the shared display-text
 * conversion.
 */
package t3.veltavio.schema;

import java.util.function.Function;

public class ValueTypeLabelProvider extends FunctionLabelProvider
{

    public ValueTypeLabelProvider()
    {
        super((Function<ColumnEntry, ColumnType>) ColumnEntry::getValueType);
    }
}
