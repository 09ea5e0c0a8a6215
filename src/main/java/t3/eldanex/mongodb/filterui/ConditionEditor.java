/*
 * Builds one editable query condition row (field name, prefix and operator combos, and a value
 * area) and turns it into MongoDB shell-style filter text. The constructor lays out the widgets
 * and calls refreshOperatorState. That method picks the value widgets for the chosen operator
 * through buildValueEditor, buildTextSearchEditor or buildTypeEditor. Each of these first disposes
 * whatever value widgets exist, so only one set lives in valueHost at a time. The small listener
 * classes in this package report edits back through the owner's listener as filter-change, run or
 * layout requests. toQueryString reads the widgets' current state on each call and assembles the
 * condition text from it.
 */
package t3.eldanex.mongodb.filterui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.DropTargetSupport;
import app.utils.ShellTextUtils;
import app.utils.TextUtils;
import app.utils.ValueFormatter;
import t3.utils.common.QueryOptions;
import app.utils.docsview.Icons;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.fieldwidgets.DialogFieldComposite;
import t3.utils.docsview.fieldwidgets.EditorComposite;
import t3.utils.docsview.fieldwidgets.FieldComposite;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.gui.ImageLoader;
import t3.utils.json.bson.JsonParser;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * A QueryNode whose child area holds three label/control rows: field, operators and value. The
 * value row's widgets are held in the nullable fields below and are replaced as a whole on each
 * operator change.
 */
public class ConditionEditor extends QueryNode
{
	/**
	 * Field name, typed or dropped by the user; toQueryString writes its raw text, in quotes, as
	 * the condition key.
	 */
	protected final Text fieldText;
	/**
	 * Three-column area filled by the build methods: one editor spanning all three columns; or
	 * lower editor, dash and upper editor; or a text box spanning two columns plus a language
	 * combo.
	 */
	protected final Composite valueHost;
	/**
	 * Wraps the operator part in $not, $elemMatch or both; the empty item adds nothing.
	 */
	protected final Combo prefixCombo;
	/**
	 * Read-only; its item text is compared against the OP_ constants in refreshOperatorState and
	 * toQueryString, so the shown labels and the constants must stay identical.
	 */
	protected final Combo operatorCombo;
	
	/**
	 * Converts field values between types and, through its resolver, formats values as query text.
	 */
	protected final ValueFormatter formatProvider;
	/**
	 * Creates the type-specific value editors placed in valueHost.
	 */
	protected final DocsViewCallback editorFactory;
	
	/**
	 * This editor's own copy of the field; its type and value seed the editors, and
	 * CustomEditorListener writes dialog edits back into it.
	 */
	protected DocumentField currentField;
	
	/**
	 * Lower or only value editor; it is null when the type has no editor of its own, and in has
	 * type mode.
	 */
	protected FieldComposite valueEditor = null;
	/**
	 * Exists only while a range operator is selected, together with upperBoundEditor.
	 */
	protected Label rangeSeparator = null;
	protected FieldComposite upperBoundEditor = null;
	/**
	 * Exists only in has type mode.
	 */
	protected Combo typeCombo = null;
	/**
	 * Exists only in text search mode. Item 0 is blank, so each item's index is one past its
	 * TEXT_SEARCH_LANGUAGES entry.
	 */
	protected Combo languageCombo = null;
	
	/**
	 * Mode flags, of which at most one is true. They let refreshOperatorState skip the rebuild
	 * when the operator moves within a group, so switching from == to > keeps the typed value.
	 */
	protected boolean rangeEnabled = false;
	protected boolean comparisonEnabled = false;
	
	protected Menu typeMenu = null;
	/**
	 * Type the value editors are built for. UNDEFINED means a plain text editor whose raw text
	 * goes into the query unformatted.
	 */
	protected FieldType valueType;
	
	
	// prefix operators
	protected static final String EMPTY_OP = "";
	/**
	 * Prefix and operator strings serve both as combo labels and as keys compared with equals, so
	 * renaming one changes both the label and the match.
	 */
	protected static final String OP_NOT = "not";				// refers to the prefix combo
	protected static final String OP_ELEM_MATCH = "elemMatch";	// refers to the prefix combo
	protected static final String OP_NOT_ELEM_MATCH = "not elemMatch";	// refers to the prefix combo

	// value operators

	protected static final String OP_EXISTS = "exists";
	protected static final String OP_CONTAINS = "contains";
	protected static final String OP_STARTS_WITH = "starts with";
	protected static final String OP_ENDS_WITH = "ends with";
	protected static final String OP_EQUALS = "==";
	protected static final String OP_NOT_EQUALS = "!=";
	protected static final String OP_IN = "in";
	protected static final String OP_NIN = "nin";
	protected static final String OP_ALL = "all";
	protected static final String OP_GT = ">";
	protected static final String OP_GTE = ">=";
	protected static final String OP_LT = "<";
	protected static final String OP_LTE = "<=";

