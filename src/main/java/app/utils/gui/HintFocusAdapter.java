package app.utils.gui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/** Listener delegating focus calls to the underlying <code>Text</code> control. */
class HintFocusAdapter extends FocusAdapter {

    final HintTextField owner;

    HintFocusAdapter(HintTextField owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        // Registered on the composite, so focus given to it moves into the Text.
        owner.text.setFocus();
    }

}
