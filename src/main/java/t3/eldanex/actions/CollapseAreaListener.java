/*
 * Selection handler that collapses the operations pane: it clears any maximized control on the
 * sash panel, zeroes the panel's vertical grid spacing and the pane's height hint, hides the pane,
 * then lays out again.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import t3.utils.swt.SashPanel;

class CollapseAreaListener extends SelectionAdapter {
    CollapseAreaListener(AppWindow window, SashPanel sashpanel, Composite composite) {
        super();
        this.window = window;
        sashForm = sashpanel;
        panel = composite;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        // Restore the sash and hide the operations pane completely
        sashForm.setMaximizedControl(null);
        ((GridLayout) panel.getLayout()).verticalSpacing = 0;
        ((GridData) window.operationsPane.getLayoutData()).heightHint = 0;
        window.operationsPane.setVisible(false);
        // Both flags are true, so the zeroed spacing and height hint are applied to every nested
        // child, not just the panel itself.
        panel.layout(true, true);
    }

    final SashPanel sashForm;
    final Composite panel;
    final AppWindow window;
}
