package t3.utils.swt.shell;

import org.eclipse.swt.widgets.Shell;

/**
 * The window (main or detached) in which an action was started, so that the application window can
 * update that window's tree and menus.
 */
public final class ShellContext {
	private final Shell shell;

	private ShellContext(Shell shell) {
		this.shell = shell;
	}

	/**
	 * Wraps the shell as given, so a null shell stays null.
	 */
	public static ShellContext of(Shell shell) {
		return new ShellContext(shell);
	}

	public Shell getShell() {
		return shell;
	}
}
