package t3.eldanex.mongodb.filterui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.math3.util.Pair;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.Platform;
import app.utils.document.DocumentField;
import app.utils.gui.ColorUtil;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import t3.eldanex.actions.BasePanel;
import t3.eldanex.actions.PanelCallbacks;

/**
 * The query builder allows the user to create queries using fields and comparison/logical operators, together with the
 * projection and the sort part of the query
 */
public class QueryBuilder extends BasePanel implements QueryNodeListener, SortFieldRowListener, ProjectionFieldRowListener {

	/**
	 * The indent width for each level
	 */
	protected static final int indentWidth = SwtUtils.scale(10);
	
	/**
	 * The scroll pane which holds the content
	 */
	private final ScrolledComposite scrollPane;
	
	/**
	 * The container which holds the {@code Query}, {@code Projection} and {@code Sort} ribbons
	 */
	protected final Composite scrollContent;
	
	/**
	 * The BUTTON which closes one group (dedents the nodes one level)
	 */
	protected Button closeGroupButton;
	
	/**
	 * The button which reopens the logical group again
	 */
	protected Button reopenGroupButton;
	
	
	/**
	 * The container which holds all query nodes and the drop targets defined in them
	 */
	protected final Composite whereContainer;
	
	/**
	 * The container which holds the projection fields
	 */
	protected final Composite projectionContainer;
	
	/**
	 * The container which holds the sort fields
	 */
	protected final Composite sortContainer;
	
	/**
	 * The row which contains the default entry into the {@code WHERE} clause containing the drop target and the hint label
	 */
	protected Composite whereRow = null;
	
	/**
	 * The row which will contain the projection fields
	 */
	protected Composite projectionRow = null;
	
	/**
	 * The row which will contain the sort fields
	 */
	protected Composite sortRow = null;
	
	/**
	 * The label that contains the {@code Drag field here..} hint of the query part
	 */
	protected Label whereLabel = null;
	
	/**
	 * The label that contains the hint of the projection part
	 */
	protected Label projectionLabel = null;
	
	/**
	 * The label that contains the hint of the sort part
	 */
	protected Label sortLabel = null;
	
	/**
	 * The row which contains the indent and Or/And buttons
	 */
	protected Composite operatorRow = null;
	
	/**
	 * Holds the nodes of the query
	 */
	@SuppressWarnings("rawtypes")
	protected List whereNodes = new ArrayList();
	
	/**
	 * Holds the projection fields
	 */
	@SuppressWarnings("rawtypes")
	protected List projectionNodes = new ArrayList();
	
	/**
	 * Holds the sort fields
	 */
	@SuppressWarnings("rawtypes")
	protected List sortNodes = new ArrayList();
	
	/**
	 * Whether including or excluding all fields
	 */
	protected boolean includeAllFields = true;
	
	/**
	 * The current indent depth for new query nodes
	 */
	protected int indentDepth = 0;
	
	
	@SuppressWarnings("rawtypes")
	public QueryBuilder(Composite parent, PanelCallbacks creator) {
		super(parent, creator);
		
		this.setLayout(GridLayoutBuilder.swtDefaults().numColumns(1).equalWidth(false).extendedMargins(0, 0, 0, 0).margins(0, 0).spacing(5, 0).create());
		
		// ===== The header =====
		Composite top = new Composite(this, SWT.NONE);
		top.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		top.setLayout(GridLayoutBuilder.swtDefaults().numColumns(2).equalWidth(false).extendedMargins(0, 0, 0, 0).margins(3, 0).create());
		top.setBackground(this.getDisplay().getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT));
		
		// ----- The toolbar which contains the toggle icon -----
		ToolBar toolBar = new ToolBar(top, SWT.FLAT);
		toolBar.setBackground(top.getBackground());
		ToolItem hideItem = new ToolItem(toolBar, SWT.PUSH);		
		hideItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/bullet_right_tz.png"));
		hideItem.setToolTipText("Hides the Query Builder");
		hideItem.addSelectionListener(new HideBuilderListener(this, creator));
		
