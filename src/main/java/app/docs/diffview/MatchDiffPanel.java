/*
 * Shows one source and one target document of a multiple match side by side and lets the user pick
 * which value on each side to compare. loadItems copies up to 100 left and right values of a
 * RecordDifference into lists, and refillCombos lists them in two read-only combos.
 * updateComparison then wraps the selected pair in one DIFFERING CollectionDiffEntry and passes it
 * to the inherited setRows and loadDocuments(0, 1). setSettings has to run before loadItems,
 * because updateComparison reads the source and target names from the stored ComparisonConfig.
 */
package app.docs.diffview;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import t3.view.tree.CollectionDiffEntry;
import t3.config.ComparisonConfig;
import t3.config.RecordDifference;
import app.utils.document.SyncState;
import app.utils.gui.LayoutHelper;
import t3.utils.json.Escaping;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Panel displaying differences between two documents with the same match keys on two collections.
 *
 */
@SuppressWarnings("synthetic-access")
public class MatchDiffPanel extends SyncViewContainer
{
	/**
	 * Stored by setSettings; gives the source and target names of each entry that updateComparison
	 * builds.
	 */
	private ComparisonConfig		settings;
	private Combo					sourceCombo;
	private Combo					targetCombo;
	/**
	 * Shows the first string of the match's display pair, set through setMatchKeyText.
	 */
	private Label					matchKeyLabel;
	/**
	 * Values listed in sourceCombo, in the same order, so a combo index is also an index into this
	 * list; replaced on each loadItems call.
	 */
	private List					sourceItems;
	/**
	 * Values listed in targetCombo, kept index-aligned with it in the same way as sourceItems.
	 */
	private List					targetItems;
	/**
	 * Shows the second string of the match's display pair, set through setMatchValueText.
	 */
	private Label					matchValueLabel;

	/**
	 * Constructor. Creates the panels.
	 *
	 * @param parent Parent composite.
	 */
	public MatchDiffPanel(final Composite parent)
	{
		super(parent, false);
	}

