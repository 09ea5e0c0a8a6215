/*
 * DocumentException subtype whose message always starts with the prefix "Empty document, error: ".
 */
package t3.utils.importwizard.pages;

public class EmptyDocumentException extends DocumentException {
	public EmptyDocumentException(String message, Throwable cause) {
		super("Empty document, error: "+message, cause);
	}
}
