/*
 * Shows the installed license in read-only fields and lets the user import a new key. show()
 * builds the dialog and wires an ImportController as its ImportListener, then blocks in open().
 * The Import button opens an ImportDialog, whose confirmed text goes to the listener, which calls
 * back showLicense or reportError. showLicense clears the fields and hands the license to a
 * LicenseFieldsVisitor, which fills them according to the license type. After the dialog closes,
 * application licenses are refreshed if an import was confirmed.
 */
package t3.common.lic.dialog;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import app.common.license.License;
import app.utils.StudioApp;
import app.utils.WebLink;
import app.utils.gui.ImageLoader;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class LicenseDialog extends TitleAreaDialog {
    /**
     * Package-visible so LicenseFieldsVisitor can write to them directly. They are created
     * read-only in createDialogArea and are null before that, so showLicense can only run after
     * that point.
     */
    Text customerNameText;
    Text companyNameText;
    Text editionsText;
    Text expirationText;
    Text usersText;
    Text statusText;
    Button importButton;

    private Image titleImage;
    /**
     * Holds the four shell icons in ascending size; createDialogArea fills it and reads back
     * indexes 0 to 3 for the shell images.
     */
    private ArrayList icons;
    /**
     * Set by openImportDialog as soon as the user confirms the import dialog, before the key is
     * checked, so it is also true when the key is then rejected; show() reads it after open()
     * returns.
     */
    private boolean imported;
    /**
     * Receives the pasted keys; it must be set through setListener before the Import button is
     * pressed, because openImportDialog calls it directly.
     */
    private ImportListener listener;

    /**
     * Open the license dialog.
     *
     * @param shell the parent shell
     */
    public static void show(Shell shell) {
        LicenseDialog dialog = new LicenseDialog(shell);
        // Attaching here, before create(), makes the listener available by the time the user can
        // press Import.
        new ImportController().attach(dialog);
        dialog.imported = false;
        dialog.create();
        dialog.open();
        // open() blocks until the dialog closes, so this check runs after every import attempt the
        // user made.
        if (dialog.imported) {
            StudioApp.refreshLicenses();
        }
    }

    /**
     * Create the dialog.
     *
     * @param parentShell
     */
    public LicenseDialog(Shell parentShell) {
        super(parentShell);
        setHelpAvailable(false);
        setBlockOnOpen(true);
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    public void create() {
        super.create();
        // Runs after super.create() has built and sized the shell, so centering uses its real
        // bounds and the minimum size equals the size it opens at, which stops the user from
        // shrinking it below that.
        centerShell();
        this.getShell().setMinimumSize(getShell().getSize());
    }

    @Override
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);

        // Resizes the shell to the preferred size of the freshly built contents.
        getShell().pack(true);
        return contents;
    }

    /**
     * Create contents of the dialog.
     *
     * @param parent
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        getShell().addDisposeListener(new DialogDisposeListener(this));
        icons = new ArrayList(4);
        icons.add(ImageLoader.getImage("/t3/common/lic/gui/license_16x16.png"));
        icons.add(ImageLoader.getImage("/t3/common/lic/gui/license_32x32.png"));
        icons.add(ImageLoader.getImage("/t3/common/lic/gui/license_48x48.png"));
        icons.add(ImageLoader.getImage("/t3/common/lic/gui/license_64x64.png"));

        // All four icon sizes are handed over so the platform can pick the best fit for each place
        // it shows an icon.
        getShell().setImages(new Image[]{(Image) icons.get(0), (Image) icons.get(1), (Image) icons.get(2), (Image) icons.get(3)});
        getShell().setText("License Management");

        setTitle("License Management");
        setMessage("Review and edit your installed DataForge license.");

        Composite area = (Composite) super.createDialogArea(parent);

        Composite container = new Composite(area, SWT.NONE);
        // Three columns: an empty spacer label in column one indents each row, followed by a
        // caption and its value field; the heading label spans all three.
        container.setLayout(GridLayoutBuilder.newBuilder()
                .columns(3)
                .equalWidth(false)
                .margins(10, 10)
                .create());

        container.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.FILL)
                .grab(true, true).create());


        Label labelLabel = new Label(container, SWT.NONE);
        labelLabel.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.LEFT, SWT.CENTER)
                .setSpan(3, 1)
                .grab(false, false).create());
        labelLabel.setText("This software is licensed for:");

        // Spacer for the first column; each field row below starts with one such label.
        new Label(container, SWT.NONE);

        Label customerNameLabel = new Label(container, SWT.NONE);
        customerNameLabel.setText("Customer name:");

        customerNameText = new Text(container, SWT.BORDER);
        customerNameText.setEditable(false);
        customerNameText.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.CENTER)
                .setSpan(1, 1)
                .grab(true, false).create());

        new Label(container, SWT.NONE);

        Label companyNameLabel = new Label(container, SWT.NONE);
        companyNameLabel.setText("Company name:");

        companyNameText = new Text(container, SWT.BORDER);
        companyNameText.setEditable(false);
        companyNameText.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.CENTER)
                .setSpan(1, 1)
                .grab(true, false).create());

        new Label(container, SWT.NONE);

        Label expirationLabel = new Label(container, SWT.NONE);
        expirationLabel.setText("Expiration date:");

        expirationText = new Text(container, SWT.BORDER);
        expirationText.setEditable(false);
        expirationText.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.CENTER)
                .setSpan(1, 1)
                .grab(true, false).create());

        new Label(container, SWT.NONE);

        Label usersLabel = new Label(container, SWT.NONE);
        usersLabel.setText("Licensed users:");


        usersText = new Text(container, SWT.BORDER);
        usersText.setEditable(false);
        usersText.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.CENTER)
                .setSpan(1, 1)
                .grab(true, false).create());

        new Label(container, SWT.NONE);

        Label editionsLabel = new Label(container, SWT.NONE);
        editionsLabel.setText("Licensed editions:");

        editionsText = new Text(container, SWT.BORDER);
        editionsText.setEditable(false);
        editionsText.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.CENTER)
                .setSpan(1, 1)
                .grab(true, false).create());

        new Label(container, SWT.NONE);

        Label statusLabel = new Label(container, SWT.NONE);
        statusLabel.setText("License status:");

        // The status can be long, so unlike the other fields it wraps over several lines.
        statusText = new Text(container, SWT.BORDER | SWT.WRAP | SWT.MULTI);
        statusText.setEditable(false);
        statusText.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.CENTER)
                .setSpan(1, 1)
                .grab(true, false).create());

        new Label(container, SWT.NONE);
        // Repacks the shell whenever the status text changes, so a longer, wrapped status is shown
        // in full; once create() has run, the minimum size stops it from shrinking below the
        // opening size.
        statusText.addModifyListener(e -> getShell().pack(true));

        // Follows a spacer and spans the remaining two columns, so the Import button lines up with
        // the caption column.
        Composite importOptionsContainer = new Composite(container, SWT.NONE);
        importOptionsContainer.setLayout(GridLayoutBuilder.newBuilder()
                .columns(2)
                .equalWidth(false)
                .spacing(15, 15)
                .margins(0, 10)
                .create());

        importOptionsContainer.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.CENTER)
                .setSpan(2, 1)
                .grab(false, true).create());

        importButton = new Button(importOptionsContainer, SWT.NONE);
        importButton.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.CENTER)
                .setSpan(1, 1)
                .grab(false, false).create());
        importButton.setText("&Import new license");
        importButton.addSelectionListener(new ImportButtonListener(this));

        // The 400-pixel width hint below gives the wrapped instructions a fixed line length
        // instead of one long line.
        Link importInstructions = new Link(importOptionsContainer, SWT.NONE | SWT.WRAP);
        importInstructions.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.CENTER)
                .setSize(400, SWT.DEFAULT)
                .setSpan(1, 1)
                .grab(true, false).create());
        // String.format turns %n into the platform line separator; the products link is used both
        // as the href and as the visible text, and LinkListener opens the href.
        importInstructions.setText(String.format("Use this option to import your new license key.%nLicense keys can be obtained at <a href=\"" + WebLink.PRODUCTS + "\">" + WebLink.PRODUCTS + "</a>"));
        importInstructions.addSelectionListener(new LinkListener(this));

        // Filled only here, after every field exists, with the license the application currently
        // uses.
        showLicense(StudioApp.getEffectiveLicense());

        titleImage = ImageDescriptor.createFromFile(LicenseDialog.class, "/t3/common/lic/gui/license_75x66.png").createImage();
        setTitleImage(titleImage);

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
        okButton.setFocus();
    }

    /**
     * Return the initial size of the dialog.
     */
    @Override
    protected Point getInitialSize() {

        // Base size of 640 by 440, scaled by SwtUtils for the display's scaling.
        return new Point(SwtUtils.scaledWidth(640), SwtUtils.scaledHeight(440));
    }

    /**
     * Blocks until the import dialog closes. Only a return code of 0, Window.OK, counts as
     * confirmed; cancelling or closing the window leaves imported unchanged. The listener then
     * decides whether to accept the key and calls back showLicense or reportError.
     */
    final void openImportDialog() {
        ImportDialog importDialog = new ImportDialog(getShell());
        importDialog.setBlockOnOpen(true);
        importDialog.create();
        int rc = importDialog.open();
        if (0 == rc) {
            String key = importDialog.getLicenseText();
            imported = true;
            listener.importKey(key);

        }
    }

    public void setListener(ImportListener listener) {
        this.listener = listener;
    }

    /**
     * Shows an error box without an exception attached.
     */
    public void reportError(String msg) {
        this.showError(msg, null);
    }

    public void showError(String msg, Throwable e) {
        Dialogs.error(this.getShell(), "Error", msg, e);
    }

    void setLicensed(boolean licensed) {
        // intentionally does nothing
    }

    /**
     * Every field is cleared first because the visitors fill only some of them. For example, the
     * non-commercial case leaves the names, users and expiry untouched, so without clearing they
     * would keep the previous license's values.
     */
    public void showLicense(final License license) {
        customerNameText.setText("");
        companyNameText.setText("");
        usersText.setText("");
        expirationText.setText("");
        editionsText.setText("");
        // The no-license case stops here, so the visitor only runs for a license that has details
        // to show.
        if (license.isNone()) {
            statusText.setText("No license details");
            setLicensed(false);
            return;
        }
        statusText.setText(license.getStatus().getTitle());
        license.accept(new LicenseFieldsVisitor(this));
    }

    /**
     * Places the shell in the middle of its parent. Example: a parent at x 100 with width 800 and
     * a shell 400 wide gives x = (800 - 400) / 2 + 100 = 300; a shell wider than its parent gets a
     * negative offset and sticks out on both sides.
     */
    protected void centerShell() {
        // Without a parent shell, or before create(), there is nothing to center against.
        if (getParentShell() == null || getShell() == null) return;
        final Rectangle parent = getParentShell().getBounds();
        final Rectangle shell = getShell().getBounds();
        int x = (parent.width - shell.width) / 2 + parent.x;
        int y = (parent.height - shell.height) / 2 + parent.y;
        getShell().setLocation(new Point(x, y));
    }

}
