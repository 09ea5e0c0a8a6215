/*
 * Stores the text as the max option on every change; empty or unparsable text stores null, and
 * e.g. "180" stores 180.0.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Stores the upper bound of a 2d index.
 */
class UpperBoundModifyListener implements ModifyListener {
    final IndexEditorPanel panel;

    UpperBoundModifyListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        panel.indexModel.setOption("max", NumberText.toDouble(panel.upperBoundText.getText()));
    }
}
