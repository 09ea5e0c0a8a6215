package app.utils.importer;

import app.utils.document.Document2;

/**
 * Import callbacks of a live SQL import: the importer's status messages, skipped documents,
 * errors and completion.
 */
public interface ImportCallback extends DocumentImportListener {

	void onDocument(Document2 doc);

	void onMessage(String message);

	@Override
	default void onStatus(String message) {
		onMessage(message);
	}

	@Override
	default void onSkipped(Document2 skipped) {
		onDocument(skipped);
	}
}
