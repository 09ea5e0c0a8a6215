package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Fills the JSON and partial filter tabs from the model when they are shown.
 */
class TabChangeListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    TabChangeListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The shown tab takes its editability from whether the create button is enabled.
        panel.setEditable(panel.createButton.isEnabled());
        if (panel.isFieldsTabSelected()) {
            panel.updateEditors();
        } else if (panel.isPartialTabSelected() && panel.partialEnableButton != null) {
            panel.loadPartialFilter();
        }
    }
}