	/**
	 * Range operators take their lower bound from valueEditor and their upper bound from
	 * upperBoundEditor.
	 */
	protected static final String OP_RANGE_LTE_LTE = "<= ... <=";
	protected static final String OP_RANGE_LT_LTE = "< ... <=";
	protected static final String OP_RANGE_LTE_LT = "<= ... <";
	protected static final String OP_RANGE_LT_LT = "< ... <";
	
	protected static final String OP_HAS_TYPE = "has type";
	
	// Special operators
	
	protected static final String OP_CUSTOM = "(custom)";
	/**
	 * Replaces the field key with $text, so the field name and the prefix are ignored.
	 */
	protected static final String OP_TEXT_SEARCH = "text search";
	
	/**
	 * Types that appear in the type menu and get a value editor; setFieldType turns any other
	 * field type into UNDEFINED.
	 */
	protected static final ArrayList SUPPORTED_TYPES = new ArrayList();
	
	static
	{
		SUPPORTED_TYPES.add(FieldType.STRING);
		SUPPORTED_TYPES.add(FieldType.SYMBOL);
		SUPPORTED_TYPES.add(FieldType.NUMBER);
		SUPPORTED_TYPES.add(FieldType.NUMBER_INT);
		SUPPORTED_TYPES.add(FieldType.NUMBER_LONG);
		SUPPORTED_TYPES.add(FieldType.NUMBER_DECIMAL);
		SUPPORTED_TYPES.add(FieldType.DATE);
		SUPPORTED_TYPES.add(FieldType.TIMESTAMP);
		SUPPORTED_TYPES.add(FieldType.OBJECT_ID);
		SUPPORTED_TYPES.add(FieldType.BOOLEAN);
		SUPPORTED_TYPES.add(FieldType.REGEX);
		SUPPORTED_TYPES.add(FieldType.UNDEFINED);
		SUPPORTED_TYPES.add(FieldType.BINARY);
	}
	
	protected static JsonParser valueFormatter = new JsonParser();
	/**
	 * Shows the icon of the value type and opens typeMenu; it is disabled in has type mode.
	 */
	protected final Button typeButton;

	//--- public API ---//

	public ConditionEditor(Composite parent, QueryNodeListener controller, DocumentField field, ValueFormatter formatProvider, DocsViewCallback editorFactory, int indent)
	{
		super(parent, controller, indent);
		
		this.formatProvider = formatProvider;
		this.editorFactory = editorFactory;

		Label label1 = new Label(this.childContainer, SWT.NONE);
		label1.setText("Field:");
		
		Composite fieldHost = new Composite(this.childContainer, SWT.NONE);
		fieldHost.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		fieldHost.setLayout(GridLayoutBuilder.defaults().numColumns(3).equalWidth(false).spacing(5, 5).margins(0, 0).extendedMargins(0, 0, 0, 0).create());
		
		fieldText = new Text(fieldHost, SWT.BORDER);
		fieldText.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());
		fieldText.addModifyListener(new FieldTextListener(this, controller));
		// Must run before the operator combo is set up, because the default operator below depends
		// on the valueType that setField records. Its setText already fires FieldTextListener,
		// which is attached just above.
		setField(field);

		// drop support
		DropTargetSupport.enableDrop(fieldText, (List list) -> {
			if (list.size() > 0)
			{
				setField((DocumentField) list.get(0));	// only the first element is processed
				// Uses the valueType that setField has just set, so the editor matches the dropped
				// field's type.
				reloadValue(this.valueType);
			}
		});
		
		ToolBar bar = new ToolBar(fieldHost, SWT.FLAT);
		bar.setLayoutData(LayoutDataBuilder.defaults().align(SWT.RIGHT, SWT.CENTER).grab(false, false).create());

		ToolItem item = new ToolItem(bar, SWT.PUSH);
		item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/bullet_delete.png"));
		item.addSelectionListener(new ApplyActionListener(this, controller));
		
		Label label2 = new Label(this.childContainer, SWT.NONE);
		label2.setText("Ops:");
		
		Composite operatorHost = new Composite(this.childContainer, SWT.NONE);
		operatorHost.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		operatorHost.setLayout(GridLayoutBuilder.defaults().numColumns(2).equalWidth(false).margins(0, 0).extendedMargins(0, 0, 0, 0).create());
		
