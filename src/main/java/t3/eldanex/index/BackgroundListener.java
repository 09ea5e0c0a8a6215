package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Stores the background option of the index from its check box.
 */
class BackgroundListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    BackgroundListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The box state is stored as it is, so unchecking stores false.
        panel.indexModel.setOption("background", panel.backgroundButton.getSelection());
    }
}
