/*
 * Each widgetSelected event calls the owner's disableAutoRefresh, the counterpart of the
 * enableAutoRefresh call in StepIntoCellAction; the event is ignored.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class StepIntoColumnAction extends SelectionAdapter {

    StepIntoColumnAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.disableAutoRefresh();
    }
}
