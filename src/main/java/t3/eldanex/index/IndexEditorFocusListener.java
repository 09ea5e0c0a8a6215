package t3.eldanex.index;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Commits the JSON being edited when the focus moves to another control of the index editor.
 */
class IndexEditorFocusListener extends FocusAdapter {
    final IndexEditorPanel panel;

    IndexEditorFocusListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    /**
     * A control outside the JSON editors got the focus: the JSON tab's text is taken into the
     * model, and the partial filter into the options.
     */
    @Override
    public void focusGained(FocusEvent e) {
        // Only the tab shown is committed; the other tab's text is left as it is.
        if (panel.isFieldsTabSelected()) {
            panel.validateAndSave();
        } else if (panel.isPartialTabSelected()) {
            panel.applyPartialFilter();
        }
    }
}
