/*
 * Base label provider for import rows: rows whose mode is FALSE are drawn in light grey (200, 200,
 * 200); all other rows use the default foreground.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

import app.utils.TriState;

public class ImportUnitColorLabelProvider extends ColumnLabelProvider {

	@Override
	public Color getForeground(Object element) {
		return ((OutputJob)element).getMode().equals(TriState.FALSE) ? 
				app.utils.gui.ColorUtil.getColor(200, 200, 200) : super.getForeground(element);
	}	
}