	/**
	 * The key and value labels span three grid cells of the parent. The source block, an empty
	 * label and the target block then follow as one cell each. Both combos are read-only, so only
	 * listed values can be chosen, and each selection change reruns updateComparison.
	 */
	@Override
	protected void createFilterBar(final Composite parent)
	{
		Composite keyList = new Composite(parent, SWT.NONE);
		keyList.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).span(3, 1).indent(0, 5).create());
		keyList.setLayout(LayoutHelper.createGridLayout(2));

		Label k = new Label(keyList, SWT.NONE);
		k.setText("Match Key(s):");
		this.matchKeyLabel = new Label(keyList, SWT.NONE);
		this.matchKeyLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());

		k = new Label(keyList, SWT.NONE);
		k.setText("Match Value(s):");
		this.matchValueLabel = new Label(keyList, SWT.NONE);
		this.matchValueLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());

		keyList = new Composite(parent, SWT.NONE);
		keyList.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(0, 5).create());
		keyList.setLayout(LayoutHelper.createGridLayout(2));

		k = new Label(keyList, SWT.NONE);
		k.setText("Source Document:");
		this.sourceCombo = new Combo(keyList, SWT.DROP_DOWN | SWT.READ_ONLY);
		this.sourceCombo.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		this.sourceCombo.addSelectionListener(new SourceComboAdapter(this));

		// Empty label fills the middle cell between the source and target blocks, as
		// createSyncButtons also does for the button row.
		k = new Label(parent, SWT.NONE);
		k.setLayoutData(LayoutDataBuilder.fillDefaults().indent(0, 5).create());

		keyList = new Composite(parent, SWT.NONE);
		keyList.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(0, 5).create());
		keyList.setLayout(LayoutHelper.createGridLayout(2));

		k = new Label(keyList, SWT.NONE);
		k.setText("Target Document:");
		k.setLayoutData(LayoutDataBuilder.fillDefaults().create());
		this.targetCombo = new Combo(keyList, SWT.DROP_DOWN | SWT.READ_ONLY);
		this.targetCombo.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		this.targetCombo.addSelectionListener(new TargetComboAdapter(this));
	}

	/**
	 * Builds the row under the documents: the source label and the source-to-target button, an
	 * empty middle cell, then the target-to-source button and a right-aligned target label. Both
	 * buttons start disabled; TreeSelectionAdapter is one listener that changes their state.
	 */
	@Override
	protected void createSyncButtons(final Composite parent)
	{
		Composite buttonBar = new Composite(parent, SWT.NONE);
		buttonBar.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(0, 5).create());
		buttonBar.setLayout(LayoutHelper.createGridLayout(2));

		this.sourceLabel = new Label(buttonBar, SWT.NONE);
		this.sourceLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());

		this.syncToTargetButton = new Button(buttonBar, SWT.PUSH);
		this.syncToTargetButton.setText("Sync Selected \u27F6");
		this.syncToTargetButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).create());
		this.syncToTargetButton.setToolTipText("Synchronizes selected items to the target collection");
		this.syncToTargetButton.setEnabled(false);
		this.syncToTargetButton.addSelectionListener(new SyncSourceButtonAdapter(this));

		Label k = new Label(parent, SWT.NONE);
		k.setLayoutData(LayoutDataBuilder.fillDefaults().indent(0, 5).create());

		buttonBar = new Composite(parent, SWT.NONE);
		buttonBar.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(0, 5).create());
		buttonBar.setLayout(LayoutHelper.createGridLayout(2));

		this.syncToSourceButton = new Button(buttonBar, SWT.PUSH);
		this.syncToSourceButton.setText("\u27F5 Sync selected");
		this.syncToSourceButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).create());
		this.syncToSourceButton.setToolTipText("Synchronizes selected items to the target collection");
		this.syncToSourceButton.setEnabled(false);
		this.syncToSourceButton.addSelectionListener(new SyncTargetButtonAdapter(this));

		this.targetLabel = new Label(buttonBar, SWT.NONE);
		this.targetLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		this.targetLabel.setAlignment(SWT.RIGHT);
	}

	/**
	 * The from argument is not used, since this panel loads one row at a time. The method binds
	 * the collections that DocPairResultUpdater just rebuilt and expands document 0 on each
	 * non-empty side so its fields show at once. It then redraws the gap panel after both trees
	 * have changed.
	 */
	@Override
	protected void applyPage(final int from)
	{
		// Assign new document collections to views
		this.sourceView.setDocument(this.sourceDocs);
		this.targetView.setDocument(this.targetDocs);
		// Expand the first document on each side
		if (this.sourceDocs.size() > 0)
		{
			this.sourceView.getTreeView().getTreeViewer().setExpandedState(this.sourceDocs.getDocument(0), true);
		}
		if (this.targetDocs.size() > 0)
		{
			this.targetView.getTreeView().getTreeViewer().setExpandedState(this.targetDocs.getDocument(0), true);
		}
		this.gapPanel.redraw();
	}

	public void setMatchKeyText(final String text)
	{
		this.matchKeyLabel.setText(text);
	}

	public void setMatchValueText(final String text)
	{
		this.matchValueLabel.setText(text);
	}

	/**
	 * Load source and target values into combos.
	 *
	 * @param match Match whose values are listed.
	 */
	public void loadItems(final RecordDifference match)
	{
		// The counter stops each loop at the 101st value, so each list holds at most 100; for
		// example, a match with 250 left fields yields 100 source entries.
		int i = 0;
		this.sourceItems = new ArrayList<>();
		this.targetItems = new ArrayList<>();
		for (final Object item : match.getLeftFields())
		{
			i++;
			if (i > 100)
			{
				break;
			}

			this.sourceItems.add(item);
		}
		i = 0;
		for (final Object item : match.getRightFields())
		{
			i++;
			if (i > 100)
			{
				break;
			}

			this.targetItems.add(item);
		}

		// Refilling selects index 0 in both combos, so the first source value is compared with the
		// first target value right away.
		refillCombos();
	}

	/**
	 * Set the match configuration for this view.
	 *
	 * @param settings Original configuration.
	 */
	public void setSettings(final ComparisonConfig settings)
	{
		// Keeps the config for updateComparison and passes its match fields, compare mode,
		// comparison fields and ignored fields to the inherited filter, index, sort and projection
		// setters of the views.
		this.settings = settings;
		addFilterToViews(settings.getEffectiveMatchFields());
		addIndexToViews(settings.getCompareMode());
		addSortToViews(settings.getComparisonFields());
		addProjectionToViews(settings.getIgnoredFields());
	}

	/**
	 * Clears and refills both combos from the item lists, escaping each value's toString for
	 * display, so combo index i matches list index i. On an empty combo, SWT ignores select(0) and
	 * the selection index stays -1, which updateComparison treats as nothing to compare.
	 */
	@SuppressWarnings("boxing")
	void refillCombos()
	{
		this.sourceCombo.removeAll();
		this.targetCombo.removeAll();
		for (final Object source : this.sourceItems)
		{
			this.sourceCombo.add(Escaping.INSTANCE.escape(source.toString()));
		}
		for (final Object target : this.targetItems)
		{
			this.targetCombo.add(Escaping.INSTANCE.escape(target.toString()));
		}
		this.sourceCombo.select(0);
		this.targetCombo.select(0);
		updateComparison();
	}

	/**
	 * Returns without a change when either combo has no selection. Otherwise it builds one
	 * DIFFERING entry from the chosen values: selecting source 2 and target 0 compares
	 * sourceItems.get(2) with targetItems.get(0). That single row is then loaded from index 0.
	 */
	@SuppressWarnings("boxing")
	final void updateComparison()
	{
		final int si = this.sourceCombo.getSelectionIndex();
		final int ti = this.targetCombo.getSelectionIndex();
		if (si < 0 || ti < 0 || si > this.sourceItems.size() || ti > this.targetItems.size())
		{
			return;
		}

		final CollectionDiffEntry cde = new CollectionDiffEntry(SyncState.DIFFERING, this.settings.getSource(), this.settings.getTarget(),
				this.sourceItems.get(si), this.targetItems.get(ti));
		final ArrayList<CollectionDiffEntry> rows = new ArrayList<>();
		rows.add(cde);
		setRows(rows);
		loadDocuments(0, 1);
	}
}
