package app.utils.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Provides a SWT based <code>HintTextField</code> suitable to input text in the form of filter, search, query, etc.
 *
 * A <code>KeyListener</code> can be attached, as well as a <code>TraverseListener</code>.
 */
public class HintTextField extends Composite {

    /** Color of the text entered by the user. */
    protected final Color textColor = ColorUtil.getColor(0, 0, 0);

    /** Color of the hint we present if no text was provided. */
    protected final Color hintColor = ColorUtil.getColor(128, 128, 128);

    /** To be notified of changes of the filter. */
    protected final List filterListeners = new ArrayList();

    /** The hint message. */
    protected final String hint;

    /** Filter value last announced to the filter listeners. */
    private Optional appliedFilter = Optional.empty();

    /**
     * The actual input control. Key, focus and traverse listeners are routed to it.
     */
    Text text;

    /**
     * What the user actually typed or empty in case
     * we are displaying the hint label.
     */
    private Optional currentText = Optional.empty();

    /**
     * Creates a new <code>HintTextField</code> that displays the provided hint when no text is actually in the associated <code>Text</code>.
     *
     * @param parent the <code>Composite</code> parent of this <code>HintTextField</code>.
     * @param hint the hint shown while no text is entered, must not be null
     */
    public HintTextField(Composite parent, String hint) {
        super(parent, SWT.NONE);
        setLayout(GridLayoutBuilder.defaults().create());
        // A null hint throws here, and surrounding whitespace is dropped.
        this.hint = Objects.requireNonNull(hint).trim();
        text = new Text(this, SWT.SEARCH);
        text.setLayoutData(LayoutDataBuilder.defaults().grab(true, true).create());
        // Starts with the hint shown and no filter.
        setDisplayedText(Optional.empty());

        text.addFocusListener(new HintFocusListener(this));
        // As opposed to client code, this is interested in all modifications and just uses them to indicate a filter change.
        text.addModifyListener(modifyEvent -> {
            // While the hint is shown, the hint text is never copied into currentText.
            if (getFilter().isPresent()) {
                currentText = Optional.of(text.getText());
            }
            // Optional.equals compares contents, so listeners fire only when the filter value
            // changes.
            if (!getFilter().equals(appliedFilter)) {
                appliedFilter = getFilter();
                filterListeners.forEach((Consumer<FilterListener>) FilterListener::filterChanged);
            } // else we get two updates due to text modification: one to clear and another one to set new text
        });
        // forward the focus of the composite to the text box
        super.addFocusListener(new HintFocusAdapter(this));
        // undo text on ESCAPE

        text.addTraverseListener(event -> {
            if (event.character == 27) {
                if (text.isFocusControl()) {
                    setDisplayedText(Optional.of(""));
                } else {
                    reset();
                }
            }
        });
    }

    final void setDisplayedText(Optional displayText) {
        // currentText must be set before setText, because setText fires the modify listener, which
        // has to see the new state. Otherwise the hint text would become the filter.
        currentText = displayText;
        if (!currentText.isPresent()) {
            text.setForeground(hintColor);
            text.setText(hint);
        } else {
            text.setForeground(textColor);
            text.setText((String) currentText.get());
        }
    }

    /**
     * Resets the field to it's pre-input state.
     */
    public void reset() {
        // If a filter was set, listeners are notified through the modify listener.
        setDisplayedText(Optional.empty());
    }

    /**
     * Returns the filter text.
     *
     * If the hint is shown (no text has been entered or {@link #reset()} has been called),
     * <code>Optional.empty()</code> is returned. In all other cases the current content of the text field is returned.
     *
     * @return the filter text or empty in case no text was entered
     */
    public Optional getFilter() {
        // Empty means the hint is shown. Optional of "" means the field is in input mode but
        // blank.
        return currentText;
    }

    /**
     * Returns the field's tooltip text.
     *
     * @return tooltip text
     */
    public String getToolTipText() {
        return text.getToolTipText();
    }

    /**
     * Sets the tooltip text shown when hovering over the filter field.
     *
     * @param toolTipText some text
     */
    public void setToolTipText(String toolTipText) {
        text.setToolTipText(toolTipText);
    }

    /**
     * Adds a new change listener to this field.
     *
     * @param listener new change listener
     */
    public void addFilterListener(FilterListener listener) {
        filterListeners.add(listener);
    }

    /**
     * Removes the change listener.
     *
     * @param listener the listener to be removed
     */
    public void removeFilterListener(FilterListener listener) {
        filterListeners.remove(listener);
    }

    /**
     * Adds a new key listener to this field (attached to the underlying <code>Text</code>).
     *
     * @param listener new key listener
     */
    public void addKeyListener(KeyListener listener) {
        text.addKeyListener(listener);
    }

    /**
     * Removes the key listener.
     *
     * @param listener the listener to be removed.
     */
    public void removeKeyListener(KeyListener listener) {
        text.removeKeyListener(listener);
    }

    /**
     * @return true if the control (underlying <code>Text</code>) has focus, false otherwise
     */
    @Override
    public boolean isFocusControl() {
        return text.isFocusControl();
    }

    /**
     * Requests that this control (underlying <code>Text</code>) be given the keyboard focus,
     * if it can accept focus.
     *
     * @return the result of SWT <code>Text.setFocus</code>
     */
    @Override
    public boolean setFocus() {
        return text.setFocus();
    }

    /**
     * Instructs the underlying control to force focus to the receiver, even if
     * the shell does not have focus.
     *
     * Use this method only when necessary.
     *
     * @return the result of SWT <code>Text.forceFocus</code>
     */
    public boolean forceFocus() {
        return text.forceFocus();
    }

    /**
     * Adds the listener to the collection of listeners who will
     * be notified when focus-related events occur.
     *
     * @param listener the listener which should be notified
     *
     * @see FocusListener
     */
    @Override
    public void addFocusListener(FocusListener listener) {
        // Listeners therefore receive events from the Text, not from this composite.
        text.addFocusListener(listener);
    }
    @Override
    public void addTraverseListener(TraverseListener listener) {
        text.addTraverseListener(listener);
    }

    /**
     * Removes the listener from the collection of listeners who will
     * be notified when focus-related events occur.
     *
     * @param listener the listener which should be notified
     *
     * @see FocusListener
     */
    public void removeFocusListener(FocusListener listener) {
        text.removeFocusListener(listener);
    }
    public void removeTraverseListener(TraverseListener listener) {
        text.removeTraverseListener(listener);
    }

    /**
     * Sets enabled state of <code>HintTextField</code> and underlying SWT <code>Text</code>.
     *
     * @param enabled true in case descendants should be enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        text.setEnabled(enabled);
    }
}
