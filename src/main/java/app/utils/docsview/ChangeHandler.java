package app.utils.docsview;

import java.util.function.Function;

import t3.utils.gui.preferences.Dialogs;

/**
 * Called with the result message once the update dialog's update has run: reloads the view and
 * shows the message.
 */
class ChangeHandler implements Function<String, Void> {
    final AbstractDocsView view;

    ChangeHandler(AbstractDocsView view) {
        this.view = view;
    }

    @Override
    public Void apply(String message) {
        // The update may finish after the view is closed; then nothing is refreshed or shown.
        if (view.isDisposed()) {
            return null;
        }
        view.onUpdate();
        view.refresh();
        Dialogs.openInformation(view.getShell(), "Update Documents", message);
        return null;
    }
}
