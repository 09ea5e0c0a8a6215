/*
 * Shows the name of a row's source location; the tooltip adds the target as database.collection
 * and the insertion mode.
 */
package t3.utils.export2;

public class SourceLabelProvider extends ImportUnitColorLabelProvider {
	
	@Override
	public String getText(Object element) {
		return ((OutputJob)element).getLocation().getName();
	}
	
	@Override
	public String getToolTipText(Object element) {
		final OutputJob unit = (OutputJob)element;
		return unit.getLocation().getName() + "\n\nImport in '" + unit.getDatabaseName() + "." + unit.getCollectionName() + "'\n\nInsertion mode: " + unit.getInsertionMode();
	}
}
