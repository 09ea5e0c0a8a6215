/*
 * Forwards every text modification of an attached field to the editor's onTextChanged hook; the
 * event itself is not used.
 */
package t3.utils.docsview.fieldeditors;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ModifyForwarder implements ModifyListener {
    final ValueEditor owner;

    ModifyForwarder(ValueEditor owner) {
        this.owner = owner;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        owner.onTextChanged();
    }
}
