/*
 * Unchecked exception holding a message and a cause, used as the base type for the document errors
 * below.
 */
package t3.utils.importwizard.pages;

public class DocumentException extends RuntimeException {
	public DocumentException(String message, Throwable cause) {
		super(message, cause);
	}
}
