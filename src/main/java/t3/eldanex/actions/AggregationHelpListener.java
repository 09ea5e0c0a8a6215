/*
 * Passes the aggregation how-to URL to the operating system's default handler through SWT's
 * Program.launch; nothing in the main window changes.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import app.utils.WebLink;

/**
 * Opens the how-to on aggregation queries in the browser.
 */
class AggregationHelpListener extends SelectionAdapter {

    final MainMenu mainMenu;

    AggregationHelpListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        Program.launch(WebLink.ANALYTICS_HOWTO_AGGREGATION_QUERIES.getUrl());
    }
}
