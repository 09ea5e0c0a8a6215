/*
 * Theme extension that makes NOT_EDITABLE_LABEL cells never editable in NORMAL mode.
 * BooleanLabelAccumulator adds that label to the second column of excluded rows, so the type of an
 * excluded field cannot be edited.
 */
package t3.utils.export2;

import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.config.IEditableRule;
import org.eclipse.nebula.widgets.nattable.edit.EditConfigAttributes;
import org.eclipse.nebula.widgets.nattable.style.DisplayMode;
import org.eclipse.nebula.widgets.nattable.style.theme.IThemeExtension;

class NonEditableThemeExtension implements IThemeExtension {
	
	final CsvImportPage2 page;
	
	NonEditableThemeExtension(CsvImportPage2 page) { this.page = page; }
	
	public void registerStyles(IConfigRegistry configRegistry) {
		configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, IEditableRule.NEVER_EDITABLE, DisplayMode.NORMAL, CsvImportPage2.NOT_EDITABLE_LABEL);		 
	}
	
	public void unregisterStyles(IConfigRegistry configRegistry) {
		// Removes only this entry, after which the always-editable fallback from
		// EditorConfiguration applies to those cells again.
		configRegistry.unregisterConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, DisplayMode.NORMAL, CsvImportPage2.NOT_EDITABLE_LABEL);
	}
	
}
