/*
 * Shows the source-type statistics collected for a field in FieldMappingTable. The cell holds the
 * first entry of the ExportColumn's type distribution. The tooltip lists every entry, or suggests
 * scanning more documents when there are none.
 */
package t3.utils.export2;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import app.utils.TextUtils;
import app.utils.document.DocumentField;

public class TypeDistributionLabelProvider extends ColumnLabelProvider {


	final FieldMappingTable table;


	public TypeDistributionLabelProvider(FieldMappingTable table) {
		this.table = table;
	}


	@Override
	public String getText(Object element) {
		DocumentField node = (DocumentField) element;
		ExportColumn column = table.mapping.getColumn(node);

		// Takes the first entry as listed, so the top type is whatever getTypeDistribution puts
		// first, and an empty list shows [No Data]. Example: an entry ("string", 42.0) renders as
		// string followed by the formatted number in parentheses.
		return column.getTypeDistribution().stream().findFirst().map(
			e -> e.getKey() + " (" + TextUtils.formatNumber(e.getValue()) + ")"
		).orElse("[No Data]");
	}



	@Override
	public String getToolTipText(Object element) {
		DocumentField node = (DocumentField) element;
		ExportColumn column = table.mapping.getColumn(node);

		List<Map.Entry<String, Double>> stats = column.getTypeDistribution();
		if (stats.isEmpty())
			return "We did not encounter any values for the field at '" + TextUtils.abbreviate(node.getPath(), 80) + "'.\n"
				+ "You can try to scan for additional documents on the previous page, "
				+ "which may give you a better idea about the types of this field.";

		StringBuilder b = new StringBuilder();
		b.append("The field at '" + TextUtils.abbreviate(node.getPath(), 80) + "' has the following type distribution:");

		// One indented line per entry, in list order, each showing the type name and its formatted
		// value.
		stats.forEach(e -> b.append("\n    " + e.getKey() + ": " + TextUtils.formatNumber(e.getValue())));
		b.append("\n\n");
		b.append("Note that this overview might not include all values in the database and thus may be incomplete.");
		return b.toString();
	}




}
