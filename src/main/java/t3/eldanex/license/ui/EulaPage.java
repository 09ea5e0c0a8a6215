/*
 * Shows the read-only EULA text above an agree/decline radio pair and maps the choice to the
 * wizard's skipLicenseDialog flag. The constructor builds all widgets at once. restoreModel copies
 * the flag into the radios, and storeModel writes the current agree selection back. Both radio
 * listeners route through setAgreed, which asks the wizard host to refresh after each change.
 */
package t3.eldanex.license.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;

import org.eclipse.jface.layout.RowLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.pmw.tinylog.Logger;

import t3.eldanex.license.page.WizardHost;
import t3.eldanex.license.page.WizardPageView;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class EulaPage implements WizardPageView {
    private final StartupState host;
    private final WizardHost refresher;
    Button agreeButton;
    Button declineButton;

    public EulaPage(StartupState host, Composite parent, WizardHost refresher) {
        this.host = host;
        this.refresher = refresher;
        createControl(parent);
    }

    @Override
    public String getTitle() {
        return "End User License Agreement";
    }

    /**
     * Restoring false selects the decline radio rather than leaving both radios unselected.
     */
    public void readState(WizardState state) {
        this.setAgreed(state.skipLicenseDialog);
    }

    public void writeState(WizardState state) {
        state.skipLicenseDialog = this.isAgreed();
    }

    /**
     * Reports not agreed while the buttons do not exist yet.
     */
    public boolean isAgreed() {
        return this.agreeButton != null ? this.agreeButton.getSelection() : false;
    }

    /**
     * Does nothing until createControl has made the buttons. A radio is set only when it is not
     * already selected, but refresh runs on every call, including calls from the listeners.
     */
    public void setAgreed(boolean state) {
        if (this.agreeButton == null) {
            return;
        }

        if (state) {
            if (!this.agreeButton.getSelection()) this.agreeButton.setSelection(true);
        } else {
            if (!this.declineButton.getSelection()) this.declineButton.setSelection(true);
        }

        this.refresher.refresh();
    }

    private void createControl(Composite parent) {
        Composite control = new Composite(parent, SWT.NONE);
        // Style value 4 is SWT.FILL for both alignments, so the page fills the space its parent
        // grants.
        control.setLayoutData(LayoutDataBuilder.fillDefaults().align(4, 4).grab(true, true).create());
        control.setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).create());

        // The text is created before the button row, so it sits above that row in the
        // single-column grid.
        this.loadEulaText(control);

        Composite buttons = new Composite(control, SWT.NONE);
        buttons.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.CENTER, 4).grab(true, false).create());
        buttons.setLayout(RowLayoutFactory.fillDefaults().margins(10, 10).spacing(30).create());

        this.agreeButton = new Button(buttons, SWT.RADIO);
        this.agreeButton.setText("I agree");
        this.agreeButton.addSelectionListener(new EulaAgreeListener(this));

        this.declineButton = new Button(buttons, SWT.RADIO);
        this.declineButton.setText(String.format("I don't agree", 14));
        this.declineButton.addSelectionListener(new EulaDeclineListener(this));
    }

    private void loadEulaText(Composite parent) {
        Text eula = new Text(parent, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        eula.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        eula.setEditable(false);

        // Reads the bundled EULA resource line by line and adds a newline after each line, since
        // readLine strips them. On an IOException the box stays empty and the error is logged.
        try (BufferedReader reader =
                new BufferedReader(
                        new InputStreamReader(
                                this.getClass().getResourceAsStream("/t3/utils/gui/3T-EULA.txt")))) {
            StringBuilder product = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                product.append(line).append('\n');
            }

            eula.setText(product.toString());
        } catch (IOException e) {
            Logger.error(e, "Unable to read Acme EULA file.");
        }
    }

    @Override
    public void storeModel(Serializable model) {
        this.writeState((WizardState) model);
    }

    @Override
    public void restoreModel(Serializable model) {
        this.readState((WizardState) model);
    }
}
