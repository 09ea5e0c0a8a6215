/*
 * Dialog for adding a field to a document. It builds the inherited name and value inputs, titles
 * the window and labels the default button. Through AddElementShellListener it returns focus to
 * the dialog's initial control whenever the shell is activated. Callers open it with
 * openWithElementName, so a name is in place before the contents are built.
 */
package t3.utils.docsview.dialogs;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import app.utils.ValueFormatter;
import t3.utils.docsview.callback.DocsViewCallback;
import app.utils.document.FieldType;

/**
 * A dialog to insert/append a field.
 */
public class AddElementDialog extends ElementDialogBase {
	
	protected FieldType defaultType;
	
	//~--- constructors -------------------------------------------------------

	/**
	 * Creates an add-element-dialog instance.
	 *
	 * @param parentShell the parent shell
	 * @param valueFormatter
	 * @param callback
	 * @param defaultType the preselected field type
	 */
	public AddElementDialog(Shell parentShell, ValueFormatter valueFormatter, DocsViewCallback callback, FieldType defaultType) {

		super(parentShell, valueFormatter, callback);
		this.fieldType = defaultType;
	}

	/**
	 * Stores the name before calling open(), because JFace creates the dialog area inside open().
	 * createDialogArea and the field builders therefore run after this assignment. Returns the
	 * open() result code.
	 */
	public int openWithElementName(String elementName) {
		this.elementName = elementName;
		return super.open();
	}
	
	@Override
	protected void configureShell(Shell newShell) {

		super.configureShell(newShell);

		
		newShell.setText("Add Element");

	}

	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite comp = (Composite) super.createDialogArea(parent);

		createNameField(comp);
		createValueField(comp);

		Shell s = getShell();

		if (s != null) {
			s.addShellListener(new AddElementShellListener(this));
		}

		return comp;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		createButton(parent, IDialogConstants.OK_ID, "Add Element", true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}
}
