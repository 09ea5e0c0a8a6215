/*
 * Theme extension that draws the text of EXCLUDED_LABEL cells in gray in NORMAL mode;
 * BooleanLabelAccumulator gives that label to rows whose flag marks them as left out. Both methods
 * use the same attribute, mode and label, so unregisterStyles removes exactly the entry that
 * registerStyles added.
 */
package t3.utils.export2;

import org.eclipse.nebula.widgets.nattable.config.CellConfigAttributes;
import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.style.CellStyleAttributes;
import org.eclipse.nebula.widgets.nattable.style.DisplayMode;
import org.eclipse.nebula.widgets.nattable.style.IStyle;
import org.eclipse.nebula.widgets.nattable.style.Style;
import org.eclipse.nebula.widgets.nattable.style.theme.IThemeExtension;
import org.eclipse.nebula.widgets.nattable.util.GUIHelper;

class GrayNormalStyleExtension implements IThemeExtension {
	
	final CsvImportPage2 page;
	
	GrayNormalStyleExtension(CsvImportPage2 page) {
		this.page = page;
	}
	
	public void registerStyles(IConfigRegistry configRegistry) {
		IStyle style = new Style();
		// Only the foreground color is set, so other style attributes still come from less
		// specific styles.
		style.setAttributeValue(CellStyleAttributes.FOREGROUND_COLOR,GUIHelper.COLOR_GRAY);
	    configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, style, DisplayMode.NORMAL, CsvImportPage2.EXCLUDED_LABEL);
	}
	
	public void unregisterStyles(IConfigRegistry configRegistry) {
		configRegistry.unregisterConfigAttribute(CellConfigAttributes.CELL_STYLE, DisplayMode.NORMAL, CsvImportPage2.EXCLUDED_LABEL);
	}
	
}
