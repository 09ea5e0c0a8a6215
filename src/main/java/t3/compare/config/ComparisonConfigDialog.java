/*
 * Lets the user edit a comparison configuration in a modal dialog with three tabs: match fields,
 * compare mode with its compare or ignored field lists plus batch size and number handling, and
 * source/target filter queries. The constructor copies the comparison's three field lists into
 * working FieldSpecList instances, and the tables edit only those lists through JFace viewers,
 * editing supports and listener objects built with this dialog. populateFields fills the filter
 * editors and the source/target labels. okPressed defers its work with asyncExec. It strips blank
 * rows, checks the filter JSON and the required field lists, and only then writes the settings
 * back to the comparison and closes.
 */
package t3.compare.config;

import com.google.common.base.Strings;

import java.util.Objects;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TableViewerFocusCellManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import t3.config.ComparisonConfig;
import t3.config.ComparisonOptions;
import t3.config.FieldSpec;
import t3.config.FieldSpecList;
import t3.config.MatchType;
import app.utils.Platform;
import app.utils.docsview.DocsTableViewer;
import app.utils.docsview.TableFocusCellHighlighter;
import app.utils.document.Document2;
import app.utils.gui.EditorActivationSupport;
import app.utils.gui.LayoutHelper;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.json.JsonParseException;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.json.bson.JsonParser;
import t3.utils.editor.CodeEditor;

/**
 * The widget fields left package-private can be reached by the listener classes of this package,
 * which are all constructed with this dialog.
 */
public class ComparisonConfigDialog extends BaseDialog {

	/**
	 * Working copies of the comparison's match, compare and ignored lists. The three tables show
	 * and edit these, and okPressed hands them to the comparison only after its checks pass.
	 */
	private final FieldSpecList matchFields = new FieldSpecList();
	private final FieldSpecList compareFields = new FieldSpecList();
	private final FieldSpecList ignoredFields = new FieldSpecList();
	/**
	 * Used only in okPressed to check that filter text parses; the parse result is discarded.
	 */
	private JsonParser jsonParser = new JsonParser();

	/**
	 * The configuration being edited; read while building widgets and in populateFields, and
	 * written only from okPressed.
	 */
	private ComparisonConfig comparison;

	CodeEditor sourceFilterText;
	private CodeEditor targetFilterText;

	TabFolder tabFolder;

	/**
	 * Null until setDocument is called; whatever it holds when each table is built is passed to
	 * that table's FieldEditingSupport.
	 */
	private Document2 document = null;

	private Label sourceLabel;

	private Label targetLabel;

	/**
	 * Stays null until createCompareFieldsTable runs, which is why setDocument checks it before
	 * forwarding.
	 */
	private FieldEditingSupport compareFieldsEditing = null;

	private DocsTableViewer compareFieldsViewer;

	DocsTableViewer matchFieldsViewer;

	private FieldEditingSupport matchFieldsEditing;

	Button compareAllFieldsButton;

	Button useSameFilterButton;

	CodeEditor filterText;

	Table matchFieldsTable;

	Table compareFieldsTable;

	Table ignoredFieldsTable;

	Button matchOnIdButton;

	Button compareSpecifiedButton;

	Button compareExceptIgnoredButton;

	private FieldEditingSupport ignoredFieldsEditing;

	private DocsTableViewer ignoredFieldsViewer;

	/**
	 * Holds the batch size as free text; it is parsed to a number only in okPressed.
	 */
	private Text batchSizeText;

	private Button numberEqualButton;

	/**
	 * Each entry of the three source lists becomes a new FieldSpec in the dialog's own lists.
	 * Adding or removing rows therefore never changes the comparison's lists before OK.
	 */
	public ComparisonConfigDialog(Shell parentShell, ComparisonConfig comparison) {
		super(parentShell);
		this.comparison = comparison;

		for (FieldSpec field : this.comparison.getMatchFields()) {
			matchFields.add(new FieldSpec(field));
		}

		for (FieldSpec field : this.comparison.getComparisonFields()) {
			compareFields.add(new FieldSpec(field));
		}

		for (FieldSpec field : this.comparison.getIgnoredFields()) {
			ignoredFields.add(new FieldSpec(field));
		}


		// With blocking on, the JFace open() call returns only after the dialog closes, and
		// APPLICATION_MODAL blocks input to the application's other windows meanwhile.
		setBlockOnOpen(true);
		setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.APPLICATION_MODAL | SWT.RESIZE);

