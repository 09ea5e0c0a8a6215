/*
 * While the timestamp tooltip is visible, ESC is kept from traversing and only closes the tooltip
 * through deactivate; otherwise the key passes through unchanged.
 */
package t3.utils.docsview.editors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

class TimestampTraverseListener implements TraverseListener {
	final TimestampEditor editor;
	TimestampTraverseListener(TimestampEditor editor) {
		this.editor = editor;
	}
	/** ESC cancels the tooltip */
	@Override
	public void keyTraversed(TraverseEvent e) {

		if (null != editor.tooltip && editor.tooltip.getVisible() && SWT.TRAVERSE_ESCAPE == e.detail) {
			e.doit = false;
			editor.deactivate();
		}

	}	
	
}
