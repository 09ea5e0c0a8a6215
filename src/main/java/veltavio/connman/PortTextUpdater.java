/*
 * Fills a port text box with a format's default port until the user edits the port, tracking edits
 * through a modify listener.
 */
package veltavio.connman;

import org.eclipse.swt.widgets.Text;

public class PortTextUpdater {
    private boolean portModified = false;
    private final Text portWidget;

    public PortTextUpdater(Text portWidget) {
        this.portWidget = portWidget;
        portWidget.addModifyListener(e -> portModified = true);
    }

    public void setDefaultPort(final String defaultPort) {
        if (!portModified) {
            portWidget.setText(defaultPort);
            // SWT's setText raises a modify event, which sets the flag; resetting it keeps a
            // programmatic default from counting as a user edit.
            portModified = false;
        }
    }
}
