/*
 * Content-assist processor that passes the editor text before the cursor to a MongoCompleter and
 * returns its proposals with icons. Proposals open automatically after a dot or an opening brace,
 * and no context information is offered.
 */
package t3.eldanex.mongodb.completion;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

import t3.utils.completion.CompletionSource;
import t3.utils.completion.MongoCompleter;

/**
 * A provider of completion proposals for the current query in the editor.
 */
public class MongoCompletionProcessor implements CompletionSource {

	private static final IContextInformation[] NO_CONTEXT_INFO = new IContextInformation[0];

	private static final char[] PROPOSAL_TRIGGERS = new char[] { '.', '{' };
	private static final char[] CONTEXT_TRIGGERS = new char[] {};

	private final MongoCompleter completionEngine;

	/**
	 * Creates a new instance.
	 *
	 * @param completionEngine
	 *            the engine that does the job.
	 */
	public MongoCompletionProcessor(final MongoCompleter completionEngine) {
		this.completionEngine = completionEngine;
	}

	@Override
	public ICompletionProposal[] computeCompletionProposals(final ITextViewer viewer, final int offset) {
		final String txt;
		// An empty widget has no range to read, so it gets an empty string.
		if (viewer.getTextWidget().getCharCount() <= 0) {
			txt = "";
		} else {
			// StyledText.getText takes inclusive bounds, so 0 to offset - 1 is the text before the
			// cursor; example: cursor at 5 in db.users passes db.us.
			txt = viewer.getTextWidget().getText(0, Math.max(0, offset - 1));
		}
		return this.completionEngine.proposalsWithIcons(txt, offset);
	}

	@Override
	public IContextInformation[] computeContextInformation(final ITextViewer viewer, final int offset) {
		return NO_CONTEXT_INFO;
	}

	@Override
	public char[] getCompletionProposalAutoActivationCharacters() {
		return PROPOSAL_TRIGGERS;
	}

	@Override
	public char[] getContextInformationAutoActivationCharacters() {
		return CONTEXT_TRIGGERS;
	}

	@Override
	public String getErrorMessage() {
		// Null tells content assist that there is no error to report.
		return null;
	}

	@Override
	public IContextInformationValidator getContextInformationValidator() {
		// No validator is needed because no context information is ever produced.
		return null;
	}

	@Override
	public MongoCompleter getSource() {
		return this.completionEngine;
	}

}
