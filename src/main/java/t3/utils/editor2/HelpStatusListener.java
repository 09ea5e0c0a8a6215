/*
 * Completion listener that keeps the owning configuration's CodeEditor help popup and the
 * assistant's status line in step with the selected proposal. A proposal with real help text arms
 * the popup and shows an F1 hint; anything else clears both. Session start and end need no
 * handling.
 */
package t3.utils.editor2;

import org.eclipse.jface.text.contentassist.ContentAssistEvent;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.ICompletionListener;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

import t3.utils.editor.HelpPopup;

class HelpStatusListener implements ICompletionListener {

    final ContentAssistant assistant;
	final LanguageViewerConfiguration owner;

    HelpStatusListener(LanguageViewerConfiguration owner, ContentAssistant assistant) {
    	this.owner = owner;
    	this.assistant = assistant;
    }

    @Override
    public void assistSessionStarted(ContentAssistEvent event) {
    }

    @Override
    public void assistSessionEnded(ContentAssistEvent event) {
    }

    @Override
    public void selectionChanged(ICompletionProposal proposal, boolean smartToggle) {
    	// A configuration built without a CodeEditor has no help target, so selection changes are
    	// ignored.
    	if (owner.helpListener == null)
    		return;
    	if (proposal != null && !HelpPopup.NO_HELP_AVAILABLE.equals(proposal.getAdditionalProposalInfo())) {
			owner.helpListener.setPopupText(proposal.getAdditionalProposalInfo());
        	assistant.setStatusMessage("Press F1 to view help");
        	assistant.setStatusLineVisible(true);
    	}
    	else {
			// Covers a null proposal and any proposal whose extra info equals
			// HelpPopup.NO_HELP_AVAILABLE. Clearing the text stops the popup from showing an
			// earlier proposal's help.
			owner.helpListener.setPopupText(null);
			assistant.setStatusLineVisible(false);
        	assistant.setStatusMessage("");
    	}
    }
}
