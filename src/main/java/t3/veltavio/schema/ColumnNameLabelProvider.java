/*
 * Labels a column entry cell with its SQL column name. Primary key columns get a "*  " prefix and
 * a "PRIMARY KEY" tooltip in place of the inherited tooltip.
 */
package t3.veltavio.schema;

import java.util.function.Function;

public class ColumnNameLabelProvider extends FunctionLabelProvider {

	public ColumnNameLabelProvider() {
		super((Function<ColumnEntry, String>) ColumnEntry::getName);
	}

	@Override
	public String getText(Object element) {
		// mark primary key cells
		return (((ColumnEntry)element).primaryKey ? "*  " : "") + super.getText(element);
	}

	@Override
	public String getToolTipText(Object element) {
		// extend cell info with "PRIMARY KEY" message
		return ((ColumnEntry)element).primaryKey ? "PRIMARY KEY" : super.getToolTipText(element);
	}
}
