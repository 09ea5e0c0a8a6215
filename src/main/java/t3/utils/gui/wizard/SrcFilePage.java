package t3.utils.gui.wizard;

import org.eclipse.swt.widgets.Composite;

import t3.utils.executable.ManagedPropertyStore;
import t3.utils.export2.DataSource;
import t3.utils.swt.GridLayoutBuilder;

/**
 * A source page that reads either a file or the clipboard. Subclasses choose the file, add their
 * own controls and checks, and give the labels of the two choices.
 */
public abstract class SrcFilePage extends ToggleOptionPage {

	protected SrcFilePage(String title, boolean clipboardAllowed, ManagedPropertyStore settings) {
		super(title, clipboardAllowed, settings);
	}

	/** Asks the user for the source file; null when none was chosen. */
	protected abstract String browseForFile();

	protected abstract String getAlternateLabel();

	protected abstract String getPageTitle();

	/** The valid target name for a name taken from the source. */
	protected abstract String normalizeName(String name);

	/**
	 * Replaces the characters MongoDB does not allow in a database name (database true) or a
	 * collection name with '_'; in a collection name dots are kept only with keepDots.
	 */
	protected static String toValidName(String name, boolean database, boolean keepDots) {
		// Database names lose all of these characters, '.' included, so keepDots has no effect for
		// them. Collection names lose only '$' and NUL. For example, ("a.b$c", false, false) gives
		// "a_b_c" and ("a.b$c", false, true) gives "a.b_c".
		String invalid = database ? "/\\. \"$*<>:|?" : "$\0";
		StringBuilder result = new StringBuilder();
		for (char c : name.toCharArray()) {
			// A dot counts as bad either because it is in the list (database) or because keepDots
			// is false.
			boolean bad = invalid.indexOf(c) >= 0 || (c == '.' && !keepDots);
			result.append(bad ? '_' : c);
		}
		return result.toString();
	}

	/** Builds the page's controls; subclasses add theirs after calling this. */
	protected void createPageControls(Composite parent, GridLayoutBuilder layoutBuilder) {
		// Calls super.createPathRow(): createPathRow() is overridden below to call this method, so
		// calling it through this would recurse.
		super.createPathRow(parent, layoutBuilder);
	}

	@Override
	protected void createPathRow(Composite parent, GridLayoutBuilder layoutBuilder) {
		// The base class builds its row through this hook, so a subclass's createPageControls()
		// runs in its place.
		createPageControls(parent, layoutBuilder);
	}

	/** Checks the chosen source; "" when it can be read. */
	public String validateInput() {
		// Calls super.validate(), because validate() is overridden to call this method.
		return super.validate();
	}

	@Override
	public String validate() {
		return validateInput();
	}

	/** Takes over the page's input when the user moves on. */
	public boolean commitInput() {
		// Calls super.tryAdvance() for the same reason: tryAdvance() is overridden to call this
		// method.
		return super.tryAdvance();
	}

	@Override
	public boolean tryAdvance() {
		return commitInput();
	}

	/** The chosen source: the clipboard or the file. */
	public DataSource getSelectedSource() {
		// The inherited target holds whichever choice the user made, clipboard or file.
		return getTargetFile();
	}

	@Override
	protected String validatePath(String path) {
		return checkPath(path, false, true);
	}

	@Override
	protected String getBrowsedPath() {
		return browseForFile();
	}

	@Override
	protected String getClipboardDescription() {
		return getAlternateLabel();
	}

	@Override
	protected String getTextDescription() {
		return getPageTitle();
	}
}
