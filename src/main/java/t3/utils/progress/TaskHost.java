package t3.utils.progress;

import org.eclipse.swt.widgets.Control;

/**
 * The view that shows progress tasks; a task tells it when its state or text changed.
 */
public interface TaskHost {

    /** The control of the view; its shell and display serve the task's dialogs and UI calls. */
    Control getControl();

    /**
     * Called after each change of a task's state or text, so the view can redraw it.
     */
    void taskChanged(ProgressTask task);
}
