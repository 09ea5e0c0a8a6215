/*
 * Maps key presses on a JsonViewComposite to DocsViewController calls, and checks the composite's
 * selection info, fetched on every press, before most actions. Only the first matching key branch
 * runs. Setting doit to false stops the widget from also handling that key.
 */
package app.utils.docsview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class ShortcutKeyListener extends KeyAdapter {

	final DocsViewController commands;
	final JsonViewComposite owner;
	
	ShortcutKeyListener(JsonViewComposite owner, DocsViewController commands) {
		super();
		this.owner = owner;
		this.commands = commands;
	}
	
	@Override
	public void keyPressed(KeyEvent event) {
		ColumnOptions info = owner.getSelectionInfo();
		// MOD1+ALT with 1, 2 or 3 calls isTreeMode, isTableMode or isJsonMode. Letter keyCodes are
		// compared in lowercase, as SWT reports them.
		if (event.keyCode == '1' && (event.stateMask & SWT.MOD1) > 0 && (event.stateMask & SWT.ALT) > 0) {
			event.doit = false;
			commands.isTreeMode();
		}
		else if (event.keyCode == '2' && (event.stateMask & SWT.MOD1) > 0 && (event.stateMask & SWT.ALT) > 0) {
			event.doit = false;
			commands.isTableMode();
		}
		else if (event.keyCode == '3' && (event.stateMask & SWT.MOD1) > 0 && (event.stateMask & SWT.ALT) > 0) {
			event.doit = false;
			commands.isJsonMode();
		}
		else if (event.keyCode == 'j' && (event.stateMask & SWT.MOD1) > 0) {
			// The key is consumed only when the selection can be opened and the editor is not
			// editable; otherwise it passes through to the widget.
			if (info.canOpenSelection() && !owner.editor.isEditable()) {
				event.doit = false;
				commands.reloadData();
			}
		}
		else if (event.keyCode == 'd' && (event.stateMask & SWT.MOD1) > 0) {
			if (info.canShowLoading()) {
				event.doit = false;
				commands.showLoading();
			}
		}
		else if (event.keyCode == 'u' && (event.stateMask & SWT.MOD1) > 0) {
			if (info.canEdit()) {
				event.doit = false;
				commands.setEditable(false);
			}
		}
		else if (event.keyCode == 'v' && (event.stateMask & SWT.MOD1) > 0) {
			if (info.canInsert()) {
				event.doit = false;
				commands.duplicateSelection();
			}
		}
		else if (event.keyCode == SWT.F8) {
			if (info.canInsert()) {
				event.doit = false;
				commands.setExpanded(false);
			}
		}
		else if (event.keyCode == SWT.DEL) {
			// Delete is always consumed. In edit mode it calls pasteSelection when allowed;
			// otherwise it calls hideLoading when removal is allowed.
			event.doit = false;
			if (owner.editor.isEditable()) {
				if (info.canPaste()) {
					commands.pasteSelection();
				}
			}
			else if (info.canRemove()) {
				commands.hideLoading();
			}
		}
		else if (event.keyCode == 'a' && (event.stateMask & SWT.MOD1) > 0) {
			// doit is left true here, so the widget's own MOD1+A handling still runs after
			// selectionChanged.
			commands.selectionChanged();
		}
		else if (event.keyCode == 'g' && (event.stateMask & SWT.MOD1) > 0) {
			event.doit = false;
			commands.onFocusGained();
		}		
	}
}
