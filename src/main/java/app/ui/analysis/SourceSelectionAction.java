package app.ui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.schema.DocSelectionMode;

/**
 * An action invoked when the user selects a source of analysis data.
 */
class SourceSelectionAction extends SelectionAdapter
{
    /**
     * Creates the listener.
     * @param panel The options panel
     */
    SourceSelectionAction(AnalysisOptionsPanel panel)
    {
        super();
        this.panel = panel;
    }
    
    /**
     * Executes the method.
     * @param e The selection event
     */
    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // Update the mode and see if we should enable the text box.
        panel.mode = panel.selectedMode();
        // Only First, Last and Random use a limit, so the box is disabled for All.
        panel.limitText.setEnabled(panel.mode != DocSelectionMode.ALL_DOCS);
        panel.sortText.setEnabled(panel.mode != DocSelectionMode.RANDOM_DOCS);
        // Reads the state set on the line above, so the note shows exactly when the sort box is
        // disabled; keep this line after that update.
        panel.randomNote.setVisible(!panel.sortText.getEnabled());
    }
    
    /**
     * The parent options panel.
     */
    final AnalysisOptionsPanel panel;
}
