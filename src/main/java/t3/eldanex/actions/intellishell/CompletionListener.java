package t3.eldanex.actions.intellishell;

import org.eclipse.jface.text.contentassist.ContentAssistEvent;
import org.eclipse.jface.text.contentassist.ICompletionListener;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

/**
 * While the completion popup is open, the panel's run shortcuts are suppressed so that keys go to
 * the popup.
 */
class CompletionListener implements ICompletionListener {
	final IntelliShellPanel panel;

	CompletionListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void assistSessionStarted(ContentAssistEvent event) {
		// This stays set for the whole popup session, so F5, F6 and F9 don't start a run while a
		// proposal is being chosen.
		panel.keysSuppressed = true;
	}

	@Override
	public void assistSessionEnded(ContentAssistEvent event) {
		// This is cleared when the popup closes, whether or not a proposal was applied.
		panel.keysSuppressed = false;
	}

	/**
	 * Only the session start and end matter, so proposal changes are ignored.
	 */
	@Override
	public void selectionChanged(ICompletionProposal proposal, boolean smartToggle) {
	}
}
