/*
 * Callback that takes a summary string and, while the owning view is open, runs its update hook,
 * refreshes it and then shows the string in an information dialog.
 */
package app.utils.docsview;

import java.util.function.Function;

import t3.utils.gui.preferences.Dialogs;

class DocumentUpdateHandler implements Function<String, Void> {

    DocumentUpdateHandler(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public Void apply(final String total) {
        // Stops here so no widgets of a closed view are touched.
        if (owner.isDisposed()) {
            return null;
        }

        owner.onUpdate();
        owner.refresh();

        Dialogs.openInformation(
            owner.getShell(),
            "Update Documents",
            total
        );

        return null;
    }
}