		this.prefixCombo = new Combo(operatorHost, SWT.DROP_DOWN | SWT.READ_ONLY);
		this.prefixCombo.add(EMPTY_OP);
		this.prefixCombo.add(OP_NOT);
		this.prefixCombo.add(OP_ELEM_MATCH);
		this.prefixCombo.add(OP_NOT_ELEM_MATCH);
		this.prefixCombo.select(0);
		this.prefixCombo.setText(EMPTY_OP);
		this.prefixCombo.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());
		this.prefixCombo.addSelectionListener(new ConfirmSelectionListener(this, controller));

		this.operatorCombo = new Combo(operatorHost, SWT.DROP_DOWN | SWT.READ_ONLY);

		this.operatorCombo.add(OP_EXISTS);
		this.operatorCombo.add(OP_CONTAINS);
		this.operatorCombo.add(OP_STARTS_WITH);
		this.operatorCombo.add(OP_ENDS_WITH);
		
		this.operatorCombo.add(OP_EQUALS);
		this.operatorCombo.add(OP_NOT_EQUALS);
		this.operatorCombo.add(OP_IN);
		this.operatorCombo.add(OP_NIN);
		this.operatorCombo.add(OP_ALL);
		
		this.operatorCombo.add(OP_GT);
		this.operatorCombo.add(OP_GTE);
		this.operatorCombo.add(OP_LT);
		this.operatorCombo.add(OP_LTE);
		this.operatorCombo.add(OP_RANGE_LTE_LTE);
		this.operatorCombo.add(OP_RANGE_LT_LTE);
		this.operatorCombo.add(OP_RANGE_LTE_LT);
		this.operatorCombo.add(OP_RANGE_LT_LT);
		
		this.operatorCombo.add(OP_HAS_TYPE);
		this.operatorCombo.add(OP_CUSTOM);
		this.operatorCombo.add(OP_TEXT_SEARCH);
		
		// A field with an unsupported type starts with exists; for example, an ARRAY field becomes
		// UNDEFINED in setFieldType. Every other field starts with ==.
		if (valueType == FieldType.UNDEFINED)
		{
			this.operatorCombo.setText(OP_EXISTS);
			// Index 0 is OP_EXISTS, given the add order above.
			this.operatorCombo.select(0);
		}
		else
		{
			this.operatorCombo.setText(OP_EQUALS);
			// Index 4 is OP_EQUALS only while the add order above is kept; reordering the items
			// requires updating these indexes.
			this.operatorCombo.select(4);
		}
			
		this.operatorCombo.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());	
		this.operatorCombo.addSelectionListener(new OperatorSelectListener(this));
		
		Label label3 = new Label(this.childContainer, SWT.NONE);
		label3.setText("Value:");
		
		Composite valueRow = new Composite(this.childContainer, SWT.NONE);
		valueRow.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		valueRow.setLayout(GridLayoutBuilder.defaults().numColumns(2).equalWidth(false).spacing(2, 5).margins(0, 0).extendedMargins(0, 0, 0, 0).create());
		
		this.typeButton = new Button(valueRow, SWT.FLAT);
		this.typeButton.setSelection(true);
		this.typeButton.setLayoutData(LayoutDataBuilder.defaults().align(SWT.LEFT, SWT.CENTER).grab(false, false).create());
		this.typeButton.setToolTipText("Select the value type to enter here");
		
		this.typeMenu = new Menu(this.typeButton);

		// Adds one checkable menu entry per supported type, in list order; NUMBER gets the label
		// Number instead of its toString.
		Iterator i = SUPPORTED_TYPES.iterator();
		while (i.hasNext())
		{
			FieldType type = (FieldType) i.next();
			MenuItem menuItem = new MenuItem(this.typeMenu, SWT.CHECK);
			
			if (type == FieldType.NUMBER) menuItem.setText("Number");
			else menuItem.setText(type.toString());
			
			SelectionListener listener = new FieldTypeSelectListener(this, type, formatProvider, editorFactory, controller);
			menuItem.addSelectionListener(listener);
		}
		
		this.typeMenu.addMenuListener(new MenuShownListener(this));
		this.typeButton.addSelectionListener(new ResetSelectionListener(this));
		
		this.valueHost = new Composite(valueRow, SWT.NONE);
		this.valueHost.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		this.valueHost.setLayout(GridLayoutBuilder.defaults().numColumns(3).equalWidth(false).margins(0, 0).extendedMargins(0, 0, 0, 0).create());

		// Builds the first value widgets for the default operator. Since valueEditor is still
		// null, the == path derives the value from the field, and exists shows a boolean true.
		refreshOperatorState();
	}
	
	
	/**
	 * Copies the field, so later setValue calls change this editor's instance. Shows the field's
	 * name and records its type, which becomes UNDEFINED if unsupported.
	 */
	private void setField(DocumentField field)
	{
		this.currentField = new DocumentField(field);
		this.fieldText.setText(field.getName());
		
		setFieldType(field.getType());
	}
	
	public void focusField()
	{
		this.fieldText.setFocus();
	}
	
	/**
	 * Does nothing when no value editor exists, as in has type mode.
	 */
	public void focusValue()
	{
		if (this.valueEditor != null) this.valueEditor.setFocus();
	}
	
	/**
	 * Rebuilds the value area for the selected operator, then notifies the listener of a filter
	 * change. Comparison and range operators keep the current value when moving between groups.
	 * Set, custom and pattern operators carry the value over as text. Exists and text search start
	 * fresh.
	 */
	final void refreshOperatorState()
	{
		int index = this.operatorCombo.getSelectionIndex();
		// With no selection the index is -1, and nothing is rebuilt or notified.
		if (index == -1) return;	// no action
		
		String operator = this.operatorCombo.getItem(index);
		
		// Rebuilds only when entering the comparison group from another group; moving between ==
		// and > leaves the editor as it is.
		if ((operator.equals(OP_EQUALS) || operator.equals(OP_NOT_EQUALS) || operator.equals(OP_GT) || operator.equals(OP_GTE) || operator.equals(OP_LT) || operator.equals(OP_LTE)) && !this.comparisonEnabled)
		{
			this.rangeEnabled = false;
			this.comparisonEnabled = true;
			
			// restore the value editor
			if (this.valueEditor == null)
			{
				// No editor exists to copy from, so the value comes from the field, converted to
				// its supported type.
				setFieldType(currentField.getType());
				reloadValue(this.valueType);
			}
			else buildValueEditor(this.valueType, this.valueEditor.getValue(), this.rangeEnabled);	
		}
		else if ((operator.equals(OP_RANGE_LTE_LTE) || operator.equals(OP_RANGE_LT_LTE) || operator.equals(OP_RANGE_LTE_LT) || operator.equals(OP_RANGE_LT_LT)) && !this.rangeEnabled)
		{
			// Entering range mode; the rebuild copies the current value into both the lower and
			// the upper bound.
			this.rangeEnabled = true;
			this.comparisonEnabled = false;
			
			// restore the value editor
			if (this.valueEditor == null)
			{
				setFieldType(currentField.getType());
				reloadValue(this.valueType);
			}
			else buildValueEditor(this.valueType, this.valueEditor.getValue(), this.rangeEnabled);	
		}
		else if (operator.equals(OP_EXISTS))
		{
			this.rangeEnabled = false;
			this.comparisonEnabled = false;
			
			// Exists takes a boolean; a fresh editor set to true gives { $exists: true }.
			this.valueType = FieldType.BOOLEAN;
			buildValueEditor(FieldType.BOOLEAN, new Boolean(true), false);
		}
		else if (operator.equals(OP_IN) || operator.equals(OP_NIN) || operator.equals(OP_ALL) || operator.equals(OP_CUSTOM))
		{
			this.rangeEnabled = false;
			this.comparisonEnabled = false;
			// Set and custom operators take raw text. For example, a value 5 becomes the text 5,
			// and in then writes { $in: [5] }.
			this.valueType = FieldType.UNDEFINED;
			
			// restore the value editor
			if (this.valueEditor == null)
			{
				// Without an editor, defaultValue renders the field value as text.
				Object defaultVal = defaultValue();
				buildValueEditor(FieldType.UNDEFINED, defaultVal, false);
			}
			else buildValueEditor(FieldType.UNDEFINED, String.valueOf(this.valueEditor.getValue()), false);	
		}
		else if (operator.equals(OP_CONTAINS) || operator.equals(OP_STARTS_WITH) || operator.equals(OP_ENDS_WITH))
		{
			this.rangeEnabled = false;
			this.comparisonEnabled = false;
			
			// Pattern operators always edit text, so the field value or current value is turned
			// into a string.
			this.valueType = FieldType.STRING;
			
			if (this.valueEditor == null)
			{
				reloadValue(FieldType.STRING);
			}
			else
			{
				buildValueEditor(FieldType.STRING, String.valueOf(this.valueEditor.getValue()), false);
			}
		}
		else if (operator.equals(OP_TEXT_SEARCH))
		{
			this.rangeEnabled = false;
			this.comparisonEnabled = false;
			
			this.valueType = FieldType.STRING;
			
			// Search text always starts empty; any earlier value is dropped.
			buildTextSearchEditor("");
		}
		else if (operator.equals(OP_HAS_TYPE))
		{
			this.rangeEnabled = false;
			this.comparisonEnabled = false;
						
			// valueType is left unchanged here; the query uses only the type combo's text.
			buildTypeEditor();
		}
		
		// in all cases
		this.listener.onFilterChanged();
	}
	
	/**
	 * Keeps only supported types; any other type becomes UNDEFINED, so the editor falls back to
	 * plain text.
	 */
	final void setFieldType(FieldType type)
	{
		if (SUPPORTED_TYPES.contains(type)) this.valueType = type;
		else this.valueType = FieldType.UNDEFINED;
	}
	
	/**
	 * Gives the text that seeds the editor for set and custom operators. Integer, long and
	 * undefined fields use the value's toString. Other supported types use the resolver's
	 * formatted text. Unsupported types give an empty string.
	 */
	private Object defaultValue()
	{
		String val = "";
		if (currentField.getType() != FieldType.NUMBER_INT && currentField.getType() != FieldType.NUMBER_LONG && currentField.getType() != FieldType.UNDEFINED)
		{
			if (SUPPORTED_TYPES.contains(currentField.getType())) val = formatProvider.getResolver().format(currentField.getValue()).text;
		}
		else val = currentField.getValue().toString();
		
		return val;
	}
	
	/**
	 * Converts the field's value from its own type to newType, then rebuilds the editors and keeps
	 * range mode if it is on.
	 */
	final void reloadValue(FieldType newType)
	{
		Object newValue = formatProvider.convert(currentField.getType(), currentField.getValue(), newType);
		buildValueEditor(newType, newValue, this.rangeEnabled);
	}

	/**
	 * Disposes every value-area widget, then builds the editor for type. When extended is set, it
	 * also builds a dash and an upper-bound editor seeded with the same value. An unsupported type
	 * leaves no editor, only the type icon.
	 */
	final void buildValueEditor(FieldType type, Object value, boolean extended)
	{
		if (valueEditor != null)
		{
			valueEditor.dispose();
			valueEditor = null;
		}
		if (upperBoundEditor != null)
		{
			upperBoundEditor.dispose();
			upperBoundEditor = null;
		}
		if (rangeSeparator != null)
		{
			rangeSeparator.dispose();
			rangeSeparator = null;
		}
		if (typeCombo != null)
		{
			typeCombo.dispose();
			typeCombo = null;
		}
		if (languageCombo != null)
		{
			languageCombo.dispose();
			languageCombo = null;
		}
		
		// Re-enabled here because buildTypeEditor disables it.
		this.typeButton.setEnabled(true);
		
		if (SUPPORTED_TYPES.contains(type))
		{
			if (type == FieldType.UNDEFINED)
			{
				// UNDEFINED has no editor of its own, so a string editor holds the raw text.
				valueEditor = editorFactory.createEditor(FieldType.STRING, valueHost);
			}
			else valueEditor = editorFactory.createEditor(type, valueHost);
			
			valueEditor.setValue(value);
			
			// Text-based editors report edits and Enter through the owner. Dialog-based editors
			// report through CustomEditorListener, which also stores the new value in
			// currentField.
			if (valueEditor instanceof EditorComposite)
			{
				EditorComposite composite = (EditorComposite) valueEditor;
				
				// register listeners
				Text text = composite.getText();
				text.addModifyListener(new TextModifyListener(this, composite));
				text.addKeyListener(new EnterKeyListener(this));
			}
			else if (valueEditor instanceof DialogFieldComposite)
			{
				((DialogFieldComposite) valueEditor).addChangeListener(new CustomEditorListener(this, (DialogFieldComposite) valueEditor));
			}
			
			// Range layout: the lower editor, the dash and the upper editor take one of the three
			// columns each.
			if (extended)
			{
				// create separator
				rangeSeparator = new Label(this.valueHost, SWT.NONE);
				rangeSeparator.setText("-");
			
				// create the upper bound editor
				if (type == FieldType.UNDEFINED)
				{
					upperBoundEditor = editorFactory.createEditor(FieldType.STRING, valueHost);
				}
				else upperBoundEditor = editorFactory.createEditor(type, valueHost);
				
				valueEditor.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, true).create());
			
				// initialize it
				upperBoundEditor.setValue(value);
				upperBoundEditor.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, true).create());
				
				// listeners
				if (upperBoundEditor instanceof EditorComposite)
				{
					EditorComposite composite = (EditorComposite) upperBoundEditor;
					
					// register listeners
					Text text = composite.getText();
					text.addModifyListener(new UpperBoundModifyListener(this));
					text.addKeyListener(new UpperBoundKeyListener(this));
				}
				else if (upperBoundEditor instanceof DialogFieldComposite)
				{
					((DialogFieldComposite) upperBoundEditor).addChangeListener(new UpperBoundEditorListener(this));
				}
			}
			else
			{
				// A single editor fills all three columns.
				valueEditor.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).span(3, 1).grab(true, true).create());
			}
		}
		
		// anyway
		typeButton.setImage(Icons.getFieldTypeImage(type));
		// Re-lays out valueHost for its new children and asks the listener for a layout pass, so
		// the surrounding tree can adapt.
		valueHost.layout(true);
		listener.onLayoutRequested();
	}
	

	/**
	 * Tears down the value area the same way as buildValueEditor, then adds a string box spanning
	 * two columns plus a language combo in the third.
	 */
	private void buildTextSearchEditor(String value)
	{
		if (valueEditor != null)
		{
			valueEditor.dispose();
			valueEditor = null;
		}
		if (upperBoundEditor != null)
		{
			upperBoundEditor.dispose();
			upperBoundEditor = null;
		}
		if (rangeSeparator != null)
		{
			rangeSeparator.dispose();
			rangeSeparator = null;
		}
		if (typeCombo != null)
		{
			typeCombo.dispose();
			typeCombo = null;
		}
		if (languageCombo != null)
		{
			languageCombo.dispose();
			languageCombo = null;
		}

		this.typeButton.setEnabled(true);
		valueEditor = editorFactory.createEditor(FieldType.STRING, valueHost);
		valueEditor.setValue(value);
		valueEditor.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).span(2, 1).grab(true, true).create());
			
		// Relies on the STRING editor being an EditorComposite; otherwise the cast throws
		// ClassCastException.
		EditorComposite composite = (EditorComposite) valueEditor;
			
		Text text = composite.getText();
		text.addModifyListener(new TextSearchModifyListener(this));
		text.addKeyListener(new TextSearchKeyListener(this));
		
		languageCombo = new Combo(valueHost, SWT.DROP_DOWN | SWT.READ_ONLY);
		languageCombo.addSelectionListener(new LanguageSelectionListener(this));
		// The blank first item means no language; toQueryString subtracts one from the selection
		// index to reach TEXT_SEARCH_LANGUAGES.
		languageCombo.add("");
		
		for (int i = 0; i < QueryOptions.TEXT_SEARCH_LANGUAGES.length; i++)
		{
			// Shows each entry's first element; toQueryString writes its second element,
			// lowercased, as $language.
			languageCombo.add((String) QueryOptions.TEXT_SEARCH_LANGUAGES[i].getFirst());
		}

		// anyway
		typeButton.setImage(Icons.getFieldTypeImage(FieldType.STRING));
		valueHost.layout(true);
		listener.onLayoutRequested();
	}
	
	/**
	 * Replaces the value area with a combo listing the field types, preset to the field's own
	 * type. toQueryString turns the chosen text into a numeric type id.
	 */
	private void buildTypeEditor()
	{
		if (valueEditor != null)
		{
			valueEditor.dispose();
			valueEditor = null;
		}
		if (upperBoundEditor != null)
		{
			upperBoundEditor.dispose();
			upperBoundEditor = null;
		}
		if (rangeSeparator != null)
		{
			rangeSeparator.dispose();
			rangeSeparator = null;
		}
		if (typeCombo != null)
		{
			typeCombo.dispose();
		}
		if (languageCombo != null)
		{
			languageCombo.dispose();
			languageCombo = null;
		}
		
		typeCombo = new Combo(valueHost, SWT.DROP_DOWN | SWT.READ_ONLY);
		typeCombo.add(FieldType.NUMBER.toString());
		typeCombo.add(FieldType.STRING.toString());
		typeCombo.add(FieldType.OBJECT.toString());
		typeCombo.add(FieldType.ARRAY.toString());
		typeCombo.add(FieldType.BINARY.toString());
		typeCombo.add(FieldType.UNDEFINED.toString());
		typeCombo.add(FieldType.OBJECT_ID.toString());
		typeCombo.add(FieldType.BOOLEAN.toString());
		typeCombo.add(FieldType.DATE.toString());
		typeCombo.add(FieldType.NULL.toString());
		typeCombo.add(FieldType.REGEX.toString());
		typeCombo.add(FieldType.CODE.toString());
		typeCombo.add(FieldType.SYMBOL.toString());
		typeCombo.add(FieldType.CODE_WITH_SCOPE.toString());
		typeCombo.add(FieldType.NUMBER_INT.toString());
		typeCombo.add(FieldType.TIMESTAMP.toString());
		typeCombo.add(FieldType.NUMBER_LONG.toString());
		typeCombo.add(FieldType.NUMBER_DECIMAL.toString());
		typeCombo.add(FieldType.MIN_KEY.toString());
		typeCombo.add(FieldType.MAX_KEY.toString());
		
		// initialize it with the current field type
		typeCombo.setText(currentField.getType().toString());
			
		typeCombo.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).span(3, 1).grab(true, true).create());
		typeCombo.addSelectionListener(new RefreshSelectionListener(this));
		
		// anyway
		this.typeButton.setEnabled(false);
		valueHost.layout(true);
		listener.onLayoutRequested();
	}

	/**
	 * Writes the condition as query text, counting opened braces in numBrace and closing them all
	 * at the end. Example: field age, prefix not, operator >, a value formatted as 5, and
	 * indentLevel > 0. The text "{ " and "{ $not: " raise numBrace to 2, then "{ $gt: 5 }" is
	 * added, and two " }" give { "age": { $not: { $gt: 5 } } }.
	 */
	@Override
	public String toQueryString()
	{
		int numBrace = 0;
		StringBuilder queryBuilder = new StringBuilder();
		
		// Nested conditions get their own enclosing braces; top-level ones are written as bare key
		// and value.
		if (this.indentLevel > 0)
		{
			queryBuilder.append("{ ");
			numBrace++;
		}
		
		// getText of a read-only combo returns its shown item.
		String prefix = this.prefixCombo.getText();
		String operator = this.operatorCombo.getText();
		
		// process prefix
		if (operator.equals(ConditionEditor.OP_TEXT_SEARCH))
		{
			// operator & options
			queryBuilder.append("$text: ");
		}
		else
		{
			// field name
			queryBuilder.append('"');
			queryBuilder.append(this.fieldText.getText());
			queryBuilder.append('"');
			queryBuilder.append(": ");
			
			if (prefix.equals(ConditionEditor.OP_NOT))
			{
				queryBuilder.append("{ $not: ");
				numBrace++;
			}
			else if (prefix.equals(ConditionEditor.OP_ELEM_MATCH))
			{
				queryBuilder.append("{ $elemMatch: ");
				numBrace++;
			}
			else if (prefix.equals(ConditionEditor.OP_NOT_ELEM_MATCH))
			{
				queryBuilder.append("{ $not: { $elemMatch: ");
				numBrace += 2;
			}
			else if (!prefix.isEmpty())
			{
				queryBuilder.append(prefix);
				queryBuilder.append(": ");
				numBrace++;
			}
		}
		
		// process operator
		String val1 = "";
		String val2 = "";
		
		// value
		if (this.valueEditor != null)
		{
			// Typed values go through the resolver's formatter. UNDEFINED values, pattern
			// operators and text search use raw text, which the branches below escape, quote or
			// insert as is.
			if (this.valueType != FieldType.UNDEFINED && !operator.equals(ConditionEditor.OP_CONTAINS) && !operator.equals(ConditionEditor.OP_STARTS_WITH) && !operator.equals(ConditionEditor.OP_ENDS_WITH) && !operator.equals(ConditionEditor.OP_TEXT_SEARCH))
			{
				Object obj = this.valueEditor.getValue();
				val1 = formatProvider.getResolver().format(obj).text;
			}
			else
			{
				val1 = this.valueEditor.getText().getText();
			}
		}
		
		if (this.upperBoundEditor != null)
		{
			// The upper bound follows the same raw-or-formatted rule as the lower bound, keyed
			// only on valueType.
			if (this.valueType == FieldType.UNDEFINED)
			{
				val2 = this.upperBoundEditor.getText().getText();
			}
			else
			{
				Object obj2 = this.upperBoundEditor.getValue();
				val2 = formatProvider.getResolver().format(obj2).text;
			}
		}
		
		// Equality writes the bare value, as in "age": 5.
		if (operator.equals(OP_EQUALS))
		{
			queryBuilder.append(val1);
		}
		else if (operator.equals(OP_NOT_EQUALS))
		{
			queryBuilder.append("{ $ne: ");
			queryBuilder.append(val1);
			queryBuilder.append(" }");
		}
		else if (operator.equals(OP_EXISTS))
		{
			queryBuilder.append("{ $exists: ");
			queryBuilder.append(val1);
			queryBuilder.append(" }");
		}
		else if (operator.equals(OP_GT))
		{
			queryBuilder.append("{ $gt: ");
			queryBuilder.append(val1);
			queryBuilder.append(" }");
		}
		else if (operator.equals(OP_GTE))
		{
			queryBuilder.append("{ $gte: ");
			queryBuilder.append(val1);
			queryBuilder.append(" }");
		}
		else if (operator.equals(OP_LT))
		{
			queryBuilder.append("{ $lt: ");
			queryBuilder.append(val1);
			queryBuilder.append(" }");
		}
		else if (operator.equals(OP_LTE))
		{
			queryBuilder.append("{ $lte: ");
			queryBuilder.append(val1);
			queryBuilder.append(" }");
		}
		else if (operator.equals(OP_RANGE_LT_LT))
		{
			// Range example: < ... < with bounds 1 and 10 gives { $gt: 1, $lt: 10 }.
			queryBuilder.append("{ $gt: ");
			queryBuilder.append(val1);
			queryBuilder.append(", $lt: ");
			queryBuilder.append(val2);
			queryBuilder.append(" }");
		}
		else if (operator.equals(OP_RANGE_LTE_LT))
		{
			queryBuilder.append("{ $gte: ");
			queryBuilder.append(val1);
			queryBuilder.append(", $lt: ");
			queryBuilder.append(val2);
			queryBuilder.append(" }");
		}
		else if (operator.equals(OP_RANGE_LT_LTE))
		{
			queryBuilder.append("{ $gt: ");
			queryBuilder.append(val1);
			queryBuilder.append(", $lte: ");
			queryBuilder.append(val2);
			queryBuilder.append(" }");
		}
		else if (operator.equals(OP_RANGE_LTE_LTE))
		{
			queryBuilder.append("{ $gte: ");
			queryBuilder.append(val1);
			queryBuilder.append(", $lte: ");
			queryBuilder.append(val2);
			queryBuilder.append(" }");
		}
		else if (operator.equals(OP_IN))
		{
			// The raw text goes inside brackets, so input such as 1, 2 becomes [1, 2].
			queryBuilder.append("{ $in: [");
			queryBuilder.append(val1);
			queryBuilder.append("] }");
		}
		else if (operator.equals(OP_NIN))
		{
			queryBuilder.append("{ $nin: [");
			queryBuilder.append(val1);
			queryBuilder.append("] }");
		}
		else if (operator.equals(OP_ALL))
		{
			queryBuilder.append("{ $all: [");
			queryBuilder.append(val1);
			queryBuilder.append("] }");
		}
		else if (operator.equals(OP_CONTAINS))
		{
			// Builds a case-insensitive regex literal with the escaped text between .* wildcards;
			// starts with and ends with anchor the text with ^ or $ instead.
			queryBuilder.append('/');
			queryBuilder.append(".*");
			queryBuilder.append(TextUtils.escapeRegex(val1));
			queryBuilder.append(".*");
			queryBuilder.append('/');
			queryBuilder.append('i');
		}
		else if (operator.equals(OP_STARTS_WITH))
		{
			queryBuilder.append('/');
			queryBuilder.append('^');
			queryBuilder.append(TextUtils.escapeRegex(val1));
			queryBuilder.append(".*");
			queryBuilder.append('/');
			queryBuilder.append('i');

		}
		else if (operator.equals(OP_ENDS_WITH))
		{
			queryBuilder.append('/');
			queryBuilder.append(".*");
			queryBuilder.append(TextUtils.escapeRegex(val1));
			queryBuilder.append('$');
			queryBuilder.append('/');
			queryBuilder.append('i');
		}
		else if (operator.equals(OP_HAS_TYPE))
		{
			// Writes nothing after the key if no type combo exists.
			if (this.typeCombo != null)
			{
				// Maps the combo text back to a FieldType and writes that type's numeric Mongo
				// type id.
				FieldType identifiedType = FieldType.fromString(this.typeCombo.getText());
				queryBuilder.append("{ $type: ");
				queryBuilder.append(identifiedType.getMongoTypeId());
				queryBuilder.append(" }");
			}
		}
		else if (operator.equals(OP_CUSTOM))
		{
			// Custom writes the typed text verbatim as the value.
			queryBuilder.append(val1);
		}
		else if (operator.equals(OP_TEXT_SEARCH))
		{
			// val1 is written as a quoted string, with its backslashes and quotes escaped.
			queryBuilder.append("{ $search: ");
			queryBuilder.append(ShellTextUtils.quote(val1));
			
			if (this.languageCombo != null)
			{
				// Subtracting one accounts for the blank item: no selection gives -2 and the blank
				// item gives -1, and both are skipped, while combo item 1 maps to language entry
				// 0.
				int selected = this.languageCombo.getSelectionIndex() - 1;
				
				if (selected > -1)
				{
					if (selected < QueryOptions.TEXT_SEARCH_LANGUAGES.length)
					{
						queryBuilder.append(", $language: \"");
						queryBuilder.append(((String) QueryOptions.TEXT_SEARCH_LANGUAGES[selected].getSecond()).toLowerCase());
						queryBuilder.append('"');
					}
				}
			}
			
			queryBuilder.append(" }");
		}
		
		// the braces
		for (int i = 0; i < numBrace; i++)
		{
			// Closes each brace counted in numBrace; the operator's own braces were already closed
			// above.
			queryBuilder.append(' ');
			queryBuilder.append('}');
		}
		
		return queryBuilder.toString();
	}
	

}
