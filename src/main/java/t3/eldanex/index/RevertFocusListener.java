package t3.eldanex.index;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Focus handling of the revert button of the index editor.
 */
class RevertFocusListener extends FocusAdapter {
    final IndexEditorPanel panel;

    RevertFocusListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    /** Unlike the other controls, the revert button does not validate the text it discards. */
    @Override
    public void focusGained(FocusEvent e) {
        // Clearing drops an earlier validation message about text that is about to be discarded.
        panel.statusLabel.setText("");
    }
}
