/*
 * Page where the user pastes or types a license key into a monospaced multi-line box. Every edit
 * triggers the wizard host's refresh, including a paste or a restore. storeModel copies the raw
 * box text into WizardState.licenseKey. restoreModel puts it back, showing a null key as empty.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import t3.eldanex.license.page.WizardHost;
import t3.eldanex.license.page.WizardPageView;
import app.utils.TextUtils;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class LicenseImportPage implements WizardPageView {
    private final StartupState host;
    private final WizardHost refresher;

    Text text;

    public LicenseImportPage(StartupState host, Composite parent, WizardHost refresher) {
        this.host = host;
        this.refresher = refresher;
        this.createControl(parent);
    }

    @Override
    public String getTitle() {
        return "Import an existing license.";
    }

    public void loadText(WizardState state) {
        if (this.text == null) {
            return;
        }
        this.text.setText(TextUtils.nullToEmpty(state.licenseKey));
    }

    public void saveText(WizardState state) {
        // Stores null only if the box was never created; otherwise it stores the text exactly as
        // typed, untrimmed.
        state.licenseKey = this.text != null ? this.text.getText() : null;
    }

    private void createControl(Composite parent) {
        Composite control = new Composite(parent, SWT.NONE);
        control.setLayout(
                GridLayoutBuilder.swtDefaults().numColumns(2).equalWidth(false).create());
        control.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(4, 4).grab(true, true).minSize(450, 250).create());

        // Widgets fill the two-column grid in creation order. The paste button and the label share
        // the first row, and the key box spans both columns of the second.
        Button paste = new Button(control, SWT.NONE);

        Label lab = new Label(control, SWT.NONE);
        lab.setText("Paste your license key into the box below:");
        lab.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(SWT.LEFT, SWT.CENTER).indent(20, 0).create());

        this.text = new Text(control, SWT.BORDER | SWT.MULTI);
        paste.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(SWT.LEFT, SWT.CENTER).create());

        paste.setText("&Paste");
        paste.addSelectionListener(new PasteButtonListener(this, parent));
        // Courier at the height of the box's current font; style 0 is SWT.NORMAL.
        this.text.setFont(
                new Font(
                        parent.getDisplay(),
                        new FontData("Courier", this.text.getFont().getFontData()[0].getHeight(), 0)));

        this.text.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(4, 4).span(2, 1).grab(true, true).create());
        // Runs on every change, so setText calls from paste or loadText also refresh the host.
        this.text.addModifyListener(evt -> this.refresher.refresh());
    }

    @Override
    public void storeModel(Serializable model) {
        this.saveText((WizardState) model);
    }

    @Override
    public void restoreModel(Serializable model) {
        this.loadText((WizardState) model);
    }
}
