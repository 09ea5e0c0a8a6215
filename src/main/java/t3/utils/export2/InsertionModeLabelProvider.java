package t3.utils.export2;

public class InsertionModeLabelProvider extends ImportUnitColorLabelProvider {
	
	@Override
	public String getText(Object element) {
		return ((OutputJob)element).getMode2().toLongDescription();
	}
	
	@Override
	public String getToolTipText(Object element) {
		// Tooltip showing the enum name of the mode.
		return "Mode: " + ((OutputJob)element).getMode2() + "'\n\nClick to change";
	}
}
