/*
 * Column label for a ColumnEntry's field type: it shows Autodetect for UNDEFINED and the shared
 * display text otherwise.
 */
package t3.veltavio.schema;

import java.util.function.Function;

import app.utils.document.FieldType;

public class FieldTypeLabelProvider extends FunctionLabelProvider
{

    public FieldTypeLabelProvider()
    {
        super((Function<ColumnEntry, FieldType>) ColumnEntry::getFieldType);
    }

    @Override
    public String getText(Object element)
    {
        ColumnEntry columnEntry = (ColumnEntry) element;
        // The element must be a ColumnEntry, since other objects fail the cast.
        if (columnEntry.getFieldType() == FieldType.UNDEFINED) {
            return "Autodetect";
        }
        return super.getText(element);
    }
}
