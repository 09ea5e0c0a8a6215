/*
 * DocumentException subtype that passes its message and cause through unchanged.
 */
package t3.utils.importwizard.pages;

public class DocumentWrapperException extends DocumentException {
	public DocumentWrapperException(String message, Throwable cause) {
		super(message, cause);
	}
}
