/*
 * DocumentException subtype whose message always starts with the prefix "Omit document, error: ".
 */
package t3.utils.importwizard.pages;

public class OmitDocumentException extends DocumentException {
	public OmitDocumentException(String message, Throwable cause) {
		super("Omit document, error: "+message, cause);
	}
}
