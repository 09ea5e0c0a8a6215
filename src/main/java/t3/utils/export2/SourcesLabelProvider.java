/*
 * Shows the data sources behind each node in a grey column. The cell joins them with "; " and the
 * tooltip lists one per line.
 */
package t3.utils.export2;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

import app.utils.gui.ColorUtil;

public class SourcesLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		ImportNode node = (ImportNode) element;
		// A node with no sources gets an empty string.
		return String.join(";  ", node.getSources().stream().map(DataSource::toString).collect(Collectors.toList()));
	}

	@Override
	public String getToolTipText(Object element) {
		ImportNode node = (ImportNode) element;
		List<DataSource> sources = node.getSources();
		// Returning null when there are no sources shows no tooltip at all.
		if (sources.isEmpty()) return null;

		return String.join("\n", sources.stream().map(DataSource::toString).collect(Collectors.toList()));
	}

	@Override
	public Color getForeground(Object element) {
		return ColorUtil.getColor(100, 100, 100);
	}
}
