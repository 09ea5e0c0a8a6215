/*
 * Shows a row's insertion mode by its long description, with a tooltip giving the mode.
 */
package t3.utils.export2;

public class InsertionModeLabelProvider extends ImportUnitColorLabelProvider {
	
	@Override
	public String getText(Object element) {
		return ((OutputJob)element).getInsertionMode().toLongDescription();
	}
	
	@Override
	public String getToolTipText(Object element) {
		return "Mode: " + ((OutputJob)element).getInsertionMode() + "'\n\nClick to change";
	}
}
