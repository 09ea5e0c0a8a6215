package t3.eldanex.index;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Stores the time to live typed in seconds while the option is on.
 */
class ExpireSecondsModifyListener implements ModifyListener {
    final IndexEditorPanel panel;

    ExpireSecondsModifyListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // While the box is off, typing changes nothing, so the option stays null.
        if (panel.expireAfterButton.getSelection()) {
            panel.indexModel.setOption("expireAfterSeconds", NumberText.toInteger(panel.expireSecondsText.getText()));
        }
    }
}
