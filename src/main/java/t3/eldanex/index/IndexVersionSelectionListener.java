package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Stores the chosen text index version; item 0 is the server default.
 */
class IndexVersionSelectionListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    IndexVersionSelectionListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        int i = panel.indexVersionCombo.getSelectionIndex();
        // The item index is the version: item 1 stores 1; item 0 stores null.
        panel.indexModel.setOption("textIndexVersion", i <= 0 ? null : i);
    }
}
