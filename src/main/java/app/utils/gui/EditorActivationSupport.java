package app.utils.gui;

import com.google.common.primitives.Ints;

import java.util.EventObject;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;

/**
 * Activates the editor based on satisfied conditions.
 * By default, the editor becomes active as soon as a cell gets clicked.
 * One can specify which specific key can activate the editing.
 */
public class EditorActivationSupport extends ColumnViewerEditorActivationStrategy {

    /** Single click activates editing. */
    protected boolean mouseClickActivation = true;

    protected boolean traversalActivation = true;

    /** Double click activates editing. */
    protected boolean doubleClickActivation = true;

    /** Mapping of editing keys to activate the editor. */
    protected Set activationKeys = new HashSet();

    public EditorActivationSupport(ColumnViewer viewer) {
        // F2, Enter (SWT.CR)
        this(viewer, SWT.F2, SWT.CR);
    }

    /**
     * Specifies which keys can activate editing.
     */
    public EditorActivationSupport(ColumnViewer viewer, int... allowedKeys) {
        // Note double click can be prohibited by passing the relevant flag.
        this(viewer, true, true, allowedKeys);
    }

    /**
     * Specifies if mouse clicks present the combo boxes or not.
     *
     * @param mouseClickActivation true to activate editor on click
     * @param doubleClickActivation true to activate editor on double click
     * @param allowedKeys mapping of keyboard events that can activate editing
     */

    public EditorActivationSupport(ColumnViewer viewer, boolean mouseClickActivation, boolean doubleClickActivation, int... allowedKeys) {
        // Traversal activation stays on.
        this(viewer, mouseClickActivation, doubleClickActivation, true, allowedKeys);
    }

    /**
     * Specifies if mouse clicks present the combo boxes or not.
     * @param mouseClickActivation true to activate editor on click
     * @param doubleClickActivation true to activate editor on double click
     * @param allowedKeys mapping of keyboard events that can activate editing
     */
    public EditorActivationSupport(ColumnViewer viewer, boolean mouseClickActivation, boolean doubleClickActivation, boolean traversalActivation, int... allowedKeys) {
        super(viewer);
        this.mouseClickActivation = mouseClickActivation;
        this.doubleClickActivation = doubleClickActivation;
        this.traversalActivation = traversalActivation;
        // Keys are boxed into the set, and duplicates collapse.
        for (Integer i : Ints.asList(allowedKeys)) {
            activationKeys.add(i);
        }
    }

    protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
        // start editing as soon as someone clicks on a cell
        if (mouseClickActivation && event.eventType == 3) {
            EventObject sourceEvent = event.sourceEvent;
            return !(sourceEvent instanceof MouseEvent) || ((MouseEvent) sourceEvent).button != 3;
        }
        // Assumes the viewer's selection is an IStructuredSelection.
        IStructuredSelection selection = (IStructuredSelection) getViewer().getSelection();
        boolean onlyOneItemSelected = selection.size() == 1;

        // The remaining types all need exactly one selected item: traversal, a key press with a
        // listed key code, or a double click. Each is subject to its flag.
        return onlyOneItemSelected && (traversalActivation && event.eventType == 4
                // or an additional key specified by the user
                || event.eventType == 1 && activationKeys.contains(event.keyCode)
                || doubleClickActivation && event.eventType == 5);
    }
}
