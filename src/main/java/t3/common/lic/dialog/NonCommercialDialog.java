/*
 * Shows the terms of the non-commercial license and keeps OK disabled until the user ticks a
 * confirmation box. open() first resets and flushes the shared AppSettings. The dialog then builds
 * a single column of wrapped paragraphs in bold or plain type, followed by the checkbox.
 * NonCommercialSelectionListener mirrors the checkbox state onto OK, and
 * NonCommercialDisposeListener frees the bold font when the shell goes away. The caller learns the
 * outcome from the return code of open().
 */
package t3.common.lic.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import t3.utils.executable.AppSettings;
import app.utils.WebLink;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class NonCommercialDialog extends BaseDialog {
    /**
     * Bold variant of the dialog font. It stays null if the container reports no font data, in
     * which case the headings and the checkbox use the normal font. Package-visible for the
     * dispose listener.
     */
    Font font = null;
    /**
     * Package-visible so the selection listener can read whether it is ticked.
     */
    Button confirmButton;

    /**
     * Create the NonCommercial dialog.
     *
     * @param parentShell
     */
    public NonCommercialDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    public int open() {
        // The settings are reset and written out before the dialog is shown, so this happens
        // whether the user then confirms or cancels.
        AppSettings.getInstance().reset();
        AppSettings.getInstance().flush();
        return super.open();
    }

    @Override
    protected void configureShell(final Shell shell) {
        super.configureShell(shell);
        shell.setText("Non-Commercial License");
        // The font is only created later, in createDialogArea, but the listener reads the field at
        // dispose time, so it still finds it.
        shell.addDisposeListener(new NonCommercialDisposeListener(this));
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);

        FontData[] fontData = container.getFont().getFontData();
        if (fontData.length > 0) {
            // Same face and height as the container font, only bold, so the headings differ from
            // the body text by weight alone.
            font = new Font(Display.getDefault(), fontData[0].getName(), fontData[0].getHeight(), SWT.BOLD);
        }

        // The 550-pixel width hint sets the line length at which the wrapping paragraphs break;
        // without it the labels would ask for their full single-line width.
        container.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.FILL)
                .setSize(550, SWT.DEFAULT).grab(true, true).create());
        container.setLayout(GridLayoutBuilder.newBuilder()
                .columns(1)
                .equalWidth(false)
                .spacing(10, 10)
                .margins(20, 20)
                .create());

        addParagraph(container, true, "Are you working on a genuinely non-commercial project?");
        addParagraph(container, false, "The Non-Commercial edition of DataForge software may not be used for commercial, non-profit, or revenue-generating activities. It can only be used for non-commercial tasks (e.g. hobby projects, education, academic projects, not-paid-for open-source development, etc).");

        addParagraph(container, false, "If you use DataForge for commercial work, you need a commercial license. As a rule of thumb, if you receive money for the work for which you use DataForge, be it directly via a salary or a consulting fee, or indirectly via (current or potential or future) revenue from your software, you are a commercial user.");

        addParagraph(container, true, "What sort of cases are not covered by the Non-Commercial licence?");
        addParagraph(container, false, " - You’re using DataForge to work on your company’s project from home on your personal machine. \n" +
                " - You’re a student and you occasionally use DataForge for paid freelance work. \n" +
                " - You’re using DataForge for a side-project and you’re being paid for it, in full or in part.\n" +
                " - You’re using DataForge to work on a project for a not-for-profit organisation. \n" +
                " - You’re using DataForge for training purposes at a commercial (or not-for-profit) organisation.\n\n");
        addParagraph(container, false, "In all such cases and variants thereof, the Non-Commercial licence is NOT sufficient. You will need to purchase an appropriate commercial licence for all these cases.");

        addParagraph(container, true, "Not sure?");
        addParagraph(container, false, "If you’re unsure whether you qualify for a Non-Commercial licence please get in touch via " + WebLink.SALES_EMAIL + " and explain your situation and we can advise you whether a Non-Commercial licence is applicable in your case.");

        // Empty label used as a vertical gap between the text and the checkbox.
        new Label(container, 0);
        // WRAP lets the long confirmation sentence break within the dialog width.
        confirmButton = new Button(container, SWT.CHECK | SWT.WRAP);
        confirmButton.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.FILL, SWT.CENTER)
                .grab(true, false).create());
        if (font != null) confirmButton.setFont(font);
        confirmButton.setText("I confirm that I will never use my DataForge Non-Commercial licence for any project that has a wholly or partially commercial objective.");

        confirmButton.addSelectionListener(new NonCommercialSelectionListener(this));

        return container;
    }

    /**
     * Create contents of the button bar.
     *
     * @param parent
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // JFace builds the button bar after the dialog area, so the checkbox already exists and is
        // unticked at this point; OK starts disabled to match it.
        this.getButton(IDialogConstants.OK_ID).setEnabled(false);
    }

    /**
     * Opened to the listeners of this package, which enable OK when the box is ticked.
     */
    @Override
    protected Button getButton(int id) {
        return super.getButton(id);
    }

    /**
     * Adds one wrapping label that fills the row; the bold style applies only if the bold font
     * could be created.
     */
    private void addParagraph(Composite parent, boolean bold, String text) {
        Label paragraph = new Label(parent, SWT.WRAP);
        paragraph.setLayoutData(LayoutDataBuilder.newBuilder()
                .setAlignment(SWT.LEFT, SWT.CENTER)
                .grab(true, false).create());
        paragraph.setText(text);
        if (bold && null != font) paragraph.setFont(font);
    }
}
