/*
 * Swaps between hint and typed text on focus changes: gaining focus while the hint shows clears
 * the field for typing, and losing focus with nothing typed puts the hint back.
 */
package app.utils.gui;

import java.util.Optional;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/** Listener displaying the hint text or deleting it when needed. */
class HintFocusListener implements FocusListener {

    final HintTextField owner;

    HintFocusListener(HintTextField owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        if (!owner.getFilter().isPresent()) {
            owner.setDisplayedText(Optional.of(""));
        }
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // An absent filter counts as empty here, so leaving a field that still shows the hint
        // resets it again.
        if (((String) owner.getFilter().orElse("")).isEmpty()) {
            owner.reset();
        }
    }
}
