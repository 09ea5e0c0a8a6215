/*
 * Shows query parameters in a resizable, non-blocking window with a LanguageBar viewer and a
 * single Close button. The constructor sets the style and a bounds key for BaseDialog.
 * createDialogArea sizes the viewer and hands it the QueryParams, and initializeBounds makes the
 * first size the minimum.
 */
package t3.utils.gui.preferences;

import static org.eclipse.swt.SWT.FILL;
import static t3.utils.swt.GridLayoutBuilder.newGridLayout;
import static t3.utils.swt.LayoutDataBuilder.newLayoutData;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import t3.eldanex.language.LanguageBar;
import app.utils.QueryParams;

/**
 * Shows a piece of query code.
 */
public class QueryCodeDialog extends BaseDialog
{
	private QueryParams code;
	private String title = "";
	private LanguageBar codeViewer;

	public QueryCodeDialog(Shell shell, QueryParams code) {
		super(shell);
		this.code = code;
		this.title = "Query Code";
		this.setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
		// open returns as soon as the window appears instead of waiting for it to close.
		this.setBlockOnOpen(false);
		this.setBoundsKey("CodeViewerDialog_");
	}

	@Override
	public int open() {
		int result = super.open();
		// Without blocking, Window.open returns the initial OK code, so the new shell is activated
		// right after it opens.
		if (result == Dialog.OK) {
			this.getShell().setActive();
		}
		return result;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(this.title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite) super.createDialogArea(parent);

		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 5;
		layout.marginWidth = 5;
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 5;
		c.setLayout(layout);

		codeViewer = new LanguageBar(c, SWT.NONE);
		codeViewer.setLayout(newGridLayout().columns(1).makeColumnsEqual(false).spacing(0, 0).margins(0, 0).padding(0, 0, 0, 0).create());
		codeViewer.setLayoutData(newLayoutData().alignment(FILL, FILL).span(1, 1).grab(true, true).create());

		GridData gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		// The viewer asks for twenty of its own lines in height and 640 pixels in width.
		gd.heightHint = codeViewer.getLineHeight() * 20;
		gd.widthHint = 640;
		codeViewer.applyGridData(gd);
		codeViewer.setSelection(0, 0);

		codeViewer.setContext(code);
		codeViewer.restoreLanguage();

		return c;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, Window.OK, "Close", true);
	}

	@Override
	protected void initializeBounds() {
		super.initializeBounds();
		// The initial size is the smallest allowed size.
		this.getShell().setMinimumSize(this.getShell().getSize());
	}
}
