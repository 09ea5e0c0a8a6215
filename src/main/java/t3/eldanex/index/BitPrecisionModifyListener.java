/*
 * Copies the bit precision text box into the model's "bits" option on each modify event, converted
 * by NumberText.toInteger.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Stores the bits of precision of a 2d index.
 */
class BitPrecisionModifyListener implements ModifyListener {
    final IndexEditorPanel panel;

    BitPrecisionModifyListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        panel.indexModel.setOption("bits", NumberText.toInteger(panel.bitPrecisionText.getText()));
    }
}
