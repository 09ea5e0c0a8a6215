package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * A selection in the JSON text selects the document it lies in and reports the range within it.
 */
class TextSelectionListener extends SelectionAdapter {
    final JsonViewComposite owner;
    final DocsViewController handler;

    TextSelectionListener(JsonViewComposite owner, DocsViewController handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The owner updates its document selection before the handler is told, so the handler
        // reads the new selection.
        owner.notifySelectionInDocument();
        handler.selectionChanged();
    }
}
