package app.docs.diffview;

import app.utils.document.Document2;
import app.utils.sides.DiffSide;

/**
 * A source and a target document shown side by side, compared or paired with a placeholder.
 */
class PairResult
{
	private final Document2 sourceDocument;
	private final Document2 targetDocument;

	PairResult(final Document2 sourceDocument, final Document2 targetDocument)
	{
		this.sourceDocument = sourceDocument;
		this.targetDocument = targetDocument;
	}

	Document2 getSourceDocument()
	{
		return sourceDocument;
	}

	Document2 getTargetDocument()
	{
		return targetDocument;
	}

	/** Marks the source document as shown on the source side; its fields inherit the side. */
	void prepareSource()
	{
		// Either side may be null when a document has no counterpart; that side is then left
		// untouched.
		if (sourceDocument != null) {
			sourceDocument.setLocation(DiffSide.SOURCE);
		}
	}

	/**
	 * Marks the target document as shown on the target side, if there is one.
	 */
	void prepareTarget()
	{
		if (targetDocument != null) {
			targetDocument.setLocation(DiffSide.TARGET);
		}
	}
}
