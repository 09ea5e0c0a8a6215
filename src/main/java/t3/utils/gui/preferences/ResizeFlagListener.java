/*
 * Marks the dialog as user-resized on every Resize event, the flag packShell uses to keep a larger
 * size.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ResizeFlagListener implements Listener {
    
    final BaseDialog dialog;
    
    ResizeFlagListener(final BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleEvent(final Event e) {
        dialog.userResized = true;
    }
}
