/*
 * Checked exception carrying a message and, optionally, its cause.
 */
package t3.utils.ssh;

public class TunnelException extends Exception {
	public TunnelException(String s) {
		super(s);
	}

	public TunnelException(String s, Throwable throwable) {
		super(s, throwable);
	}
}
