/*
 * Marks the EULA page as agreed when its agree radio button becomes selected.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EulaAgreeListener extends SelectionAdapter {
    final EulaPage page;

    EulaAgreeListener(EulaPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        // Radios also fire when deselected, so act only when this one is now on.
        if (this.page.agreeButton.getSelection()) {
            this.page.setAgreed(true);
        }
    }
}
