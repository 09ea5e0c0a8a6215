/*
 * Item 0 and no selection (-1) both store null so the server chooses; any other item stores its
 * own index as the version, e.g. item 2 stores 2.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Stores the chosen 2dsphere index version; item 0 is the server default.
 */
class SphereVersionSelectionListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    SphereVersionSelectionListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        int i = panel.sphereVersionCombo.getSelectionIndex();
        panel.indexModel.setOption("2dsphereIndexVersion", i <= 0 ? null : i);
    }
}
