package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Turns the time to live of the index on or off; when on, the seconds in the text box are used.
 */
class ExpireAfterListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    ExpireAfterListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        boolean on = panel.expireAfterButton.getSelection();
        panel.expireSecondsText.setEnabled(on);
        // Off stores null; on reads the box now, since typing while off was not stored.
        panel.indexModel.setOption("expireAfterSeconds", on ? NumberText.toInteger(panel.expireSecondsText.getText()) : null);
    }
}
