package t3.utils.gui.wizard;

import t3.utils.executable.ManagedPropertyStore;

/**
 * A target page that writes either to a named file or to the clipboard. Subclasses choose the
 * file, check the path and give the labels of the two choices.
 */
public abstract class NamedPathPage extends ToggleOptionPage {

	protected NamedPathPage(String title, boolean clipboardAllowed, ManagedPropertyStore settings) {
		super(title, clipboardAllowed, settings);
	}

	/** Asks the user for the target file; null when none was chosen. */
	protected abstract String browse();

	/** Returns "" when the path is an acceptable target, else the error message. */
	protected abstract String validate(String path);

	protected abstract String getClipboardLabel();

	protected abstract String getTargetPrompt();

	@Override
	protected String getBrowsedPath() {
		return browse();
	}

	@Override
	protected String validatePath(String path) {
		return validate(path);
	}

	@Override
	protected String getClipboardDescription() {
		return getClipboardLabel();
	}

	@Override
	protected String getTextDescription() {
		return getTargetPrompt();
	}

	/** Checks and accepts the chosen target, as leaving the page does. */
	public boolean storeTarget() {
		// Calls super.tryAdvance(), not this.tryAdvance(): the override below calls storeTarget(),
		// so going through this would recurse without end.
		return super.tryAdvance();
	}

	@Override
	public boolean tryAdvance() {
		// Leaving the page goes through storeTarget(), so a subclass that overrides storeTarget()
		// also changes what leaving does.
		return storeTarget();
	}
}
