package app.utils.gui;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Control;

import app.utils.ConfirmCloseable;

/**
 * Supports logic for closing the tab, including checking for unsaved data.
 */
public interface TabCloseGuard extends CloseGuard {
	
	public CTabFolder getTabFolder();
	
	public void dispose();
	
	/**
	 * Closes the selected tab if there is one. Otherwise closes the
	 * object itself.
	 */
	@Override
	default boolean canClose(boolean force) {
		// With no folder or no selected tab, the owner itself is closed.
		CTabFolder tabFolder = getTabFolder();
		if (tabFolder == null) {
			return closeDirectly(force);
		}
	
		final CTabItem tabItem = tabFolder.getSelection();
		if (tabItem == null) {
			return closeDirectly(force);
		}
		
		final Control tabControl = tabItem.getControl();
		// If the control returns false, stop the close request
		if (tabControl instanceof CloseGuard && !((CloseGuard)tabControl).canClose(force)) {
			return false;
		}
		
		// Not forced and the tab has unsaved data - keep the tab open.
		if (!force && tabControl instanceof ConfirmCloseable && ! ((ConfirmCloseable)tabControl).isSaved()) {
			return false;
		}
		tabItem.dispose();
		// Still false after disposing the tab, so the owner stays open. Only closeDirectly can
		// return true.
		return false;
	}
	
	public default boolean closeDirectly(boolean force) {
		// Unsaved data blocks the close unless it is forced.
		if (!force && this instanceof ConfirmCloseable && ! ((ConfirmCloseable) this).isSaved()) {
			return false;
		}
		this.dispose();
		return true;
	}

}
