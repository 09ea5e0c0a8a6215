/*
 * Treats a double click on the collection table as Choose by calling okPressed, which reads the
 * current selection.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class DoubleClickListener extends MouseAdapter
{
	final CollectionChooserDialog dialog;

	DoubleClickListener(CollectionChooserDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		dialog.okPressed();
	}
}
