/*
 * When the panel is disposed, unregisters it from its executor; a panel with a null executor needs
 * nothing done.
 */
package app.utils.query;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

@SuppressWarnings({ "java:S110" })
class PanelDisposeListener implements DisposeListener {

    final ConnectionHeader panel;

    PanelDisposeListener(ConnectionHeader panel) {
        this.panel = panel;
    }

    @Override public void widgetDisposed(DisposeEvent e) {
        if (panel.executor != null) {
            panel.executor.unregister(panel);
        }
    }
}
