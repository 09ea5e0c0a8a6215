/*
 * Shows a row's target database name as cell text, with a tooltip naming it; excluded rows are
 * greyed by the parent.
 */
package t3.utils.export2;

public class DatabaseLabelProvider extends ImportUnitColorLabelProvider {
	
	@Override
	public String getText(Object element) {
		return ((OutputJob)element).getDatabaseName();
	}	
	
	@Override
	public String getToolTipText(Object element) {
		return "Will be inserted in database '" + ((OutputJob)element).getDatabaseName() + "'\n\nClick to change";
	}
}
