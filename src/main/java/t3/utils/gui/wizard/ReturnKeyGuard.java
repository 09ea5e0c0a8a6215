/*
 * While blockReturnTraverse is set, cancels Return traversal in the dialog area so Return does not
 * press the default button.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

class ReturnKeyGuard implements TraverseListener {
	final BaseWizardDialog dialog;

	ReturnKeyGuard(final BaseWizardDialog baseWizardDialog) {
		dialog = baseWizardDialog;
	}

	@Override
	public void keyTraversed(final TraverseEvent e) {
		if (dialog.blockReturnTraverse
				&& SWT.TRAVERSE_RETURN == e.detail
				&& 0 == (SWT.MOD1 & e.stateMask)) {
			// abort the enter
			e.doit = false;
		}
	}
}
