package t3.eldanex.actions;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * When the tree gets the focus, the menu and toolbar state follow its selection again.
 */
class TreeFocusListener extends FocusAdapter {

    final ConnectionTreeView view;

    TreeFocusListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent ev) {
        // Runs on every focus gain, so the refresh must be harmless to repeat.
        view.refreshAll();
    }
}
