/*
 * Shows a row's target collection name as cell text, with a tooltip naming it; excluded rows are
 * greyed by the parent class.
 */
package t3.utils.export2;

public class CollectionLabelProvider extends ImportUnitColorLabelProvider {
	
	@Override
	public String getText(Object element) {
		return ((OutputJob)element).getCollectionName();
	}
	
	@Override
	public String getToolTipText(Object element) {
		return "Will be inserted in collection '" + ((OutputJob)element).getCollectionName() + "'\n\nClick to change";
	}
}
