package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.GridLayoutBuilder;

/**
 * Base row of the where part; subclasses render themselves as a fragment of the query through
 * toQueryString, and the indent level decides nesting.
 */
public abstract class QueryNode extends Composite {
	
	/**
	 * The listener object
	 */
	protected final QueryNodeListener listener;
	
	/**
	 * The indent level, 0-based
	 */
	protected int indentLevel = 0;	
	
	/**
	 * The root container which holds the rest of the controls
	 */
	protected final Composite childContainer;

	/**
	 * Constructs a new query node with the given indent level
	 * @param parent The parent
	 * @param listener The event callback listener
	 * @param indentLevel The indent level
	 */
	public QueryNode(Composite parent, QueryNodeListener listener, int indentLevel) {
		super(parent, SWT.NONE);
		this.listener = listener;
		// Must be set before the layout below, which derives the left margin from it.
		this.indentLevel = indentLevel;
		
		// Fill horizontally, center vertically
		this.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		
		// One column, don't make the columns equal width, 5pt spacing, 0 outer margin, left margin from the indent level
		this.setLayout(GridLayoutBuilder.swtDefaults().numColumns(1).equalWidth(false).spacing(5, 5).margins(0, 0).extendedMargins(indentLevel * 10, 0, 0, 0).create());
				
		// The shadow colour matches the where container, so the indent margin blends with the
		// background.
		this.setBackground(this.getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));	
		
		// ===== The container which holds the rest of the controls =====
		childContainer = new Composite(this, SWT.BORDER);
		childContainer.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		
		// Two columns, don't make the columns equal width, 5 horizontal outer margin and 3 vertical outer margin, 5pt horizontal spacing and 3pt vertical spacing
		childContainer.setLayout(GridLayoutBuilder.swtDefaults().numColumns(2).equalWidth(false).spacing(5, 3).margins(5, 3).extendedMargins(0, 0, 0, 0).create());
	}
	
	/**
	 * Returns the indent level, {@code 0} = no indent
	 * @return int
	 */
	public int getIndentLevel() {
		return indentLevel;
	}
	
	/**
	 * Converts this into a query string
	 * @return String
	 */
	abstract public String toQueryString();
	
}
