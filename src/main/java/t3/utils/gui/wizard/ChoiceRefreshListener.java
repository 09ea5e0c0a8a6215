package t3.utils.gui.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.swt.SwtUtils;

/**
 * Refreshes the description after a click, but only while the label still exists.
 */
class ChoiceRefreshListener extends SelectionAdapter {
	final ChoicePage page;

	ChoiceRefreshListener(final ChoicePage choicePage) {
		page = choicePage;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		if (!SwtUtils.isDisposed(page.descriptionLabel)) {
			page.refresh();
		}
	}
}
