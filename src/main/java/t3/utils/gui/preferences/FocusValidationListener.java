/*
 * On every focus loss of the background operations field, passes its text, the current setting and
 * the bounds 1 and 25 to FieldUtil.validateIntRange.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

import t3.utils.fields.FieldUtil;
import t3.utils.executable.AppSettings;

class FocusValidationListener extends FocusAdapter {
	final PreferencesDialog          page;

	FocusValidationListener(final PreferencesDialog page) {
		super();
		this.page = page;
	}

	@Override
	public void focusLost(final FocusEvent e) {
        FieldUtil.validateIntRange(page.backgroundOpsText, AppSettings.getInstance().getBackgroundOpsSetting(), 1, 25);
	}

}
