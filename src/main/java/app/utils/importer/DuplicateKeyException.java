/*
 * Reports an _id clash in ABORT mode. The message names the clashing _id.
 */
package app.utils.importer;

public class DuplicateKeyException extends ImportException {

	final DocumentImporter importer;
	
	protected DuplicateKeyException(DocumentImporter importer, Object id, Throwable cause) {
		super(importer, String.format("_id %s already exists", id), cause);
		this.importer = importer;
	}
	
}
