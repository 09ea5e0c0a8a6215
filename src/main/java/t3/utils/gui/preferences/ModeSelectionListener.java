/*
 * Stores the version picked in one source's combo into the tab's pathSources map, keyed by that
 * source; applySelection later reads the map when saving.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

import t3.utils.executable.ExecutableSource;
import t3.utils.executable.ExecutableVersion;

class ModeSelectionListener extends SelectionAdapter {

	final ExecutableSource source;
	final String[]         items;
	final Combo            combo;
	final ToolPathTab      page;


	ModeSelectionListener(final ToolPathTab page,
	                      final ExecutableSource source,
	                      String[] items,
	                      Combo combo) {
		super();
		this.page = page;
		this.source = source;
		this.items = items;
		this.combo = combo;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		// items holds the combo's labels from when it was built, so the selection index finds the
		// label that fromUserString turns back into a version.
		page.pathSources.put(source, ExecutableVersion.fromUserString(items[combo.getSelectionIndex()]));
	}
}
