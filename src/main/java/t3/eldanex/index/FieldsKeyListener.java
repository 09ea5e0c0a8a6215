package t3.eldanex.index;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Keys of the fields table: Delete removes the selected field, Insert adds fields.
 */
class FieldsKeyListener extends KeyAdapter {
    final IndexEditorPanel panel;

    FieldsKeyListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.keyCode == SWT.DEL) {
            panel.removeSelectedField();
        } else if (e.keyCode == SWT.INSERT) {
            // Called with a null event, so AddFieldsListener must not read the event.
            new AddFieldsListener(panel).widgetSelected(null);
        }
    }
}
