/*
 * Receives status, skipped documents, errors and completion from a DocumentImporter.
 */
package app.utils.importer;

import app.utils.document.Document2;

public interface DocumentImportListener {
	
	public void onStatus(String message);
	
	public void onSkipped(Document2 skipped);
	
	public void onError(Exception error);
	
	public void done();
	
}
