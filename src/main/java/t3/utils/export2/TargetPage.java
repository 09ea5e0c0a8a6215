package t3.utils.export2;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import t3.utils.executable.ManagedPropertyStore;
import t3.utils.gui.wizard.BasePage;

/**
 * Target page whose target is a file or a folder, picked in a type combo; the row for the chosen
 * type is built by the sub-class. Its state is kept in the fields its listeners update.
 */
public abstract class TargetPage extends BasePage {

	Combo targetTypeCombo;
	/**
	 * These are entry positions in targetTypeCombo, used to tell which row to build.
	 */
	int fileTypeIndex;
	int folderTypeIndex;
	Composite fileRow;
	Composite folderRow;
	Label hintLabel;
	Text pathText;
	Button browseButton;
	/** The path typed before the row was rebuilt; the new row starts with it. */
	String targetName;

	/** Copied from the page's enable checkbox. */
	boolean enabled;

	Text nameText;
	Button applyButton;
	String initialName;

	protected TargetPage(String name, ManagedPropertyStore settings) {
		super(name, settings);
	}

	/**
	 * Sub-classes build the row for each target type. This base class only holds the fields their
	 * listeners update.
	 */
	protected abstract void createFileRow(Composite parent);

	protected abstract void createFolderRow(Composite parent);
}
