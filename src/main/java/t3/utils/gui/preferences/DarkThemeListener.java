package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;

import app.utils.gui.theming.ThemeManager;

/**
 * Previews the dark editor theme while its check box is switched; OK keeps the preview and
 * Cancel reverts it.
 */
class DarkThemeListener extends SelectionAdapter {

	/** The editor background of the dark theme. */
	static final RGB DARK_BACKGROUND = new RGB(64, 64, 64);

	final PreferencesDialog page;

	DarkThemeListener(final PreferencesDialog page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		// Unchecking passes null, which clears the override instead of setting a light colour.
		ThemeManager.setOverride(((Button) e.widget).getSelection() ? DARK_BACKGROUND : null);
	}
}
