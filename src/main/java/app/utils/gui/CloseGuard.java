package app.utils.gui;

/**
 * Convenience interface for closing a window/tab. Grants or denies a request. 
 */
public interface CloseGuard {
	/**
	 * @param force If true, the properties tab will be closed even though there is unsaved data. 
	 */
	public boolean canClose(boolean force);
}
