/*
 * Each widgetSelected event calls the owner's enableAutoRefresh; StepIntoColumnAction makes the
 * matching disableAutoRefresh call, and neither reads the event.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class StepIntoCellAction extends SelectionAdapter {

    StepIntoCellAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.enableAutoRefresh();
    }
}
