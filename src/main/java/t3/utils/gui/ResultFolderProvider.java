package t3.utils.gui;

import org.eclipse.swt.custom.CTabFolder;

/**
 * A tab panel for the application window that shows its results in a folder of result tabs.
 */
public interface ResultFolderProvider {
	/**
	 * The folder to which the panel adds its result tabs.
	 */
	CTabFolder getResultFolder();
}
