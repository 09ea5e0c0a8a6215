package t3.eldanex.index;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Keys of the weights table: Delete removes the selected weight, Insert adds one.
 */
class WeightsKeyListener extends KeyAdapter {
    final IndexEditorPanel panel;

    WeightsKeyListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.keyCode == SWT.DEL) {
            panel.removeSelectedWeight();
        } else if (e.keyCode == SWT.INSERT) {
            // Insert reuses the add listener with a null event, so that listener must not read its
            // event.
            new AddWeightListener(panel).widgetSelected(null);
        }
    }
}
