/*
 * Intercepts ESC while the editor's tooltip is showing. The traversal is cancelled so ESC does not
 * traverse, and the tooltip is disposed; a later ESC traverses normally.
 */
package t3.utils.docsview.editors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

class ObjectIdTraverseListener implements TraverseListener {

	final ObjectIdEditor editor;

	ObjectIdTraverseListener(ObjectIdEditor editor) {
		this.editor = editor;
	}

	/** ESC cancels the tooltip */
	@Override
	public void keyTraversed(TraverseEvent e) {

		if (SWT.TRAVERSE_ESCAPE == e.detail && null != editor.tooltip && editor.tooltip.getVisible()) {
			e.doit = false;
			editor.deactivate();
		}

	}
}
