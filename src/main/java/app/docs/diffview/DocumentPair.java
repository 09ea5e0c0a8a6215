package app.docs.diffview;

import com.mongodb.DBObject;

/**
 * The source and target documents fetched for one row of the differences view; either may be
 * null when no such document exists (any more).
 */
class DocumentPair
{
	private final DBObject sourceDocument;
	private final DBObject targetDocument;

	DocumentPair(final DBObject sourceDocument, final DBObject targetDocument)
	{
		this.sourceDocument = sourceDocument;
		this.targetDocument = targetDocument;
	}

	DBObject getSourceDocument()
	{
		return sourceDocument;
	}

	DBObject getTargetDocument()
	{
		return targetDocument;
	}

	/** The _id of the fetched source document, null when there is none. */
	Object getSourceValue()
	{
		return sourceDocument == null ? null : sourceDocument.get("_id");
	}

	/**
	 * The _id of the fetched target document, null when there is none.
	 */
	Object getTargetValue()
	{
		return targetDocument == null ? null : targetDocument.get("_id");
	}

	/**
	 * The three has-methods exclude each other; when both documents are null, all three return
	 * false.
	 */
	boolean hasBoth()
	{
		return sourceDocument != null && targetDocument != null;
	}

	boolean hasSourceOnly()
	{
		return sourceDocument != null && targetDocument == null;
	}

	boolean hasTargetOnly()
	{
		return sourceDocument == null && targetDocument != null;
	}
}