		// ----- The center label -----
		Label label = new Label(top, SWT.NONE);
		label.setAlignment(SWT.CENTER);
		label.setText("Query Builder");
		label.setBackground(top.getBackground());
		label.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		
		// ===== The scroll pane followed by the content panel =====		
		scrollPane = new ScrolledComposite(this, SWT.V_SCROLL);
		scrollPane.setLayout(GridLayoutBuilder.fillDefaults().spacing(0, 0).create());
		scrollPane.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		scrollPane.setAlwaysShowScrollBars(true);
		scrollContent = new Composite(scrollPane, SWT.NONE);
		scrollContent.setLayout(GridLayoutBuilder.fillDefaults().spacing(0, 0).create());
		scrollContent.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		scrollPane.setContent(scrollContent);
		scrollPane.addControlListener(new BuilderResizeListener(this));
		
		// ----- Query -----
		Label queryLabel = new Label(scrollContent, SWT.NONE);
		queryLabel.setAlignment(SWT.CENTER);
		queryLabel.setText("Query");
		queryLabel.setBackground(ColorUtil.blend(top.getBackground(), Platform.isMac() ? 0.275f : 0.4f));
		queryLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(0, Platform.isMac() ? 3 : 5).create());
		
		// The container which holds the query nodes
		whereContainer = new Composite(scrollContent, SWT.NONE);
		whereContainer.setLayout(GridLayoutBuilder.fillDefaults().margins(3, 3).spacing(0, Platform.isMac() ? 0 : 1).create());
		whereContainer.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		whereContainer.setBackground(this.getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
					
		// This will setup the drop area and the label which receives double-clicks
		Pair defaultRow = this.createDefaultRow(whereContainer);
		whereRow = (Composite) defaultRow.getFirst();
		whereLabel = (Label) defaultRow.getSecond();
		
		// Add the default operator row
		operatorRow = createOperatorRow(whereContainer);
		
		// Request a layout
		this.onLayoutRequested();
		
		// ----- Projection -----
		Label projectionLabel = new Label(scrollContent, SWT.NONE);
		projectionLabel.setAlignment(SWT.CENTER);
		projectionLabel.setText("Projection");
		projectionLabel.setBackground(ColorUtil.blend(top.getBackground(), Platform.isMac() ? 0.275f : 0.4f));
		projectionLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).indent(0, 6).create());
		
		// Setup the container which holds the fields for the projection part
		this.projectionContainer = new Composite(scrollContent, SWT.NONE);
		this.projectionContainer.setLayout(GridLayoutBuilder.fillDefaults().margins(3, 3).spacing(0, Platform.isMac() ? 0 : 1).create());
		this.projectionContainer.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		
		// Add the default drop + hint row
		Pair pair = this.createDefaultRow(projectionContainer);
		projectionRow = (Composite) pair.getFirst();
		this.projectionLabel = (Label) pair.getSecond();		
		
		// ----- Sort -----		
		Label sortLabel = new Label(scrollContent, SWT.NONE);
		sortLabel.setAlignment(SWT.CENTER);
		sortLabel.setText("Sort");
		sortLabel.setBackground(ColorUtil.blend(top.getBackground(), Platform.isMac() ? 0.275f : 0.4f));
		sortLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).indent(0, 8).create());
		
		// Setup the container which holds the fields for the sort part
		this.sortContainer = new Composite(scrollContent, SWT.NONE);
		this.sortContainer.setLayout(GridLayoutBuilder.fillDefaults().margins(3, 3).spacing(0, 1).create());
		this.sortContainer.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		
		// Add the default drop + hint row for the sort part
		pair = this.createDefaultRow(sortContainer);
		this.sortRow = (Composite) pair.getFirst();
		this.sortLabel = (Label) pair.getSecond();
		
		
		// ===== The bottom button row =====
		
		// Create and chain the buttons
		Composite bottom = new Composite(this, SWT.NONE);
		bottom.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.FILL).grab(true, false).create());
		
		// Four columns, don't make the columns equal width, 0 outer margin, 5pt spacing
		bottom.setLayout(GridLayoutBuilder.swtDefaults().numColumns(4).equalWidth(false).extendedMargins(0, 0, 0, 0).margins(0, 0).spacing(5, 5).create());
		
		// Spacer
		new Label(bottom, SWT.NONE).setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.FILL).grab(true, false).create());		
	
		// Clear Button
		Button clearButton = new Button(bottom, SWT.PUSH);
		clearButton.setText("Clear"); //$NON-NLS-1$
		clearButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.RIGHT, SWT.FILL).grab(false, false).create());
		clearButton.addSelectionListener(new ClearButtonListener(this));
		
		// Apply button
		Button applyBtn = new Button(bottom, SWT.PUSH);
		applyBtn.setText("Apply"); //$NON-NLS-1$
		applyBtn.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.RIGHT, SWT.FILL).grab(false, false).create());
		applyBtn.addSelectionListener(new ApplyButtonListener(this));
		
		// Run button		
		Button runBtn = new Button(bottom, SWT.PUSH);
		runBtn.setText("Run"); //$NON-NLS-1$
		runBtn.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.RIGHT, SWT.FILL).grab(false, false).create());
		runBtn.addSelectionListener(new RunButtonListener(this));
	}
	
	/**
	 * Computes the indent level for new nodes 
	 */
	final int computeIndentLevel() {
		// With no nodes, new nodes start at the top level.
		if (this.whereNodes.size() == 0) return 0;
		
		QueryNode last = (QueryNode) whereNodes.get(whereNodes.size() - 1);
		// A node after a group is its first child, so it goes one level deeper.
		if (last instanceof LogicalGroupNode) return last.getIndentLevel() + 1; 
		
		// On the same level as the previous element
		return last.getIndentLevel();
	}
	
	/**
	 * The row is rebuilt after each change, so the reopen button's enabled state is recomputed
	 * from the current nodes every time.
	 */
	private Composite createOperatorRow(Composite container) {
		
		// Setup the container which will hold the first row and it's contents
		Composite operatorRow = new Composite(container, SWT.BORDER);
		operatorRow.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(false, false).create());
		operatorRow.setLayout(GridLayoutBuilder.swtDefaults().numColumns(4).equalWidth(false).extendedMargins(0, 0, 0, 0).margins(3, 3).create());
		
		// The button which decreases the indentation
		closeGroupButton = new Button(operatorRow, SWT.PUSH);
		closeGroupButton.setText("⇤"); // \u21E4
		closeGroupButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		closeGroupButton.setToolTipText("Close the logical operator at this level");
		closeGroupButton.addSelectionListener(new DecreaseIndentListener(this));
				
		// The button which re-enables the logical group again
		reopenGroupButton = new Button(operatorRow, SWT.PUSH);
		reopenGroupButton.setText("⇥"); // \u21E5
		reopenGroupButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		reopenGroupButton.setToolTipText("Reopen the corresponding logical operator");
		reopenGroupButton.addSelectionListener(new IncreaseIndentListener(this));
		// Reopening is only possible when a group was closed, i.e. the current depth is below the
		// level a new node would naturally get.
		reopenGroupButton.setEnabled(indentDepth < computeIndentLevel());
		
		// The button which we'll use to insert $OR 
		Button orButton = new Button(operatorRow, SWT.PUSH);
		orButton.setText("$or"); //$NON-NLS-1$
		orButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		orButton.setToolTipText("Insert an $" + "or operator");
		orButton.addSelectionListener(new ExcludeAllListener(this));
		
		// The button which we'll use to insert $AND 
		Button andButton = new Button(operatorRow, SWT.PUSH);
		andButton.setText("$and"); //$NON-NLS-1$
		andButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		andButton.setToolTipText("Insert an $" + "and operator");
		andButton.addSelectionListener(new IncludeAllListener(this));
		
		return operatorRow;
	}
	
	/**
	 * Adds a new logical group row and updates the indent parameters accordingly
	 * @param and If {@code true}, the {@code $AND} operator is used otherwise the {@code $OR} operator will be used
	 */
	final void addLogicalGroup(boolean and) {
		LogicalGroupNode node;
		Pair pair;
		
		// Dispose of those elements, they will be re-added later on
		operatorRow.dispose();
		whereRow.dispose();
				
		// Add the node to the collection
		node = new LogicalGroupNode(whereContainer, this, and, indentDepth);				
		whereNodes.add(node);
		
		// Insert another row with the indent of one level
		indentDepth++;
		// The replacement drop row is indented to the new depth so it shows where the next node
		// will land.
		pair = this.createDropRow(whereContainer, indentDepth);
		whereRow = (Composite) pair.getFirst();
		whereLabel = (Label) pair.getSecond();		
		operatorRow = createOperatorRow(whereContainer);
		
		// Update the layout
		this.onLayoutRequested();
		
		// Update the query text
		this.updateFilterText();
	}
	
	/**
	 * Updates the hints of the drop rows when the active state changes
	 * @param active The new active state
	 */
	@Override
	public void setActive(boolean active) {
		super.setActive(active);
		
		// Labels may already be disposed when their row was rebuilt, so each is checked before
		// use.
		if (whereLabel != null && whereLabel.isDisposed() == false) this.whereLabel.setText(this.getEmptyHint());
		if (projectionLabel != null && projectionLabel.isDisposed() == false) this.projectionLabel.setText(this.getEmptyHint());
		if (sortLabel != null && sortLabel.isDisposed() == false) this.sortLabel.setText(this.getEmptyHint());
	}
	
	/**
	 * Creates the default drop row with no indent
	 * @param container The container to add the row to
	 * @return Pair(Composite, Label)
	 */
	private Pair createDefaultRow(Composite container) {
		return this.createDropRow(container, 0);
	}
	
	/**
	 * Adds the drop row which accepts dragged fields and shows a hint
	 * @param container The container to add the row to
	 * @param indentLevel The indent level
	 * @return Pair(Composite, Label)
	 */
	@SuppressWarnings("rawtypes")
	private Pair createDropRow(Composite container, int indentLevel) {				
		// ----- The container which holds the one default drop target and the label ----- 
		Composite defaultRow = new Composite(container, SWT.NONE);
		// Left margin grows by the scaled indent width per level, e.g. level 3 gives three times
		// indentWidth.
		defaultRow.setLayout(GridLayoutBuilder.fillDefaults().extendedMargins(indentLevel * QueryBuilder.indentWidth, 0, 0, 0).spacing(0, 0).numColumns(1).create());
		// Fixed height hint of 25 keeps the empty drop row visible.
		defaultRow.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).hint(-1, 25).create());
		defaultRow.setBackground(this.getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
		
		// Add the drop area which receives the fields
		Composite dropArea = new Composite(defaultRow, SWT.BORDER);
		dropArea.setLayout(GridLayoutBuilder.swtDefaults().margins(0, 5).numColumns(1).create());
		dropArea.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		dropArea.setBackground(this.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
	
		// The label which shows the hint and receives double-clicks
		Label label = new Label(dropArea, SWT.CENTER);        
		label.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).span(1,1).create());
		label.setText(this.getEmptyHint());
		label.setBackground(this.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		label.addMouseListener(new FieldDoubleClickListener(this, container));
	
		// Setup the drop target
		DropTarget dropTarget = new DropTarget(dropArea, DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT);
		TextTransfer textTransfer = TextTransfer.getInstance();
		dropTarget.setTransfer(new Transfer[] { textTransfer });
		
		// The same listener serves all three parts; the container it was created for decides which
		// add method receives the dropped fields.
		dropTarget.addDropListener(new FieldDropListener(this, (Consumer<List<DocumentField>>) (fields) -> {
    		if (container == whereContainer)
    			for (DocumentField field : fields) this.addFieldNode(field, false);
    		
    		else if (container == projectionContainer)
    			for (DocumentField field : fields) this.addProjectionField(field);
			
    		else if (container == sortContainer)
				for (DocumentField field : fields) this.addSortField(field);
    			
		    // Each add also relayouts, but one relayout after the whole batch keeps the scroll
		    // size in step.
		    this.relayoutContent();			
    	}, textTransfer, dropArea, label));
        
		// Return the composite and the label
		return new Pair(defaultRow, label);
	}
	
	/**
	 * Returns the empty hint text (depending if the panel is active or not)
	 * @return String
	 */
	private String getEmptyHint() {
		return active ? "Drag field here or double-click to add field" : "Double-click to add field";
	}

	/**
	 * Returns the query host
	 * @return {@link PanelCallbacks}
	 */
	@Override
	public PanelCallbacks getQueryHost() {
		return this.callbacks;
	}
	
	/**
	 * Relayouts the content within the scroll pane when a change has been made to a query node
	 */
	final void relayoutContent() {
		int scrollWidth;
		
		// Correct the size of the scroll area
		scrollWidth = 0;
		// Outside macOS a visible vertical bar takes width, so it is subtracted to avoid
		// horizontal clipping.
		if (Platform.isMac() == false)
			if (this.scrollPane.getVerticalBar().isVisible())
				scrollWidth = this.scrollPane.getVerticalBar().getSize().x;
		
		// The parent is laid out first so this panel's width is current before it is read.
		this.getParent().layout(true, true);
		int width = this.getSize().x;
		// Content width follows the panel less 2 for the border and the scrollbar; height is the
		// preferred height, so the scroll range fits the content.
		this.scrollContent.setSize(width - 2 - scrollWidth, this.scrollContent.computeSize(-1, -1).y);
		this.scrollContent.layout(true, true);
	}
	
	/**
	 * Adds a new field node to the filter edit part
	 * @param field The field to be added
	 * @param focusField Whether or not to focus the field name or the value when added
	 */
	final void addFieldNode(DocumentField field, boolean focusField) {
		ConditionEditor node;
		Pair pair;
		
		// Dispose of those elements, they will be re-added later on
		operatorRow.dispose();
		whereRow.dispose();

		// Create and add the node
		node = new ConditionEditor(whereContainer, this, field, callbacks.getValueFormatter(), callbacks.getDocsView(), indentDepth);				
		whereNodes.add(node);
		
		// Set the focus
		if (focusField) node.focusField(); else node.focusValue();
		
		// Re-add the content of the row and operator row below
		pair = this.createDropRow(whereContainer, indentDepth);
		whereRow = (Composite) pair.getFirst();
		whereLabel = (Label) pair.getSecond();		
		operatorRow = createOperatorRow(whereContainer);
		
		// Update the layout
		this.onLayoutRequested();
		
		// Update the query text
		this.updateFilterText();
	}
	
	/**
	 * Adds a new projection field to the container
	 * @param field The field to add
	 */
	final void addProjectionField(DocumentField field) {
		Pair pair;
		
		// The hint row is recreated after the new row so it stays last.
		projectionRow.dispose();
		ProjectionFieldRow row = new ProjectionFieldRow(projectionContainer, this, field.getName(), this.includeAllFields);
		row.focus();
		projectionNodes.add(row);
		
		// Add the row below
		pair = this.createDefaultRow(projectionContainer);
		projectionRow = (Composite) pair.getFirst();
		projectionLabel = (Label) pair.getSecond();
		
		// Update the layout and the projection text
		this.relayoutContent();
		this.updateProjectionText();
	}
	
	/**
	 * Adds a new sort field to the container
	 * @param field The field to add
	 */
	final void addSortField(DocumentField field) {
		Pair pair;
		
		sortRow.dispose();
		// New sort fields start with the flag true.
		SortFieldRow sfr = new SortFieldRow(sortContainer, this, field.getName(), true);
		sfr.focus();
		sortNodes.add(sfr);
		
		// Add the row below
		pair = this.createDefaultRow(sortContainer);
		sortRow = (Composite) pair.getFirst();
		this.sortLabel = (Label) pair.getSecond();
		
		// Update the layout and the sort text
		this.relayoutContent();
		this.updateSortText();		
	}
	
	/**
	 * Updates the query text which corresponds to the query nodes
	 */
	protected void updateFilterText() {
		// Builds the filter by walking the nodes in order and using indent changes to open and
		// close the groups.
		StringBuilder str;
		QueryNode node;
		int prev, i, size, openIndents;
		
		str = new StringBuilder();
		str.append("{ ");
		
		prev = 0;
		i = 0;
		size = whereNodes.size();
		
		openIndents = 0;
		
		while (i < size) {
			node = (QueryNode) whereNodes.get(i);
			// Counts groups still open, so the unclosed ones can be closed after the loop.
			if (node instanceof LogicalGroupNode) openIndents++;
			
			if (i > 0) {
				// In case of a lower indent, we close the array lists
				for (int lvl = prev; lvl > node.getIndentLevel(); lvl--) {
					str.append(" ]");
					// Groups below the top level were opened with "{ ", so they also need " }"; a
					// top-level group does not.
					if (lvl > 1) str.append(" }");
					openIndents--;
				}
				
				// In case we're in the same level as the previous element, we need to append the comma
				if (node.getIndentLevel() <= prev)
					str.append(", ");
			}
			
			// Append the node
			str.append(node.toQueryString());
			prev = node.getIndentLevel();
			i++;
		}
		
		// Close the brackets for the indents that are still open
		for (i = openIndents - 1; i >= 0; i--) {
			str.append(" ]");
			if (i > 0) str.append(" }");
		}
		
		// Close the element
		str.append(" }");
		
		String txt = str.toString();
		// With no nodes the builder yields "{  }", normalised to "{}".
		if (txt.equals("{  }")) txt = "{}";
		
		// Send the query to the host
		this.callbacks.onQueryChanged(txt);
	}
	
	/**
	 * Updates the projection text
	 */
	protected void updateProjectionText() {
		StringBuilder str;
		
		str = new StringBuilder();
		// Joins the row entries as a JSON object, e.g. two rows give "{a, b}"; with none, "{}".
		str.append('{');
		
		int i = 0;
		int size = projectionNodes.size();
		while (i < size) {
			if (i > 0) str.append(", ");
			str.append(((ProjectionFieldRow) projectionNodes.get(i)).toJsonEntry());
			i++;
		}
		
		str.append('}');		
		this.callbacks.onProjectionChanged(str.toString());
	}
	
	/**
	 * Updates the sort text
	 */
	protected void updateSortText() {
		StringBuilder str;
		
		str = new StringBuilder();
		// Same format as the projection: entries joined by ", " inside braces, "{}" when empty.
		str.append('{');
		
		int i = 0;
		int size = sortNodes.size();
		while (i < size) {
			if (i > 0) str.append(", ");
			str.append(((SortFieldRow) sortNodes.get(i)).toJsonEntry());
			i++;
		}
		
		str.append('}');		
		this.callbacks.onSortChanged(str.toString());
	}
	
	/**
	 * Clears the query builder and updates the query text
	 */
	final void clear() {
		this.clear(true);
	}
	
	/**
	 * Implements query builder clearance
	 * @param updateText If {@code true}, the query text will be updated to reflect the current state
	 */
	@Override
	public void clear(boolean updateText) {
		Pair pair;
		
		// Remove all query nodes within the where container
		this.indentDepth = 0;
		// The casts are unchecked; the list holds only QueryNode instances.
		for (QueryNode qn : (List<QueryNode>) this.whereNodes)
			qn.dispose();
		whereNodes.clear();
		
		// Recreate the row and label for the whereContainer
		operatorRow.dispose();
		whereRow.dispose();
		pair = this.createDropRow(whereContainer, indentDepth);
		whereRow = (Composite) pair.getFirst();
		whereLabel = (Label) pair.getSecond();		
		operatorRow = createOperatorRow(whereContainer);
		
		// Update the layout
		this.onLayoutRequested();
		
		// Remove the projection fields
		for (ProjectionFieldRow pfr : (List<ProjectionFieldRow>) this.projectionNodes) pfr.dispose();
		this.projectionNodes.clear();		
		
		// Remove the sort fields
		for (SortFieldRow sfr : (List<SortFieldRow>) this.sortNodes) sfr.dispose();
		this.sortNodes.clear();
				
		// Relayout the content
		this.scrollContent.layout(true, true);	
		
		// Send the updated texts to the host
		if (updateText) {
			this.updateFilterText();
			this.updateProjectionText();
			this.updateSortText();
		}
	}

	/**
	 * This fires when the user has changed one of the rows
	 */
	@Override
	public void onFilterChanged() {
		this.updateFilterText();		
	}
	
	/**
	 * Updates all query parts and asks the host to run the query
	 */
	@Override
	public void onRunRequested() {
		this.updateFilterText();
		this.updateProjectionText();
		this.updateSortText();
		
		this.callbacks.rerunQuery();
	}
 
	/**
	 * This fires if a query node has been removed which has an impact on the nested structure. We must be careful to remove child items as
	 * well if we removed a logical group! 
	 * @param node
	 */
	@Override
	public void onNodeRemoved(QueryNode node) {
		int start;
		QueryNode child;
		
		// A node not in the list is ignored, so repeated removals do nothing.
		start = whereNodes.indexOf(node);
		if (start < 0) return;
		
		// Remove the node
		int ownerLevel = node.getIndentLevel();
		node.dispose();
		
		// If it's not a logical group, the remove operation will be simple
		if (node instanceof LogicalGroupNode == false) whereNodes.remove(start);
		else {
			// We must remove all nested child nodes as well
			whereNodes.remove(start);
			// Children are the run of following nodes deeper than the group; the first node at its
			// level or above ends the run.
			while (start < whereNodes.size()) {
				child = (QueryNode) whereNodes.get(start);
				
				// We're finished, no further node to consider
				if (child.getIndentLevel() <= ownerLevel) break;
								
				// This is a child element, we remove it as well
				child.dispose();				
				whereNodes.remove(start);
			}
			
			// Compute the logical group that is currently active
			indentDepth = computeIndentLevel();
			((GridLayout) this.whereRow.getLayout()).marginLeft = indentDepth * QueryBuilder.indentWidth;
		}
		
		// Onward with the layout manager and lastly the query text which we must update
		this.onLayoutRequested();
		this.updateFilterText();		
	}
		
	/**
	 * Requests a layout which relayouts the content of the container in the scrolled composite and updates the preferred size
	 */
	@Override
	public void onLayoutRequested() {
		this.relayoutContent();
	}
	
	// =================================================
	// The methods below will be called from the projection/sort fields when the value/selection changes or the field should be removed
	// =================================================
	
	/**
	 * This fires when the row should be removed and collapsed
	 * @param row The row to be removed
	 */
	@Override
	public void fieldRemoved(ProjectionFieldRow row) {
		// Only removes the row from the list; disposing the widget is left to the row itself.
		this.projectionNodes.remove(row);
		this.relayoutContent();
		this.updateProjectionText();
	}

	/**
	 * The projection field changed
	 * @param row The row that changed
	 */
	@Override
	public void fieldChanged(ProjectionFieldRow row) {
		this.updateProjectionText();
	}

	/**
	 * Fires if the inclusion mode changed
	 * @param row The row which changed its related field mode
	 * @param inclusionMode If {@code true}, included fields will be shown, excluded otherwise
	 * @param propagate If {@code true}, the mode will be propagated to all sibling fields
	 */
	@Override
	public void fieldModeChanged(ProjectionFieldRow row, boolean inclusionMode, boolean propagate) {
		// Without propagate only this row changed, so the other rows and the default for new rows
		// stay as they are.
		if (propagate) {
			this.includeAllFields = inclusionMode;
			
			// Change all fields singlehandedly
			for (ProjectionFieldRow pfr : (List<ProjectionFieldRow>) this.projectionNodes) pfr.setInclude(inclusionMode);
		}
		
		this.updateProjectionText();		
	}

	/**
	 * This fires when a row is removed, we need to update our layout and the sort text
	 * @param row
	 */
	@Override
	public void rowRemoved(SortFieldRow row) {
		this.sortNodes.remove(row);
		this.relayoutContent();
		this.updateSortText();
	}

	/**
	 * This fires when a sort row changed
	 * @param row
	 */
	@Override
	public void rowChanged(SortFieldRow row) {
		this.updateSortText();
	}

}
