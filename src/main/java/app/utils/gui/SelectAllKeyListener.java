/*
 * Makes MOD1+A select every row of the owner's table, for either letter case.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.pmw.tinylog.Logger;

class SelectAllKeyListener extends KeyAdapter {
	final FilterableTableComposite owner;

	SelectAllKeyListener(FilterableTableComposite owner) {
		this.owner = owner;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if ((e.stateMask & SWT.MOD1) > 0 && (e.keyCode == 'A' || e.keyCode == 'a')) {
			Logger.debug("Select all");
			owner.table.selectAll();
			// Clearing doit stops the key event from getting its default handling.
			e.doit = false;
		}
	}

}
