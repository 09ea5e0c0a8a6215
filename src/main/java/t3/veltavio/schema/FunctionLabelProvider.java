/*
 * JFace column label provider that builds cell text by applying a function to the row element,
 * cast to ColumnEntry, and passing the result to TextUtils.toDisplayText.
 */
package t3.veltavio.schema;

import java.util.function.Function;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import app.utils.TextUtils;

public class FunctionLabelProvider extends ColumnLabelProvider
{
    /**
     * Declared as a raw Function, so subclasses pass a ColumnEntry getter cast to the matching
     * Function type.
     */
    protected final Function function;

    public FunctionLabelProvider(Function function)
    {
        this.function = function;
    }

    @Override
    public String getText(Object element)
    {
        return TextUtils.toDisplayText(function.apply((ColumnEntry) element));
    }
}
