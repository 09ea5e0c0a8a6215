package t3.eldanex.index;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * Keeps the text index version in the model when its combo loses focus.
 */
class IndexVersionFocusListener implements FocusListener {
    final IndexEditorPanel panel;

    IndexVersionFocusListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Focus gained is passed on, so this combo commits the JSON like other controls.
        panel.focusListener.focusGained(e);
    }

    /** The version shown is stored when the combo is left, also when it was typed over. */
    @Override
    public void focusLost(FocusEvent e) {
        int i = panel.indexVersionCombo.getSelectionIndex();
        // Both -1 and 0 store null; item 2 stores 2.
        panel.indexModel.setOption("textIndexVersion", i <= 0 ? null : i);
    }
}
