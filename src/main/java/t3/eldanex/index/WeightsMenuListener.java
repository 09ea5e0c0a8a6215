/*
 * Builds the weights table's context menu afresh each time it opens, so each item's enabled state
 * matches the selection at that moment. Each item delegates to a listener bound to the same panel.
 */
package t3.eldanex.index;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * The context menu of the weights table of the index editor.
 */
class WeightsMenuListener extends MenuAdapter {
    final IndexEditorPanel panel;
    final Menu popup;

    WeightsMenuListener(IndexEditorPanel panel, Menu popup) {
        this.panel = panel;
        this.popup = popup;
    }

    /** Rebuilds the items each time, enabled after the selection and whether editing is on. */
    @Override
    public void menuShown(MenuEvent e) {
        // Items from the previous showing are disposed first; otherwise each opening would add
        // another full set.
        for (MenuItem item : popup.getItems()) {
            item.dispose();
        }
        // A disabled table means editing is off, so every item, Add Weight included, is greyed.
        boolean editable = panel.weightsTable.isEnabled();
        boolean selected = panel.weightsTable.getSelectionCount() > 0;
        add("Add Weight...", editable, new AddWeightListener(panel));
        add("Remove Weight", editable && selected, new RemoveWeightListener(panel));
        new MenuItem(popup, SWT.SEPARATOR);
        add("Move Up", editable && selected, new MoveWeightUpListener(panel));
        add("Move Down", editable && selected, new MoveWeightDownListener(panel));
    }

    private void add(String text, boolean enabled, SelectionListener listener) {
        MenuItem item = new MenuItem(popup, SWT.PUSH);
        item.setText(text);
        item.setEnabled(enabled);
        item.addSelectionListener(listener);
    }
}
