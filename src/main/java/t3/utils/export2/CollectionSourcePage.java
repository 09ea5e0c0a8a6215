package t3.utils.export2;

import org.eclipse.swt.widgets.Composite;

import app.utils.connman.ConnectionManager2;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.export.conflict.CollectionExport;

/**
 * Collection picker page of the export and import wizards: the connection tree and the duplicate
 * handling mode of ExportDialog, under the names the wizard pages use.
 */
public class CollectionSourcePage extends ExportDialog
{
	/**
	 * Field initializers run after the ExportDialog constructor, so these start as its defaults.
	 * createContent copies them back, which means sub-classes set these fields rather than the
	 * inherited ones.
	 */
	protected String modeLabelText = modeLabel;
	protected String sourceLabelText = targetLabel;
	protected String connectLabelText = connectLabel;
	/**
	 * When false, no toolbar or context menu for new databases and collections is built.
	 */
	protected boolean showOptionsPanel = toolBarEnabled;

	public CollectionSourcePage(String name, ConnectionManager2 connectionManager, boolean reuseConnection, ManagedPropertyStore propertyStore)
	{
		super(name, connectionManager, reuseConnection, propertyStore);
	}

	@Override
	protected void createContent(Composite parent)
	{
		// Sub-classes set the texts in their constructors, after ExportDialog's defaults.
		modeLabel = modeLabelText;
		targetLabel = sourceLabelText;
		connectLabel = connectLabelText;
		toolBarEnabled = showOptionsPanel;
		super.createContent(parent);
	}

	@Override
	protected void addModeCombo(Composite parent)
	{
		createTargetFields(parent);
	}

	/**
	 * Adds the controls below the tree; sub-classes add their own before the mode combo.
	 */
	protected void createTargetFields(Composite comp)
	{
		super.addModeCombo(comp);
	}

	/** "" or null when the page may be left, else the error message. */
	public String validateInput()
	{
		return super.validate();
	}

	/**
	 * Going through validateInput means a sub-class override of it is what the wizard sees.
	 * validateInput calls super.validate directly, so the pair never recurses.
	 */
	@Override
	public String validate()
	{
		return validateInput();
	}

	/** Takes over the selected collection and mode when the user moves on. */
	public boolean commitInput()
	{
		return super.tryAdvance();
	}

	/**
	 * This follows the same pairing as validate: commitInput reaches super.tryAdvance directly, so
	 * overriding it does not loop.
	 */
	@Override
	public boolean tryAdvance()
	{
		return commitInput();
	}

	/** The duplicate handling chosen at the last commit. */
	public CollectionExport getImportSource()
	{
		return getConflictHandler();
	}

	/** The collection chosen at the last commit. */
	public CollectionTarget getSelectedMode()
	{
		return getTarget();
	}

	/** The collection selected in the tree now. */
	public CollectionTarget getSourceCollection()
	{
		return findSelectedTarget();
	}

	public void disposePages()
	{
		closeConnections();
	}
}
