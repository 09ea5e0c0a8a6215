/*
 * Callbacks a parent implements to hear when a projection row is deleted, edited or switched mode.
 */
package t3.eldanex.mongodb.filterui;

public interface ProjectionFieldRowListener {
	public void fieldRemoved(ProjectionFieldRow row);

	public void fieldChanged(ProjectionFieldRow row);

	public void fieldModeChanged(ProjectionFieldRow row, boolean include, boolean allowed);
}
