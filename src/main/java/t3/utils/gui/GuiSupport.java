package t3.utils.gui;

import org.eclipse.swt.widgets.Display;

import app.utils.gui.FontManager;
import app.utils.gui.theming.ThemeManager;

/**
 * Prepares the look of the user interface before the first window opens: the editor font chosen
 * in the preferences and the colour theme.
 */
public class GuiSupport {

	private GuiSupport() {
	}

	/**
	 * Display.getDefault creates the display on the calling thread when none exists, so call this
	 * from the UI thread.
	 */
	public static void init() {
		FontManager.loadEditorFont();
		ThemeManager.loadTheme(Display.getDefault());
	}
}
