/*
 * Shows the full string form of a row's source location as both cell text and tooltip.
 */
package t3.utils.export2;

public class SourcePathLabelProvider extends ImportUnitColorLabelProvider {

	@Override
	public String getText(Object element) {
		return ((OutputJob)element).getLocation().toString();
	}
	
	@Override
	public String getToolTipText(Object element) {
		return ((OutputJob)element).getLocation().toString();
	}

}
