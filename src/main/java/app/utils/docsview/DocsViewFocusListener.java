/*
 * Refreshes the panel's tree each time the watched widget gains focus; loss of focus is left to
 * FocusAdapter's empty default.
 */
package app.utils.docsview;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class DocsViewFocusListener extends FocusAdapter {
    final AbstractDocsView panel;

    DocsViewFocusListener(AbstractDocsView panel) {

        this.panel = panel;
    }

    @Override
    public void focusGained(FocusEvent arg0) {
        panel.refreshTree();
    }
}
