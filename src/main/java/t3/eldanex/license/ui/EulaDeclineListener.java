/*
 * Marks the EULA page as not agreed when its decline radio button becomes selected.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EulaDeclineListener extends SelectionAdapter {
    final EulaPage page;

    EulaDeclineListener(EulaPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        // Deselecting this radio also fires the event, so that case is ignored.
        if (this.page.declineButton.getSelection()) {
            this.page.setAgreed(false);
        }
    }
}
