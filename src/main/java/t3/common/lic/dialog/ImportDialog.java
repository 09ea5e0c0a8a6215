/*
 * Modal dialog in which the user pastes a license key as text. createDialogArea lays out an
 * instruction label and a Paste button above a full-width multi-line text field, which
 * PasteButtonListener can fill from the clipboard. Pressing OK copies the field's text into
 * licenseText, which the caller reads with getLicenseText after open() returns. On cancel,
 * licenseText stays null.
 */
package t3.common.lic.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import t3.utils.gui.preferences.BaseDialog;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class ImportDialog extends BaseDialog {
    /**
     * Package-visible so PasteButtonListener can replace its contents.
     */
    Text text;

    private String licenseText;


    /**
     * Create the license import dialog.
     *
     * @param parentShell
     */
    public ImportDialog(Shell parentShell) {
        super(parentShell);
        setBlockOnOpen(true);
        setShellStyle(SWT.TITLE | SWT.CLOSE | SWT.RESIZE | SWT.APPLICATION_MODAL);
    }

    @Override
    protected Control createDialogArea(final Composite parent) {
        // Reuses the parent window's icons when it has any, so the import window shows the same
        // ones.
        final Image[] images = getParentShell().getImages();
        if (null != images) {
            getShell().setImages(images);
        }

        getShell().setText("License Management - Import new license");
        Composite area = (Composite) super.createDialogArea(parent);
        // Two columns: the instruction label and the Paste button share the first row, and the
        // text field below spans both.
        area.setLayout(GridLayoutBuilder.newBuilder()
                .columns(2)
                .equalWidth(false).create());

        area.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.FILL)
                .grab(true, true)
                .setMinSize(450, 250).create());

        Label labelInfo = new Label(area, SWT.NONE);
        labelInfo.setText("Paste your license key into the box below:");

        Button pasteButton = new Button(area, SWT.NONE);
        pasteButton.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.TRAIL, SWT.CENTER)
                .setSpan(1, 1)
                .grab(false, false).create());
        pasteButton.setText("&Paste");
        pasteButton.addSelectionListener(new PasteButtonListener(this, parent));

        text = new Text(area, SWT.BORDER | SWT.MULTI);
        // Monospaced Courier at the default font's height, so the lines of a pasted key keep their
        // alignment.
        text.setFont(new Font(parent.getDisplay(), new FontData("Courier", text.getFont().getFontData()[0].getHeight(), 0 )));
        text.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.FILL)
                .setSpan(2, 1)
                .grab(true, true).create());

        return area;
    }

    /**
     * Create contents of the button bar.
     *
     * @param parent
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        Button okButton = createButton(parent, IDialogConstants.OK_ID,
                IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID,
                IDialogConstants.CANCEL_LABEL, false);

        okButton.setFocus();
    }

    @Override
    protected void okPressed() {
        // Read before super.okPressed(), which closes the dialog and disposes the text widget;
        // reading it afterwards would fail.
        this.licenseText = text.getText();
        super.okPressed();
    }

    /**
     * Null until OK has been pressed.
     */
    public String getLicenseText() {
        return licenseText;
    }

}
