package t3.eldanex.index;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Stores the bucket size of a geoHaystack index.
 */
class BucketSizeModifyListener implements ModifyListener {
    final IndexEditorPanel panel;

    BucketSizeModifyListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // Decimals are accepted; empty or unparsable text stores null until a number is typed.
        panel.indexModel.setOption("bucketSize", NumberText.toDouble(panel.bucketSizeText.getText()));
    }
}
