/*
 * Callbacks for a sort row being deleted or having its name or order changed.
 */
package t3.eldanex.mongodb.filterui;

public interface SortFieldRowListener {
	public void rowRemoved(SortFieldRow row);

	public void rowChanged(SortFieldRow row);
}
