/*
 * Modal, resizable dialog that hosts a MatchDiffPanel for a single RecordDifference. The caller
 * must set the match, both connections and the config before open. createDialogArea passes them
 * into the panel: first the connections, then the settings, then loadItems. populateFields fills
 * the match key and value labels and the collection names. The button bar gets a Legend link on
 * the left and a Close button bound to the OK id.
 */
package app.docs.diffview;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

import t3.config.ComparisonConfig;
import t3.config.RecordDifference;
import app.utils.connman.Connection3;
import app.utils.gui.LayoutHelper;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Dialog showing the differences between the documents of a multiple match.
 *
 */
public class MultipleMatchDialog extends BaseDialog
{
	private RecordDifference	match;
	private MatchDiffPanel		diffPanel;
	private Connection3			sourceDocs;
	private Connection3			targetDocs;
	private ComparisonConfig	settings;

	public MultipleMatchDialog(final Shell activeShell)
	{
		super(activeShell);
		setBlockOnOpen(true);
		setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.RESIZE | SWT.APPLICATION_MODAL);
		setTitle("Multiple Match - Differences");
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent)
	{
		// The link is created first and the filler second, so the grabbing filler ends up between
		// the link and the Close button.
		final Link link = new Link(parent, SWT.PUSH);
		link.setText("<a>Legend</a>");
		link.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER).create());
		link.addSelectionListener(new LegendLinkAdapter(this));
		configureButtonBarLayout(parent);
		createButton(parent, OK, IDialogConstants.CLOSE_LABEL, true);
	}

	@Override
	protected Control createDialogArea(final Composite parent)
	{
		final Composite area = new Composite(parent, SWT.NONE);
		// hint(900, 400) gives the preferred starting width and height of the panel area.
		area.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).hint(900, 400).create());
		area.setLayout(LayoutHelper.createGridLayout(1));

		this.diffPanel = new MatchDiffPanel(area);
		this.diffPanel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		this.diffPanel.setSourceConnection(this.sourceDocs);
		this.diffPanel.setTargetConnection(this.targetDocs);
		// setSettings has to come before loadItems, since loadItems ends in updateComparison,
		// which reads the settings.
		this.diffPanel.setSettings(this.settings);
		this.diffPanel.loadItems(this.match);

		return area;
	}

	@Override
	protected void populateFields()
	{
		// toDisplayPair yields the key text first and the value text second.
		final Pair<String, String> pair = this.match.toDisplayPair();
		this.diffPanel.setMatchKeyText(pair.getFirst());
		this.diffPanel.setMatchValueText(pair.getSecond());
		this.diffPanel.updateCollectionLabels(this.settings.getSource(), this.settings.getTarget());
	}

	@Override
	protected void onCreated()
	{
		super.onCreated();
	}

	@Override
	protected Control createButtonBar(final Composite parent)
	{
		// The bar is made to fill the dialog's width, so the filler can push the Close button to
		// the right edge.
		final Control result = super.createButtonBar(parent);
		result.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		return result;
	}

	/**
	 * Changes the bar's grid to three unequal columns and adds a grabbing filler label that takes
	 * up the free width after the link.
	 */
	protected void configureButtonBarLayout(final Composite c)
	{
		// Create one additional column to put the legend link on the left
		((GridLayout) c.getLayout()).numColumns = 3;
		((GridLayout) c.getLayout()).makeColumnsEqualWidth = false;
		final Label filler = new Label(c, SWT.NONE);
		filler.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.FILL).grab(true, false).create());
	}

	public void setMatch(final RecordDifference match)
	{
		this.match = match;
	}

	public void setSourceDocs(final Connection3 sourceDocs)
	{
		this.sourceDocs = sourceDocs;
	}

	public void setTargetDocs(final Connection3 targetDocs)
	{
		this.targetDocs = targetDocs;
	}

	public void setSettings(final ComparisonConfig settings)
	{
		this.settings = settings;
	}
}
