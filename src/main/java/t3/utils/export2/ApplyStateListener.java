/*
 * Enables the page's apply button only while the name field differs from the initial name, and
 * does nothing when there is no apply button.
 */
package t3.utils.export2;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ApplyStateListener implements ModifyListener {
    ApplyStateListener(TargetPage ps) {
        page = ps;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        if (page.applyButton != null)
            page.applyButton.setEnabled(!page.nameText.getText().equals(this.page.initialName));
    }

    final TargetPage page;
}
