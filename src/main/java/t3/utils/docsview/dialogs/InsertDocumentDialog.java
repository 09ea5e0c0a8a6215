/*
 * Collects a new document as JSON text in a code editor, prefilled with a template whose _id form
 * comes from the application's default id type. Validate, Add and Add & Continue each run the text
 * through the JsonValidator first and stop with an error message if it fails. Add passes the text
 * to the result consumer and closes the dialog. Add & Continue passes it, keeps the dialog open
 * and disables the add buttons until enableButtons is called. TabSelectionListener reaches the
 * buttons through the package-visible getButton.
 */
package t3.utils.docsview.dialogs;

import java.util.function.Consumer;

import org.bson.types.ObjectId;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.pmw.tinylog.Logger;

import app.utils.FieldNameMode;
import app.utils.Platform;
import t3.utils.codec.DashedUuidConverter;
import t3.utils.bson.text.ObjectIdWriter;
import t3.utils.editor.CodeEditor;
import t3.utils.executable.AppSettings;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.json.JsonParseException;
import t3.utils.json.JsonValidator;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class InsertDocumentDialog extends BaseDialog {

	public static final int VALIDATE_BUTTON_ID = 1024;
	public static final int ADD_AND_CONTINUE_BUTTON_ID = 1025;
	protected TabFolder tabFolder;
	private Consumer resultConsumer;
	private CodeEditor textEditor;
	private IDocument document;
	private JsonValidator validator;

	// caret offset inside the default document
	private int initialCaret = 6;

	//~--- constructors -------------------------------------------------------

	public InsertDocumentDialog(Shell parentShell, JsonValidator validator) {
		super(parentShell);
		this.validator = validator;
	}

	//~--- methods ------------------------------------------------------------

	@Override
	protected void configureShell(Shell newShell) {

		super.configureShell(newShell);

		newShell.setText("Insert Document");

	}

	@Override
	protected Control createDialogArea(Composite comp) {

		comp.setLayout(GridLayoutBuilder.builder().numColumns(1).equalWidth(false).create());

		tabFolder = new TabFolder(comp, SWT.NONE);
		tabFolder.setLayoutData(
				LayoutDataBuilder.builder().align(GridData.FILL, GridData.FILL).grab(true, true).minSize(400, 240).create());

		final TabItem jsonTabItem = new TabItem(tabFolder, SWT.NONE);
		jsonTabItem.setText("JSON");
		jsonTabItem.setControl(createEditorTab(tabFolder));

		// The document field is only assigned inside createEditorTab, so the template can be set
		// only after the tab control is built.
		String defaultDocument = buildDefaultText();
		document.set(defaultDocument);

		tabFolder.setSelection(jsonTabItem);
		tabFolder.addSelectionListener(new TabSelectionListener(this, jsonTabItem));

		return tabFolder;
	}

	protected String buildDefaultText() {
		final StringBuilder defaultDocumentBuilder = new StringBuilder();

		// Each call generates a new id, so a reset template never reuses the previous _id. Every
		// branch begins with an opening brace, a newline and four spaces, which puts offset 6
		// right before the _id key, or on the empty line for NONE.
		switch (AppSettings.getInstance().getDefaultIdType()) {
		case OBJECT_ID: {
			defaultDocumentBuilder.append("{\n");
			defaultDocumentBuilder.append("    \"_id\" : ");
			new ObjectIdWriter().write(new ObjectId(), defaultDocumentBuilder,
					FieldNameMode.NONE);
			defaultDocumentBuilder.append('\n');
			defaultDocumentBuilder.append('}');
			break;
		}
		case STRING_OBJECT_ID: {
			defaultDocumentBuilder.append("{\n");
			defaultDocumentBuilder.append("    \"_id\" : \"");
			defaultDocumentBuilder.append(new ObjectId().toString());
			defaultDocumentBuilder.append("\"\n");
			defaultDocumentBuilder.append('}');
			break;
		}
		case UUID: {
			defaultDocumentBuilder.append("{\n");
			defaultDocumentBuilder.append("    \"_id\" : UUID(\"");
			defaultDocumentBuilder.append(new DashedUuidConverter().generateString());
			defaultDocumentBuilder.append("\")\n");
			defaultDocumentBuilder.append('}');
			break;
		}
		case STRING_UUID: {
			defaultDocumentBuilder.append("{\n");
			defaultDocumentBuilder.append("    \"_id\" : \"");
			defaultDocumentBuilder.append(new DashedUuidConverter().generateString());
			defaultDocumentBuilder.append("\"\n");
			defaultDocumentBuilder.append('}');
			break;
		}
		case NONE:
		default: {
			defaultDocumentBuilder.append("{\n    \n}");
		}
		}

		return defaultDocumentBuilder.toString();
	}

	protected Composite createEditorTab(Composite comp) {
		final Composite jsonTab = new Composite(comp, SWT.NONE);

		jsonTab.setLayout(GridLayoutBuilder.builder().numColumns(1).equalWidth(false).margins(5,5).spacing(5,5).create());

		textEditor = new CodeEditor(jsonTab, SWT.BORDER, 25);

		textEditor.setLayoutData(LayoutDataBuilder.builder().align(GridData.FILL, GridData.FILL)
				.grab(true, true)
				.hint(450, 10*SwtUtils.scale(textEditor.getLineHeight()))
				.create());

		document = textEditor.getDocument();

		// Deferred with asyncExec because createDialogArea sets the template into the document
		// only after this method returns. Setting the selection now would act on an empty
		// document. Offset 6 counts the brace, the newline and the four spaces of indentation.
		getShell().getDisplay().asyncExec(() -> {
			textEditor.setSelection(initialCaret, initialCaret);
		});
		
		return jsonTab;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		parent.setLayoutData(LayoutDataBuilder.builder().align(GridData.FILL, SWT.CENTER)
				.grab(true, false)
				.create());

		createButton(parent, VALIDATE_BUTTON_ID, "&Validate JSON", false);
		(new Label(parent, SWT.NONE)).setLayoutData(LayoutDataBuilder.builder().align(GridData.FILL, SWT.CENTER)
				.grab(true, false)
				.create());
		// JFace's createButton adds a grid column for each button, but the spacer label does not,
		// so one column is added by hand. Equal widths are turned off so the grabbing spacer can
		// push the later buttons right while Validate stays on the left.
		GridLayout gridLayout = (GridLayout) parent.getLayout();

		gridLayout.numColumns++;
		gridLayout.makeColumnsEqualWidth = false;

		// On Mac the default button comes last; elsewhere it comes first. buttonPressed matches
		// these buttons by OK_ID and CANCEL_ID, so OK and CANCEL must hold the same values for
		// them to be handled.
		if(Platform.isMac()) {
			createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
			createButton(parent, ADD_AND_CONTINUE_BUTTON_ID, "Add && &Continue", false);
			createButton(parent, OK, "&Add Document", true);
		} else {
			createButton(parent, OK, "&Add Document", true);
			createButton(parent, ADD_AND_CONTINUE_BUTTON_ID, "Add && &Continue", false);  
			createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
		}
	}

	@Override
	protected void buttonPressed(int buttonId) {
		switch (buttonId) {
		case IDialogConstants.OK_ID: {
			addDocument();
			break;
		}
		case IDialogConstants.CANCEL_ID: {
			cancel();
			break;
		}
		case VALIDATE_BUTTON_ID: {
			validateDocument();
			break;
		}
		case ADD_AND_CONTINUE_BUTTON_ID: {
			addAndContinue();
			break;
		}
		default: {
			Logger.warn(String.format("unrecognized button id: %d", buttonId));
		}
		}
	}

	//~--- set methods --------------------------------------------------------

	public void setResultConsumer(Consumer consumer) {
		// Must be set before the user can press an add button, since both add paths pass the text
		// to this consumer.
		this.resultConsumer = consumer;
	}

	public String getDocumentText() {
		return document.get();
	}

	private void addDocument() {
		if (!validateInput()) {
			return;
		}

		resultConsumer.accept(getDocumentText());
		super.okPressed();
	}

	private void cancel() {
		this.close();
	}

	private void validateDocument() {
		if (!validateInput()) {
			return;
		}

		Dialogs.openInformation(getShell(), "JSON Validation", "Document contains valid JSON.");

	}

	/** Opens the buttons to the listeners of this package. */
	@Override
	protected Button getButton(int id) {
		return super.getButton(id);
	}

	private void addAndContinue() {
		if (!validateInput()) {
			return;
		}

		// Both add buttons are disabled so the same text cannot be submitted twice while the
		// dialog stays open; they stay off until enableButtons runs.
		getButton(OK).setEnabled(false);
		getButton(ADD_AND_CONTINUE_BUTTON_ID).setEnabled(false);

		resultConsumer.accept(getDocumentText());
	}

	/**
	 * Re-enables both add buttons after an Add & Continue. With newDoc true it also swaps in a
	 * fresh template with a new _id and puts the caret back at offset 6; otherwise the current
	 * text stays for editing. Returns without change while either button is missing.
	 */
	public void enableButtons(boolean newDoc) {
		Button addButton = getButton(OK);
		Button addAndContinueButton = getButton(ADD_AND_CONTINUE_BUTTON_ID);

		if ((addButton == null) || (addAndContinueButton == null)) {
			return;
		}

		addButton.setEnabled(true);
		addAndContinueButton.setEnabled(true);

		if (newDoc) {
			document.set(buildDefaultText());
			textEditor.setSelection(initialCaret, initialCaret);
		}

	}

	private boolean validateInput() {
		try {
			validator.validateJson(getDocumentText());
			return true;

		} catch (JsonParseException e) {

			// On a parse error the message is shown with its line and column, the caret jumps to
			// the error offset and the text widget takes focus. Returning false tells callers to
			// stop.
			Dialogs.openInformation(getShell(), "JSON Validation", e.getMessage() +
					" at line " + e.getLine() + ", col " + e.getColumn());

			// this sets the caret 
			textEditor.setSelection(e.getOffset(), e.getOffset());
			textEditor.getViewer().getTextWidget().setFocus();

			return false;
		}
	}

}
