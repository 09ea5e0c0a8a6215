package t3.utils.gui.osx;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Hooks the About, Preferences and Quit items of the macOS application menu.
 */
public class CocoaUIEnhancer {

	private final String appName;

	public CocoaUIEnhancer(String appName) {
		this.appName = appName;
	}

	/**
	 * Names the application menu and routes its About and Preferences items to the runnables and
	 * its Quit item to the listener. Displays without an application menu are left alone.
	 */
	public void hookApplicationMenu(Display display, Listener quitListener, Runnable aboutAction, Runnable preferencesAction) {
		// Display.setAppName is static and applies to every display, not only this one.
		Display.setAppName(appName);
		// Null on platforms that have no application menu; nothing is hooked there.
		Menu systemMenu = display.getSystemMenu();
		if (systemMenu == null) {
			return;
		}
		// Items with any other ID, such as Hide, keep their default behaviour.
		for (MenuItem item : systemMenu.getItems()) {
			switch (item.getID()) {
			case SWT.ID_ABOUT:
				item.addListener(SWT.Selection, e -> aboutAction.run());
				break;
			case SWT.ID_PREFERENCES:
				item.addListener(SWT.Selection, e -> preferencesAction.run());
				break;
			case SWT.ID_QUIT:
				// The quit listener gets the selection event itself, not a runnable.
				item.addListener(SWT.Selection, quitListener);
				break;
			default:
				break;
			}
		}
	}
}
