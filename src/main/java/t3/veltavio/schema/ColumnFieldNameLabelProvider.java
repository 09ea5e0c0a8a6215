/*
 * Labels a column entry cell with its mapped document field name.
 */
package t3.veltavio.schema;

import java.util.function.Function;

public class ColumnFieldNameLabelProvider extends FunctionLabelProvider {

	public ColumnFieldNameLabelProvider() {
		super((Function<ColumnEntry, String>) ColumnEntry::getFieldName);
	}

}
