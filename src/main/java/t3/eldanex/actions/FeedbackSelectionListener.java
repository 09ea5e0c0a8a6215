/*
 * Opens the URL held by WebLink.ANALYTICS_GIVE_US_FEEDBACK in the platform's associated program
 * through SWT's Program.launch, ignoring the event.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import app.utils.WebLink;

class FeedbackSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        Program.launch(WebLink.ANALYTICS_GIVE_US_FEEDBACK.getUrl());
    }

    FeedbackSelectionListener(AppWindow appwindow)
    {
        super();
        window = appwindow;
    }

    final AppWindow window;
}
