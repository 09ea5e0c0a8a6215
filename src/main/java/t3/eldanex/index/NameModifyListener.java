package t3.eldanex.index;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Stores the typed index name; an empty name lets the server choose one.
 */
class NameModifyListener implements ModifyListener {
    final IndexEditorPanel panel;

    NameModifyListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        String name = panel.nameText.getText().trim();
        // Blank names store null, and the build then uses the default name.
        panel.indexModel.setOption("name", name.isEmpty() ? null : name);
    }
}
