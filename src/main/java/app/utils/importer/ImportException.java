/*
 * Carries an import failure; the message joins the stated reason with the cause's message.
 */
package app.utils.importer;

public class ImportException extends RuntimeException {

	final DocumentImporter importer;
	
	protected ImportException(DocumentImporter importer, String message, Throwable cause) {
		// For example: "Connection error: <cause message>".
		super(String.format("%s: %s", message, cause.getMessage()), cause);
		this.importer = importer;

	}
	
}
