/*
 * Sets the owning tab's selectedSource to BUNDLED on each selection event from the bundled radio
 * button; applySelection later saves that choice.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.executable.ExecutableSource;

class BundledSelectionListener extends SelectionAdapter {
	final ToolPathTab          page;

	BundledSelectionListener(final ToolPathTab page) {
		super();
		this.page = page;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		page.selectedSource = ExecutableSource.BUNDLED;
	}

}
