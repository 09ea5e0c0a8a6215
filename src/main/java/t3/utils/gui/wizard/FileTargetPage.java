package t3.utils.gui.wizard;

import t3.utils.executable.ManagedPropertyStore;
import t3.utils.export2.DataSource;

/**
 * A target page that writes either to a file or to the clipboard. Subclasses choose the file,
 * check the input and give the labels of the two choices.
 */
public abstract class FileTargetPage extends ToggleOptionPage {

	/**
	 * The title, the clipboard flag and the settings are passed to ToggleOptionPage unchanged.
	 */
	protected FileTargetPage(String title, boolean clipboardAllowed, ManagedPropertyStore settings) {
		super(title, clipboardAllowed, settings);
	}

	/** Asks the user for the target file; null when none was chosen. */
	protected abstract String chooseFile();

	/** Returns "" when the file name is an acceptable target, else the error message. */
	protected abstract String resolveInput(String fileName);

	protected abstract String getClipboardLabel();

	protected abstract String getPrompt();

	/** Checks a path as {@link PathPickerPage#checkPath} does. */
	protected static String resolve(String path, boolean checkWriteable, boolean checkExists) {
		return checkPath(path, checkWriteable, checkExists);
	}

	/** The chosen target: the clipboard or the file. */
	public DataSource createSource() {
		return getTargetFile();
	}

	/**
	 * Each override below only forwards to an abstract method, so a subclass supplies the
	 * behaviour under these names.
	 */
	@Override
	protected String getBrowsedPath() {
		// A null result, when no file was chosen, is passed through unchanged.
		return chooseFile();
	}

	@Override
	protected String validatePath(String path) {
		return resolveInput(path);
	}

	@Override
	protected String getClipboardDescription() {
		return getClipboardLabel();
	}

	@Override
	protected String getTextDescription() {
		return getPrompt();
	}
}
