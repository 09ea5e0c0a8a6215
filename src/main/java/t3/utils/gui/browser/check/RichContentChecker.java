package t3.utils.gui.browser.check;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Tells whether an embedded browser can be created, which rich content (the welcome page) needs.
 * On Linux this depends on the installed WebKit libraries.
 */
public final class RichContentChecker {

	/**
	 * Null until the first check; after that, the result, good or bad, is kept for the life of the
	 * process.
	 */
	private static Boolean available;

	private RichContentChecker() {
	}

	/** Tries once to create a browser; must run on the UI thread. */
	public static synchronized boolean isAvailable() {
		if (available == null) {
			// A throwaway shell hosts the test browser and is disposed whatever the outcome.
			Shell shell = new Shell(Display.getDefault());
			try {
				new Browser(shell, SWT.NONE).dispose();
				available = true;
			} catch (SWTError | UnsatisfiedLinkError e) {
				available = false;
			} finally {
				shell.dispose();
			}
		}
		return available;
	}
}
