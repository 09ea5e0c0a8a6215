/*
 * Flips the owner's optionsVisible flag, stores it as the history-enabled application setting,
 * passes it to setOptionsVisible and saves the settings.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.executable.AppSettings;

class ToggleListener extends SelectionAdapter {

    final QueryComposite owner;

    ToggleListener(QueryComposite owner) {
        this.owner = owner;
    }

    @Override public void widgetSelected(SelectionEvent event) {
        owner.optionsVisible = !owner.optionsVisible;
        // The setting changes before the UI update and is saved only after it, so an exception in
        // setOptionsVisible leaves the change unsaved.
        AppSettings.getInstance().setHistoryEnabled(owner.optionsVisible);
        owner.setOptionsVisible(owner.optionsVisible);
        AppSettings.getInstance().save();
    }
}
