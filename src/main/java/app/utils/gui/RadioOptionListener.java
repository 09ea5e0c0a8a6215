/*
 * Passes each selection event of an export format item's radio button straight to the consumer
 * supplied when the button was created.
 */
package app.utils.gui;

import java.util.function.Consumer;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * The listener we set on radio buttons (<code>ExportFormatItem</code>s).
 */
class RadioOptionListener extends SelectionAdapter {

    final Consumer callback;

    final ExportFormatItem owner;

    RadioOptionListener(ExportFormatItem owner,  Consumer callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionEvent) {
        // SWT also fires this when a radio button loses its selection, so the consumer sees both
        // events.
        callback.accept(selectionEvent);
    }
}