		setTitle("Comparison Configuration");
	}
	/**
	 * OK is created as the default button, so pressing Enter in the dialog normally triggers
	 * okPressed.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				"Cancel", false);
	}

	/**
	 * The tabs are created in the order Match On, Compare, Filter, which gives them indices 0, 1
	 * and 2. okPressed jumps to a tab by those indices, so reordering these calls would send
	 * validation errors to the wrong tab.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		Composite mainComposite = new Composite(parent, SWT.NONE);
		// Requests a minimum of 700 by 500 pixels for the dialog area so the tables stay usable
		// when the shell is shrunk.
		mainComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true)
																				.minSize(700, 500).create());
		mainComposite.setLayout(GridLayoutBuilder.swtDefaults().numColumns(1).equalWidth(false)
																				.create());

		// The Source and Target value labels are left empty here; populateFields fills them.
		createSourceTargetLabels(mainComposite);

		tabFolder = new TabFolder(mainComposite, SWT.NONE);
		tabFolder.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());

		createMatchOnTab();

		createCompareTab();

		createFilterTab();

		return mainComposite;

	}
	/**
	 * Builds a two-column bar in which each caption takes its natural width and the value label
	 * beside it grabs the rest of the row.
	 */
	private void createSourceTargetLabels(Composite parent) {
		Composite sourceTargetBar = new Composite(parent, SWT.NONE);
		sourceTargetBar.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false)
																									 .create());
		sourceTargetBar.setLayout(LayoutHelper.createGridLayout(2));

		Label sourceLabelText = new Label(sourceTargetBar, SWT.NONE);
				sourceLabelText.setText("Source:");
				sourceLabelText.setLayoutData(LayoutDataBuilder.fillDefaults().create());
		sourceLabel = new Label(sourceTargetBar, SWT.NONE);
				sourceLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());

		Label targetLabelText = new Label(sourceTargetBar, SWT.NONE);
				targetLabelText.setText("Target:");
				targetLabelText.setLayoutData(LayoutDataBuilder.fillDefaults().create());
		targetLabel = new Label(sourceTargetBar, SWT.NONE);
				targetLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
	}
	/**
	 * Builds both filter layouts up front and stacks them in one StackLayout composite, which
	 * shows only its top control. Toggling the checkbox then swaps panels without rebuilding the
	 * editors, and the text in both survives a toggle.
	 */
	private void createFilterTab() {
		TabItem filterTab = new TabItem(tabFolder, SWT.NONE);
		filterTab.setText("Filter");

		Composite filterComposite = new Composite(tabFolder, SWT.NONE);
		filterComposite.setLayout(GridLayoutBuilder.fillDefaults().spacing(5, 10)
																									 .extendedMargins(5, 5, 5, 5)
																									 .numColumns(1).create());
		Composite filterLabelsComposite = new Composite(filterComposite, SWT.NONE);
		filterLabelsComposite.setLayout(LayoutHelper.createGridLayout(2));
		filterLabelsComposite.setLayoutData(
				LayoutDataBuilder.fillDefaults().grab(true, false).create());
			Label filterCriteriaLabel = new Label(filterLabelsComposite, SWT.NONE);
			filterCriteriaLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER)
																												 .create());
			filterCriteriaLabel.setText("Enter the filter criteria to limit the set of docu" +
																	"ments to compare:");
			LayoutHelper.addInfoIcon(
					filterLabelsComposite,
					"Enter the (source and target) JSON filter criteria to limit the set of docu" +
					"ments from the source and target collection to compare.\n" +
					"\n" +
					"Use " +
					"the same JSON syntax you would use to specify the criteria inside a db.col" +
					"lection.find(...) call.",
					400, 200);


		useSameFilterButton = new Button(filterComposite, SWT.CHECK);
		useSameFilterButton.setText("&Use the same filter criteria for source and target");
		useSameFilterButton.setLayoutData(LayoutDataBuilder.fillDefaults().span(2, 1).create());
		// Objects.equals treats two null queries as equal, so a comparison with no filter on
		// either side opens in single-filter mode. Queries that differ open the separate source
		// and target editors.
		useSameFilterButton.setSelection(Objects.equals(
			comparison.getSource().getFilterQuery(),
			comparison.getTarget().getFilterQuery()));

		Composite filterCriteriaComposite = new Composite(filterComposite, SWT.NONE);
		filterCriteriaComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		StackLayout filterCriteriaStackLayout = new StackLayout();
		filterCriteriaComposite.setLayout(filterCriteriaStackLayout );

			Composite sameFilterComposite = new Composite(filterCriteriaComposite, SWT.NONE);
			sameFilterComposite.setLayout(LayoutHelper.createGridLayout(1));

				Label filterCriteria = new Label(sameFilterComposite, SWT.NONE);
				filterCriteria.setText("Filter criteria");

				// This single editor is used when one query serves both sides; populateFields
				// seeds it with the source query.
				filterText = new CodeEditor(sameFilterComposite, SWT.NONE, 25);
			filterText.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());

			Composite differentFilterComposite = new Composite(filterCriteriaComposite, SWT.NONE);
			differentFilterComposite.setLayout(LayoutHelper.createGridLayout(2));

				Label sourceFilterCriteria = new Label(differentFilterComposite, SWT.NONE);
				sourceFilterCriteria.setText("Source filter criteria");

				Label targetFilterCriteria = new Label(differentFilterComposite, SWT.NONE);
				targetFilterCriteria.setText("Target filter criteria");

				sourceFilterText = new CodeEditor(differentFilterComposite, SWT.NONE, 25);
			sourceFilterText.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true)
																										 .create());

				targetFilterText = new CodeEditor(differentFilterComposite, SWT.NONE, 25);
			targetFilterText.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true)
																										 .create());

		// The listener gets the stack layout, both panels and their parent, which it needs in
		// order to change the top control and lay the panel out again.
		useSameFilterButton.addSelectionListener(new FilterToggleListener(this, filterCriteriaStackLayout, sameFilterComposite, differentFilterComposite, filterCriteriaComposite));
		// Sets the first visible panel to match the checkbox; a StackLayout with no topControl
		// would show neither panel.
		filterCriteriaStackLayout.topControl = useSameFilterButton.getSelection() ? sameFilterComposite : differentFilterComposite;

		filterTab.setControl(filterComposite);
	}
	/**
	 * Uses a two-column grid: the match table fills the left column and its Add/Remove bar the
	 * right one. The labels, radios, hint link and bottom hint span both columns.
	 */
	private void createMatchOnTab() {
		TabItem matchTab = new TabItem(tabFolder, SWT.NONE);
		matchTab.setText("Match On");

		Composite matchComposite = new Composite(tabFolder, SWT.NONE);
		matchComposite.setLayout(GridLayoutBuilder.fillDefaults().spacing(5, 10)
																								.extendedMargins(5, 5, 5, 5)
																								.numColumns(2)
																								.create());
			Composite matchLabelsComposite = new Composite(matchComposite, SWT.NONE);
			matchLabelsComposite.setLayout(LayoutHelper.createGridLayout(2));
			matchLabelsComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false)
																												 .span(2, 1)
																												 .create());
				Label matchFieldsLabel = new Label(matchLabelsComposite, SWT.NONE);
				matchFieldsLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER)
																															.create());
				matchFieldsLabel.setText("Enter fields that source and target documents need to" +
																 " match on:");

				LayoutHelper.addInfoIcon(
					matchLabelsComposite,
					"The specified match fields will be used to determine which document from th" +
					"e source collection should be compared to which document from the target collection." +
					"\n\nIt is highly recommended to choose fields\n  1) that have only unique values, and\n  2) f" +
					"or which the collections have an index.",
					400, 200);

				// Both radio buttons have matchComposite as parent, so SWT keeps only one of them
				// selected at a time.
				matchOnIdButton = new Button(matchComposite, SWT.RADIO);
				matchOnIdButton.setText("&Match on '_id'");
				matchOnIdButton.setLayoutData(LayoutDataBuilder.fillDefaults().span(2, 1)
																													.create());

				Button matchOnButton = new Button(matchComposite, SWT.RADIO);
				matchOnButton.setText("Match on &selected fields");
				matchOnButton.setLayoutData(LayoutDataBuilder.fillDefaults().span(2, 1)
																													.create());

				// The <a> markup makes only the words inside it clickable; clicks on them reach
				// OmitIdLinkListener.
				Link omitIdHint = new Link(matchComposite, SWT.PUSH);
				omitIdHint.setText("When not matching on '_id', consider " +
					"<a>omitting or ignoring</a> '_id' in the comparison");
				omitIdHint.setLayoutData(LayoutDataBuilder.fillDefaults().span(2, 1)
																											 .indent(15, 0)
																											 .create());

				omitIdHint.addSelectionListener(new OmitIdLinkListener(this));

				// Only the _id radio gets this listener here, and it also receives the other
				// radio. The listener for matchOnButton is added further down, once the Add and
				// Remove buttons it needs exist.
				matchOnIdButton.addSelectionListener(new MatchOnIdListener(this, matchOnButton));

			Composite matchFieldsComposite = new Composite(matchComposite, SWT.NONE);
			matchFieldsComposite.setLayoutData(LayoutDataBuilder.fillDefaults().indent(15, 0)
																															.grab(true, true)
																															.create());

				// SWT.MULTI allows several rows to be selected, so Remove can delete them in one
				// step.
				matchFieldsTable = new Table(matchFieldsComposite, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
				matchFieldsTable.setHeaderVisible(true);
				matchFieldsTable.setLinesVisible(true);

				TableColumn matchFieldsColumn = new TableColumn(matchFieldsTable, SWT.NONE);
						matchFieldsColumn.setText("Match Field");

				// With a single column of weight 1, that column always takes the full table width.
				TableColumnLayout matchFieldsLayout = new TableColumnLayout();
				matchFieldsLayout.setColumnData(matchFieldsColumn,
					new ColumnWeightData(1));
				matchFieldsComposite.setLayout(matchFieldsLayout);

				matchFieldsViewer = new DocsTableViewer(matchFieldsTable);

				TableViewerColumn matchFieldName = new TableViewerColumn(matchFieldsViewer,
					matchFieldsColumn);
				// The match table has one editable name column and no Match on column, unlike the
				// compare and ignored tables. New rows here are created with MatchType.N_A.
				matchFieldName.setLabelProvider(new MatchFieldLabelProvider(this));
				matchFieldsEditing = new FieldEditingSupport(matchFieldsViewer);
				// If setDocument has not been called yet this passes null; a later setDocument
				// call forwards the document to this support.
				matchFieldsEditing.setDocument(document);
				matchFieldName.setEditingSupport(matchFieldsEditing);

				TableViewerFocusCellManager matchFieldsFocusManager = new TableViewerFocusCellManager(
					matchFieldsViewer, new TableFocusCellHighlighter(matchFieldsViewer));
				matchFieldsViewer.setFocusCellManager(matchFieldsFocusManager);
				EditorActivationSupport matchFieldsActivationSupport = new EditorActivationSupport(
					matchFieldsViewer);
				TableViewerEditor.create(matchFieldsViewer, matchFieldsFocusManager,
					matchFieldsActivationSupport, 40);
				matchFieldsViewer.setContentProvider(new MatchFieldContentProvider(this));
				// The viewer's input is the working list itself. The add and remove methods change
				// matchFields directly and then call refresh to redraw.
				matchFieldsViewer.setInput(matchFields);

				matchFieldsTable.addMouseListener(new MatchFieldsMouseListener(this));

				// Creates a context menu owned by the table. Its menu listener is given the menu
				// so it can fill it when it is shown.
				Menu matchFieldsMenu = new Menu(matchFieldsTable);
				matchFieldsTable.setMenu(matchFieldsMenu);
				matchFieldsMenu.addMenuListener(new MatchFieldsMenuListener(this, matchFieldsMenu));

				matchFieldsTable.addKeyListener(new MatchFieldsKeyListener(this));

			Composite matchFieldsButtonBar = new Composite(matchComposite, SWT.NONE);
			matchFieldsButtonBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL,
				SWT.FILL).grab(false, true).create());
			matchFieldsButtonBar.setLayout(GridLayoutBuilder.swtDefaults().numColumns(1)
																														.spacing(5, 2)
																														.extendedMargins(0, 0, 0, 0)
																														.margins(0, 0)
																														.create());
				Button addMatchFieldButton = new Button(matchFieldsButtonBar, SWT.PUSH);
				addMatchFieldButton.setText("&Add");
				addMatchFieldButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL,
					SWT.FILL).grab(true, false).create());
				addMatchFieldButton.setAlignment(SWT.CENTER);
				addMatchFieldButton.addSelectionListener(new AddMatchFieldListener(this));

				Button removeMatchFieldButton = new Button(matchFieldsButtonBar, SWT.PUSH);
				removeMatchFieldButton.setText("R&emove");
				removeMatchFieldButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL,
					SWT.FILL).grab(true, false).create());
				// This disabled state is overwritten at the end of the method, where Remove is
				// enabled whenever matching on selected fields.
				removeMatchFieldButton.setEnabled(false);
				removeMatchFieldButton.setAlignment(SWT.CENTER);
				removeMatchFieldButton.addSelectionListener(new RemoveMatchFieldListener(this));

			Label matchOnHint = new Label(matchComposite, SWT.NONE);
			matchOnHint.setText("Hint: For better performance, it is recommended to use a sin" +
													"gle match field");
			matchOnHint.setLayoutData(LayoutDataBuilder.fillDefaults().span(2, 1)
																											 .indent(15, 0)
																											 .create());

			// These listeners are attached only after both button bars exist, because they need
			// the Add and Remove buttons.
			matchFieldsTable.addSelectionListener(new MatchFieldsSelectionListener(this, removeMatchFieldButton));
			matchOnButton.addSelectionListener(new MatchOnSelectionListener(this, matchOnButton, addMatchFieldButton, removeMatchFieldButton));

		// The initial state follows isMatchOnId. When true, the _id radio is selected and the
		// table, Add and Remove are disabled; when false, the selected-fields radio is selected
		// and all three are enabled.
		matchOnIdButton.setSelection(comparison.isMatchOnId());
		matchOnButton.setSelection(!comparison.isMatchOnId());
		addMatchFieldButton.setEnabled(matchOnButton.getSelection());
		removeMatchFieldButton.setEnabled(matchOnButton.getSelection());
		matchFieldsTable.setEnabled(! comparison.isMatchOnId());

		matchTab.setControl(matchComposite);
	}
	/**
	 * Builds a single-column layout. The compare-fields and ignored-fields panels sit below their
	 * radios and are collapsed to a zero size hint while inactive; showCompareFieldsPanel and
	 * showIgnoredFieldsPanel swap which one grows.
	 */
	private void createCompareTab() {
		TabItem compareTab = new TabItem(tabFolder, SWT.NONE);
		compareTab.setText("Compare");

		Composite compareComposite = new Composite(tabFolder, SWT.NONE);
		compareComposite.setLayout(GridLayoutBuilder.fillDefaults().spacing(5, 5)
																									 .extendedMargins(5, 5, 5, 5)
																									 .numColumns(1).create());

			Composite batchComposite = new Composite(compareComposite, SWT.NONE);
			batchComposite.setLayout(LayoutHelper.createGridLayout(4));
			batchComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true,false).create());

				Label compareDocumentsInBatchesLabel = new Label(batchComposite, SWT.NONE);
				compareDocumentsInBatchesLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER)
																																			.create());
				compareDocumentsInBatchesLabel.setText("Compare documents in batches of");

				batchSizeText = new Text(batchComposite, SWT.BORDER);
				batchSizeText.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER)
																													.hint(75, -1)
																													.create());
				// Concatenating with "" turns the stored batch size into text, e.g. 1000 becomes
				// "1000".
				batchSizeText.setText("" + comparison.getBatchSize());

				Label documentsLabel = new Label(batchComposite, SWT.NONE);
				documentsLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER)
																														.create());
				documentsLabel.setText("documents");

				LayoutHelper.addInfoIcon(batchComposite,
				"This specifies the number of documents that will be read in one batch into memory for comparison." +
				"\n\nIn general, the larger this number, the faster the comparison will proceed, but the more memory is needed." +
				"\nIf this number becomes too large, the resulting match query that needs to be run on the target server for each batch of source documents might also become too large to fit into the maximum BSON size of 16MB per query." +
				"\n1000 is the default batch size.",
				400, 200);

			Composite numberTypeComposite = new Composite(compareComposite, SWT.NONE);
			numberTypeComposite.setLayout(LayoutHelper.createGridLayout(2));
			numberTypeComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false)
																															 .indent(0, 5)
																															 .create());
				// Read back with getSelection in okPressed and stored through setNumbersEqual.
				numberEqualButton = new Button(numberTypeComposite, SWT.CHECK);
				numberEqualButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER)
																															.create());
				numberEqualButton.setText("Treat all Number types (Int32, Int64, Double) as equal");
				numberEqualButton.setSelection(comparison.isNumbersEqual());

				LayoutHelper.addInfoIcon(numberTypeComposite,
				"If left unchecked, NumberInt(5), NumberLong(5), and 5.0 will be considered different values and" +
				" and will show up as differences.\nIf checked, equal values in Int32, Int64 and Double fields will" +
				" be considered equal and not show up as differences.",
				400, 200);

			Composite compareFieldsHeaderComposite = new Composite(compareComposite, SWT.NONE);
			compareFieldsHeaderComposite.setLayout(LayoutHelper.createGridLayout(2));
			compareFieldsHeaderComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false)
																															  .indent(0, 5)
																															  .create());
				Label compareFieldsLabel = new Label(compareFieldsHeaderComposite, SWT.NONE);
				compareFieldsLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER)
																																.create());
				compareFieldsLabel.setText("Compare the following fields:");
				LayoutHelper.addInfoIcon(
					compareFieldsHeaderComposite,
					"For each source document, the specified compare fields will be compared to " +
					"their respective namesakes in the matched target document to determine how" +
					" these matching documents differ.\n\nYou can also choose 'Compare all fields'." +
					" In that (default) case, each field of a source document will be compared with" +
					" its namesake in the matched target document.",
					400, 200);
			// The three compare-mode radios all have compareComposite as parent, so SWT keeps only
			// one of them selected at a time.
			compareAllFieldsButton = new Button(compareComposite, SWT.RADIO);
			compareAllFieldsButton.setText("&Compare all fields");
			compareAllFieldsButton.setLayoutData(LayoutDataBuilder.fillDefaults().indent(5, 0).create());

			// Adds a spacer row of zero height between the first two radios.
			new Label(compareComposite, SWT.NONE).setLayoutData(LayoutDataBuilder.fillDefaults().grab(false, false)
																																								 .hint(-1, 0).create());

			compareSpecifiedButton = new Button(compareComposite, SWT.RADIO);
			compareSpecifiedButton.setText("C&ompare specified fields only");
			compareSpecifiedButton.setLayoutData(LayoutDataBuilder.fillDefaults().indent(5, 0).create());

			Composite compareFieldsComposite = new Composite(compareComposite, SWT.NONE);
			// The panel starts collapsed: a 0 by 0 hint without grab gives it no space, and
			// setVisible(false) hides it until showCompareFieldsPanel enlarges it.
			compareFieldsComposite.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.TOP)
																																 .grab(false, false)
																																 .hint(0, 0)
																																 .create());
			compareFieldsComposite.setLayout(LayoutHelper.createGridLayout(2));
			compareFieldsComposite.setVisible(false);
				createCompareFieldsTable(compareFieldsComposite);

				Composite compareFieldsButtonBar = new Composite(compareFieldsComposite, SWT.NONE);
				compareFieldsButtonBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL,
					SWT.FILL).grab(false, true).create());
				compareFieldsButtonBar.setLayout(GridLayoutBuilder.swtDefaults().numColumns(1)
																															 .spacing(5, 2)
																															 .extendedMargins(0, 0, 0, 0)
																															 .margins(0, 0)
																															 .create());
					Button addCompareFieldButton = new Button(compareFieldsButtonBar, SWT.PUSH);
					addCompareFieldButton.setText("&Add");
					addCompareFieldButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL,
						SWT.FILL).grab(true, false).create());
					addCompareFieldButton.setAlignment(SWT.CENTER);
					addCompareFieldButton.addSelectionListener(new AddCompareFieldListener(this));

					// This local is the compare table's Remove button. It stays disabled until the
					// compare table's selection listener below enables it.
					Button removeMatchFieldButton = new Button(compareFieldsButtonBar, SWT.PUSH);
					removeMatchFieldButton.setText("R&emove");
					removeMatchFieldButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL,
						SWT.FILL).grab(true, false).create());
					removeMatchFieldButton.setAlignment(SWT.CENTER);
					removeMatchFieldButton.setEnabled(false);

					removeMatchFieldButton.addSelectionListener(new RemoveCompareFieldListener(this));

					compareFieldsTable.addSelectionListener(new CompareFieldsSelectionListener(this, removeMatchFieldButton));

			compareExceptIgnoredButton = new Button(compareComposite, SWT.RADIO);
			compareExceptIgnoredButton.setText("Compar&e all fields except specified ignored fields");
			compareExceptIgnoredButton.setLayoutData(LayoutDataBuilder.fillDefaults().indent(5, 0).create());

			Composite ignoredFieldsComposite = new Composite(compareComposite, SWT.NONE);
			ignoredFieldsComposite.setLayout(LayoutHelper.createGridLayout(2));
			// Starts collapsed by a zero size hint without grab; showIgnoredFieldsPanel gives it
			// room.
			ignoredFieldsComposite.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.TOP)
																																	 .grab(false, false)
																																	 .hint(0, 0)
																																	 .create());
				createIgnoredFieldsTable(ignoredFieldsComposite);

				Composite ignoredFieldsButtonBar = new Composite(ignoredFieldsComposite, SWT.NONE);
				ignoredFieldsButtonBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL,
					SWT.FILL).grab(false, true).create());
				ignoredFieldsButtonBar.setLayout(GridLayoutBuilder.swtDefaults().numColumns(1)
																																.spacing(5, 2)
																																.extendedMargins(0, 0, 0, 0)
																																.margins(0, 0)
																																.create());

					Button addIgnoredFieldButton = new Button(ignoredFieldsButtonBar, SWT.PUSH);
					addIgnoredFieldButton.setText("&Add");
					addIgnoredFieldButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL,
						SWT.FILL).grab(true, false).create());
					addIgnoredFieldButton.setAlignment(SWT.CENTER);
					addIgnoredFieldButton.addSelectionListener(new AddIgnoredFieldListener(this));

					Button removeIgnoredFieldButton = new Button(ignoredFieldsButtonBar, SWT.PUSH);
					removeIgnoredFieldButton.setText("R&emove");
					removeIgnoredFieldButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL,
						SWT.FILL).grab(true, false).create());
					removeIgnoredFieldButton.setAlignment(SWT.CENTER);
					removeIgnoredFieldButton.setEnabled(false);

					removeIgnoredFieldButton.addSelectionListener(new RemoveIgnoredFieldListener(this));

					ignoredFieldsTable.addSelectionListener(new IgnoredFieldsSelectionListener(this, removeIgnoredFieldButton));

		// Each mode listener receives the compare tab composite and both panels, so it can resize
		// the panels and lay them out again.
		compareAllFieldsButton.addSelectionListener(new CompareAllListener(this, compareFieldsComposite, ignoredFieldsComposite, compareComposite));

		compareSpecifiedButton.addSelectionListener(new CompareSpecifiedListener(this, compareComposite, compareFieldsComposite, ignoredFieldsComposite));

		compareExceptIgnoredButton.addSelectionListener(new CompareExceptListener(this, compareComposite, compareFieldsComposite, ignoredFieldsComposite));

		// Only the radio matching the stored compare mode is selected. If the mode is none of the
		// three, no radio starts selected.
		compareAllFieldsButton.setSelection(comparison.getCompareMode() == ComparisonOptions.ALL_FIELDS);
		compareSpecifiedButton.setSelection(comparison.getCompareMode() == ComparisonOptions.SPECIFIC_FIELDS);
		compareExceptIgnoredButton.setSelection(comparison.getCompareMode() == ComparisonOptions.IGNORE_FIELDS);

		// Only the specific-fields and ignored-fields modes need a panel opened; ALL_FIELDS keeps
		// both panels collapsed as built above.
		if(compareSpecifiedButton.getSelection()){
			showCompareFieldsPanel(compareComposite, compareFieldsComposite, ignoredFieldsComposite);
		}
		else if(compareExceptIgnoredButton.getSelection()){
			showIgnoredFieldsPanel(compareComposite, compareFieldsComposite, ignoredFieldsComposite);
		}

		compareTab.setControl(compareComposite);
	}
	/**
	 * Builds the compare table with a name column and a Match on column and binds its viewer to
	 * compareFields. It assigns compareFieldsTable, compareFieldsViewer and compareFieldsEditing,
	 * which createCompareTab uses right after this call.
	 */
	private void createCompareFieldsTable(Composite compareFieldsComposite) {
		Composite compareFieldsTableComposite = new Composite(compareFieldsComposite,
			SWT.NONE);
		compareFieldsTableComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true)
																																	.indent(15, 0)
																																	.create());
			compareFieldsTable = new Table(compareFieldsTableComposite, SWT.MULTI
				| SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
			compareFieldsTable.setHeaderVisible(true);
			compareFieldsTable.setLinesVisible(true);

			TableColumn compareFieldsNameColumn = new TableColumn(compareFieldsTable, SWT.NONE);
			compareFieldsNameColumn.setText("Compare Field");

			TableColumn compareFieldsMatchOnColumn = new TableColumn(compareFieldsTable, SWT.NONE);
			compareFieldsMatchOnColumn.setText("Match on");

			// Weights 5 and 2 split the width 5:7 and 2:7, so a table about 700 pixels wide gives
			// roughly 500 and 200 pixels.
			TableColumnLayout compareFieldsLayout = new TableColumnLayout();
			compareFieldsLayout.setColumnData(compareFieldsNameColumn,
				new ColumnWeightData(5));
			compareFieldsLayout.setColumnData(compareFieldsMatchOnColumn,
				new ColumnWeightData(2));
			compareFieldsTableComposite.setLayout(compareFieldsLayout);
			compareFieldsViewer = new DocsTableViewer(compareFieldsTable);

			TableViewerColumn compareFieldName = new TableViewerColumn(compareFieldsViewer,
				compareFieldsNameColumn);
			TableViewerColumn compareFieldMatchOn = new TableViewerColumn(compareFieldsViewer,
				compareFieldsMatchOnColumn);
			compareFieldName.setLabelProvider(new CompareFieldLabelProvider(this));
			compareFieldMatchOn.setLabelProvider(new CompareMatchOnLabelProvider(this));

			compareFieldsEditing = new FieldEditingSupport(compareFieldsViewer);
			compareFieldsEditing.setDocument(document);
			compareFieldName.setEditingSupport(compareFieldsEditing);
			// The Match on column gets its own MatchOnEditingSupport. Only the name column's
			// FieldEditingSupport receives the document.
			compareFieldMatchOn.setEditingSupport(new MatchOnEditingSupport(
				compareFieldsViewer));

			// The focus cell manager tracks which cell has keyboard focus and paints it through
			// the highlighter. TableViewerEditor uses it, together with the activation support, to
			// decide when a cell editor opens.
			TableViewerFocusCellManager compareFieldsFocusManager = new TableViewerFocusCellManager(
				compareFieldsViewer, new TableFocusCellHighlighter(compareFieldsViewer));
			compareFieldsViewer.setFocusCellManager(compareFieldsFocusManager);
			EditorActivationSupport compareFieldsActivationSupport = new EditorActivationSupport(
				compareFieldsViewer);
			TableViewerEditor.create(compareFieldsViewer, compareFieldsFocusManager,
				compareFieldsActivationSupport, 40);

			compareFieldsViewer.setContentProvider(new CompareFieldContentProvider(this));
			compareFieldsViewer.setInput(compareFields);

			compareFieldsTable.addMouseListener(new CompareFieldsMouseListener(this));

			Menu compareFieldsMenu = new Menu(compareFieldsTable);
			compareFieldsTable.setMenu(compareFieldsMenu);

			compareFieldsMenu.addMenuListener(new CompareFieldsMenuListener(this, compareFieldsMenu));

			compareFieldsTable.addKeyListener(new CompareFieldsKeyListener(this));
	}
	/**
	 * Mirrors createCompareFieldsTable for the ignored list: the same two columns and weights,
	 * bound to ignoredFields with its own viewer, editing supports, menu, mouse and key listeners.
	 */
	private void createIgnoredFieldsTable(Composite ignoredFieldsComposite) {
		Composite ignoredFieldsTableComposite = new Composite(ignoredFieldsComposite,
			SWT.NONE);
		ignoredFieldsTableComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true)
																																		.indent(15, 0)
																																		.create());
			ignoredFieldsTable = new Table(ignoredFieldsTableComposite, SWT.MULTI
				| SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
			ignoredFieldsTable.setHeaderVisible(true);
			ignoredFieldsTable.setLinesVisible(true);

			TableColumn ignoredFieldsNameColumn = new TableColumn(ignoredFieldsTable, SWT.NONE);
			ignoredFieldsNameColumn.setText("Ignored Field");

			TableColumn ignoredFieldsMatchOnColumn = new TableColumn(ignoredFieldsTable, SWT.NONE);
			ignoredFieldsMatchOnColumn.setText("Match on");

			TableColumnLayout ignoredFieldsLayout = new TableColumnLayout();
			ignoredFieldsLayout.setColumnData(ignoredFieldsNameColumn,
				new ColumnWeightData(5));
			ignoredFieldsLayout.setColumnData(ignoredFieldsMatchOnColumn,
				new ColumnWeightData(2));
			ignoredFieldsTableComposite.setLayout(ignoredFieldsLayout);
			ignoredFieldsViewer = new DocsTableViewer(ignoredFieldsTable);

			TableViewerColumn ignoredFieldName = new TableViewerColumn(ignoredFieldsViewer,
				ignoredFieldsNameColumn);
			TableViewerColumn ignoredFieldMatchOn = new TableViewerColumn(ignoredFieldsViewer,
				ignoredFieldsMatchOnColumn);
			ignoredFieldName.setLabelProvider(new IgnoredFieldLabelProvider(this));
			ignoredFieldMatchOn.setLabelProvider(new IgnoredMatchOnLabelProvider(this));

			ignoredFieldsEditing = new FieldEditingSupport(ignoredFieldsViewer);
			ignoredFieldsEditing.setDocument(document);
			ignoredFieldName.setEditingSupport(ignoredFieldsEditing);
			ignoredFieldMatchOn.setEditingSupport(new MatchOnEditingSupport(
				ignoredFieldsViewer));

			TableViewerFocusCellManager ignoredFieldsFocusManager = new TableViewerFocusCellManager(
				ignoredFieldsViewer, new TableFocusCellHighlighter(ignoredFieldsViewer));
			ignoredFieldsViewer.setFocusCellManager(ignoredFieldsFocusManager);
			EditorActivationSupport ignoredFieldsActivationSupport = new EditorActivationSupport(
				ignoredFieldsViewer);
			TableViewerEditor.create(ignoredFieldsViewer, ignoredFieldsFocusManager,
				ignoredFieldsActivationSupport, 40);

			ignoredFieldsViewer.setContentProvider(new IgnoredFieldContentProvider(this));
			ignoredFieldsViewer.setInput(ignoredFields);

			ignoredFieldsTable.addMouseListener(new IgnoredFieldsMouseListener(this));

			Menu ignoredFieldsMenu = new Menu(ignoredFieldsTable);
			ignoredFieldsTable.setMenu(ignoredFieldsMenu);

			ignoredFieldsMenu.addMenuListener(new IgnoredFieldsMenuListener(this, ignoredFieldsMenu));

			ignoredFieldsTable.addKeyListener(new IgnoredFieldsKeyListener(this));
	}

	/**
	 * Gives the compare panel a grabbing fill layout and shows it, then collapses the ignored
	 * panel back to zero-hint data and hides it. layout(true, true) recomputes every descendant;
	 * without it the new layout data would not take effect until the next layout pass.
	 */
	final void showCompareFieldsPanel(Composite compareComposite,
		Composite compareFieldsComposite, Composite ignoredFieldsComposite) {
		compareFieldsComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		compareFieldsComposite.setVisible(true);

		ignoredFieldsComposite.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT,
			SWT.TOP).grab(false, false).hint(0, 0).create());

		ignoredFieldsComposite.setVisible(false);
		compareComposite.layout(true, true);
	}

	/**
	 * Inverse of showCompareFieldsPanel: the same steps with the roles of the two panels swapped.
	 */
	final void showIgnoredFieldsPanel(Composite compareComposite,
		Composite compareFieldsComposite, Composite ignoredFieldsComposite) {
		ignoredFieldsComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		ignoredFieldsComposite.setVisible(true);

		compareFieldsComposite.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT,
			SWT.TOP).grab(false, false).hint(0, 0).create());

		compareFieldsComposite.setVisible(false);
		compareComposite.layout(true, true);
	}

	/**
	 * Focus moves to the table first, and the rest runs later through asyncExec, after pending
	 * events such as that focus change have been handled. Empty rows are purged before a blank row
	 * is appended, so pressing Add twice without typing still leaves one blank row. editElement
	 * then opens the new row's name cell for typing.
	 */
	final void addMatchField() {
		matchFieldsTable.forceFocus();
		getShell().getDisplay().asyncExec(() -> {
			removeEmptyFields(matchFields);
			FieldSpec field = new FieldSpec("", MatchType.N_A);
			matchFields.add(field);
			matchFieldsViewer.refresh(true);
			matchFieldsViewer.setSelection(new StructuredSelection(""), true);
			matchFieldsViewer.editElement(field, 0);
		});
	}

	/**
	 * Does nothing when no row is selected or when the first selected row's data is not a
	 * FieldSpec. Otherwise each selected row's element is passed to removeIdentity and the viewer
	 * is refreshed.
	 */
	final void removeMatchFields() {
		TableItem[] selection = matchFieldsViewer.getTable().getSelection();
		if (selection == null || selection.length == 0) { return; }

		if (! (selection[0].getData() instanceof FieldSpec)) { return; }

		for (TableItem item : selection) {
			matchFields.removeIdentity(item.getData());
		}

		matchFieldsViewer.refresh(true);
	}

	/**
	 * Follows the same sequence as addMatchField on the compare list, except that new rows start
	 * as MatchType.ABSOLUTE_PATH instead of N_A.
	 */
	final void addCompareField() {
		compareFieldsTable.forceFocus();
		getShell().getDisplay().asyncExec(() -> {
			removeEmptyFields(compareFields);
			FieldSpec field = new FieldSpec("", MatchType.ABSOLUTE_PATH);
			compareFields.add(field);
			compareFieldsViewer.refresh(true);
			compareFieldsViewer.setSelection(new StructuredSelection(""), true);
			compareFieldsViewer.editElement(field, 0);
		});
	}

	/**
	 * Follows the same steps as removeMatchFields, applied to the compare list and its viewer.
	 */
	final void removeCompareFields() {
		TableItem[] selection = compareFieldsViewer.getTable().getSelection();
		if (selection == null || selection.length == 0) { return; }

		if (! (selection[0].getData() instanceof FieldSpec)) { return; }

		for (TableItem item : selection) {
			compareFields.removeIdentity(item.getData());
		}

		compareFieldsViewer.refresh(true);
	}

	/**
	 * Follows the same sequence as addCompareField, applied to the ignored list; blank ignored
	 * rows also start as ABSOLUTE_PATH.
	 */
	final void addIgnoredField() {
		ignoredFieldsTable.forceFocus();
		getShell().getDisplay().asyncExec(() -> {
			removeEmptyFields(ignoredFields);
			FieldSpec field = new FieldSpec("", MatchType.ABSOLUTE_PATH);
			ignoredFields.add(field);
			ignoredFieldsViewer.refresh(true);
			ignoredFieldsViewer.setSelection(new StructuredSelection(""), true);
			ignoredFieldsViewer.editElement(field, 0);
		});
	}

	/**
	 * Follows the same steps as removeMatchFields, applied to the ignored list and its viewer.
	 */
	final void removeIgnoredFields() {
		TableItem[] selection = ignoredFieldsViewer.getTable().getSelection();
		if (selection == null || selection.length == 0) { return; }

		if (! (selection[0].getData() instanceof FieldSpec)) { return; }

		for (TableItem item : selection) {
			ignoredFields.removeIdentity(item.getData());
		}

		ignoredFieldsViewer.refresh(true);
	}
	/**
	 * Overrides the BaseDialog hook that writes the initial text. The single filter editor and the
	 * source editor both start with the source query, so single-filter mode shows the source
	 * query.
	 */
	@Override
	protected void populateFields() {
		this.filterText.setText(comparison.getSource().getFilterQuery());
		this.sourceFilterText.setText(comparison.getSource().getFilterQuery());
		this.targetFilterText.setText(comparison.getTarget().getFilterQuery());
		// Each label reads database.collection (connection name); e.g. database shop, collection
		// orders and connection local show as shop.orders (local).
		this.sourceLabel.setText(
			comparison.getSource().getDatabaseName() + "." +
			comparison.getSource().getCollectionName() + " (" +
			comparison.getSource().getConnectionInfo().getName() + ")");
		this.targetLabel.setText(
			comparison.getTarget().getDatabaseName() + "." +
			comparison.getTarget().getCollectionName() + " (" +
			comparison.getTarget().getConnectionInfo().getName() + ")");
	}

	/**
	 * Removes null entries and entries whose fieldName is null or empty, changing the list in
	 * place. The index advances only when an entry is kept, because the loop relies on remove(i)
	 * shifting the next entry into i. For [a, "", null, b], "" is dropped at index 1, then null
	 * also at index 1, which leaves a and b.
	 */
	private static void removeEmptyFields(FieldSpecList spaceFields) {
		int i = 0;
		while (i < spaceFields.size()) {
			FieldSpec field = spaceFields.getField(i);
			if (field == null) {
				spaceFields.remove(i);
				continue;
			} else if (Strings.isNullOrEmpty(field.fieldName)) {
				spaceFields.remove(i);
				continue;
			} else {
				i++;
			}
		}
	}
	/**
	 * Runs its checks inside asyncExec so they happen after pending events. Any check that fails
	 * shows a message, switches tab and returns without reaching super.okPressed, so the dialog
	 * stays open for correction.
	 */
	@Override
	protected void okPressed() {
		// Focus every table so that cell editors still open lose focus before the values are read
		if (Platform.isMac()){
			matchFieldsTable.forceFocus();
			compareFieldsTable.forceFocus();
			ignoredFieldsTable.forceFocus();
		}
		getShell().getDisplay().asyncExec(() -> {
			// Blank rows are removed before validation, so a list holding only blank rows counts
			// as empty below. This removal stays in effect even if a later check fails.
			removeEmptyFields(matchFields);
			removeEmptyFields(compareFields);
			removeEmptyFields(ignoredFields);

			// Only the editors whose text will be saved are parsed: the single editor in
			// same-filter mode, otherwise source then target, stopping at the first error.
			if (useSameFilterButton.getSelection()) {
				try {
					jsonParser.parse(filterText.getText());
				} catch (JsonParseException e) {
					Dialogs.openInformation(getShell(), "JSON Validation",
						"Filter query contains invalid JSON:\n" + e.getMessage() + " at line "+ e.getLine() + ", col " + e.getColumn());

					tabFolder.setSelection(2); //The Filter Tab
					// A zero-length selection at the error offset puts the caret at the error
					// position; offset 12, for example, places it just before the thirteenth
					// character.
					filterText.setSelection(e.getOffset(), e.getOffset());
					filterText.setFocus();
					return;
				}
			} else {
				try {
					jsonParser.parse(sourceFilterText.getText());
				} catch (JsonParseException e) {
					Dialogs.openInformation(getShell(), "JSON Validation",
						"Source filter query contains invalid JSON:\n" + e.getMessage() + " at line "+ e.getLine() + ", col " + e.getColumn());

					tabFolder.setSelection(2); //The Filter Tab
					sourceFilterText.setSelection(e.getOffset(), e.getOffset());
					sourceFilterText.setFocus();
					return;
				}

				try {
					jsonParser.parse(targetFilterText.getText());
				} catch (JsonParseException e) {
					Dialogs.openInformation(getShell(), "JSON Validation",
						"Target filter query contains invalid JSON:\n" + e.getMessage() + " at line "+ e.getLine() + ", col " + e.getColumn());

					tabFolder.setSelection(2); //The Filter Tab
					targetFilterText.setSelection(e.getOffset(), e.getOffset());
					targetFilterText.setFocus();
					return;
				}
			}

			// When matching on selected fields, at least one non-blank match field must remain
			// after stripping.
			if (! matchOnIdButton.getSelection() && matchFields.isEmpty()) {
				Dialogs.openInformation(getShell(), "Match Fields",
						"Please fill out empty match fields.");
				tabFolder.setSelection(0);		//The Match On Tab
				return;
			}

			// If none of the three radios is selected, no compare mode is written and no list is
			// checked.
			if (compareAllFieldsButton.getSelection()) {
				comparison.setCompareMode(ComparisonOptions.ALL_FIELDS);
			} else if (compareSpecifiedButton.getSelection()) {
				if (compareFields.isEmpty()) {
					Dialogs.openInformation(getShell(), "Comparison Fields",
						"Please fill out empty comparison fields.");
					tabFolder.setSelection(1);	//The Compare Tab
					return;
				} else {
					comparison.setCompareMode(ComparisonOptions.SPECIFIC_FIELDS);
				}
			} else if (compareExceptIgnoredButton.getSelection()){
				if (ignoredFields.isEmpty()){
					Dialogs.openInformation(getShell(), "Ignored Fields",
					"Please fill out empty ignored fields.");
					tabFolder.setSelection(1);	//The Compare Tab
					return;
				}else{
					comparison.setCompareMode(ComparisonOptions.IGNORE_FIELDS);
				}
			}
			// Match settings are written only after every check above passed. Nothing on the
			// comparison changes if a check fails.
			comparison.setMatchOnId(matchOnIdButton.getSelection());
			// The working lists themselves are handed to the comparison, already stripped of blank
			// rows.
			comparison.setMatchFields(matchFields);
			comparison.setComparisonFields(compareFields);
			comparison.setIgnoredFields(ignoredFields);

			// In same-filter mode both sides get the single editor's text, and any differing text
			// in the separate editors is not saved.
			if(useSameFilterButton.getSelection()){
				comparison.getSource().setFilterQuery(filterText.getText());
				comparison.getTarget().setFilterQuery(filterText.getText());
			}else{
				comparison.getSource().setFilterQuery(sourceFilterText.getText());
				comparison.getTarget().setFilterQuery(targetFilterText.getText());
			}
			try {
				// Non-numeric or empty text throws NumberFormatException, which is caught with no
				// action. The comparison then keeps its previous batch size, e.g. typing "abc"
				// leaves 1000 unchanged.
				comparison.setBatchSize(Integer.parseInt(batchSizeText.getText()));
			} catch (NumberFormatException e){}
			comparison.setNumbersEqual(numberEqualButton.getSelection());
			// The dialog closes last, inside the deferred block, after every value has been
			// stored.
			super.okPressed();
		});
	}
	/**
	 * Stores the document for tables built later and forwards it to any editing support that
	 * already exists. Each support is null until its table is built, so this may be called before
	 * or after the dialog area is created.
	 */
	public void setDocument(Document2 document) {
		this.document = document;
		if (matchFieldsEditing != null) {
			matchFieldsEditing.setDocument(document);
		}
		if (compareFieldsEditing != null) {
			compareFieldsEditing.setDocument(document);
		}
		if (ignoredFieldsEditing != null) {
			ignoredFieldsEditing.setDocument(document);
		}
	}
}
