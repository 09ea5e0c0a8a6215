/*
 * A JFace dialog whose text area is built from the stored content and selection; a modify listener
 * copies every edit back into content, so getContent stays valid after the widgets are disposed.
 * The title and OK label must be set before the dialog opens, because configureShell and
 * createButtonsForButtonBar read them only when the shell and buttons are built. Sub-classes can
 * override isEditable to get a read-only text with a single Close button.
 */
package t3.utils.json;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Resizable dialog with a multi-line editor for JSON text (documents, queries).
 */
public class JsonEditorDialog extends Dialog {

	protected final Object owner;
	private final int selectionStart;
	private final int selectionEnd;
	private String title = "JSON Editor";
	private String okLabel = IDialogConstants.OK_LABEL;
	private String content = "";
	protected Text text;

	/**
	 * @param owner          the view the edited text comes from
	 * @param selectionStart start of the text selected when the editor opens
	 * @param selectionEnd   end of that selection
	 */
	public JsonEditorDialog(Shell parent, Object owner, int selectionStart, int selectionEnd) {
		super(parent);
		this.owner = owner;
		this.selectionStart = selectionStart;
		this.selectionEnd = selectionEnd;
		// RESIZE and MAX let the user enlarge the editor, and the text area grabs the extra space.
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX);
	}

	/**
	 * Opens with the caret at the given position.
	 */
	public JsonEditorDialog(Shell parent, Object owner, int caretPosition) {
		this(parent, owner, caretPosition, caretPosition);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOkLabel(String okLabel) {
		this.okLabel = okLabel;
	}

	public void setOkButtonText(String okLabel) {
		setOkLabel(okLabel);
	}

	public void setContent(String content) {
		// Null becomes empty. Once the widget exists it is updated too, which fires the modify
		// listener and keeps content in step.
		this.content = content == null ? "" : content;
		if (text != null && !text.isDisposed()) {
			text.setText(this.content);
		}
	}

	/**
	 * The text as edited, also after the dialog was closed.
	 */
	public String getContent() {
		return content;
	}

	protected boolean isEditable() {
		return true;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		int style = SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL;
		text = new Text(area, isEditable() ? style : style | SWT.READ_ONLY);
		text.setFont(JFaceResources.getTextFont());
		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		layoutData.widthHint = 700;
		layoutData.heightHint = 450;
		text.setLayoutData(layoutData);
		text.setText(content);
		int length = content.length();
		// The selection is clamped into the text: start 5 and end 99 on a 40-character text select
		// 5 to 40, and negative values become 0.
		text.setSelection(Math.max(0, Math.min(selectionStart, length)), Math.max(0, Math.min(selectionEnd, length)));
		text.addModifyListener(e -> content = text.getText());
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// A read-only editor has nothing to confirm, so it gets only a Close button, which carries
		// the OK id.
		if (isEditable()) {
			createButton(parent, IDialogConstants.OK_ID, okLabel, true);
			createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		} else {
			createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
		}
	}
}
