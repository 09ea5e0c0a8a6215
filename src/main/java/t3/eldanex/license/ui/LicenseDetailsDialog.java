/*
 * Dialog listing who the current license is for. createDialogArea builds a two-column grid of
 * label and read-only text pairs and stores each text widget in the owning LicenseStatusPanel's
 * fields. It then runs a LicenseDetailsFiller over the panel's license, so the filler writes into
 * those same widgets. The panel's status must be present when the dialog opens, because it is read
 * with Optional.get.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import t3.utils.gui.preferences.BaseDialog;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

class LicenseDetailsDialog extends BaseDialog {
    final LicenseStatusPanel panel;

    LicenseDetailsDialog(LicenseStatusPanel panel, Shell parentShell) {
        super(parentShell);
        this.panel = panel;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Only an OK button is offered, and it is the default button.
        this.createButton(parent, 0, "&OK", true);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // Reuses the composite from the base class and replaces its layout with a two-column grid.
        Composite control = (Composite) super.createDialogArea(parent);
        control.setLayout(
                GridLayoutBuilder
                        .swtDefaults()
                        .numColumns(2)
                        .extendedMargins(10, 10, 10, 10)
                        .create());
        // -1 is SWT.DEFAULT, so only the 450-pixel width is hinted.
        control.setLayoutData(
                LayoutDataBuilder.fillDefaults().grab(true, true).hint(450, -1).create());
        Label lab = new Label(control, SWT.NONE);
        lab.setLayoutData(
                LayoutDataBuilder
                        .swtDefaults()
                        .align(SWT.LEFT, SWT.TOP)
                        .grab(false, false)
                        .create());
        lab.setText("This software is licensed for:");
        // The spacer takes the second cell of the first row. This widens the value column to at
        // least 50 characters and makes the first row 30 lines tall.
        new DetailsWidthSpacer(this, control, SWT.NONE);
        lab = new Label(control, SWT.NONE);
        lab.setText("Customer name:");
        // Each opening replaces the panel's text fields with this dialog's new widgets, and the
        // filler below relies on that.
        this.panel.customerText = new Text(control, SWT.BORDER);
        this.panel.customerText.setEditable(false);
        this.panel.customerText.setLayoutData(
                LayoutDataBuilder
                        .swtDefaults()
                        .align(SWT.FILL, SWT.CENTER)
                        .span(1, 1)
                        .grab(true, false)
                        .create());
        lab = new Label(control, SWT.NONE);
        lab.setText("Company name:");
        this.panel.companyText = new Text(control, SWT.BORDER);
        this.panel.companyText.setEditable(false);
        this.panel.companyText.setLayoutData(
                LayoutDataBuilder
                        .swtDefaults()
                        .align(SWT.FILL, SWT.CENTER)
                        .span(1, 1)
                        .grab(true, false)
                        .create());
        lab = new Label(control, SWT.NONE);
        lab.setText("Expiration date:");
        this.panel.expirationText = new Text(control, SWT.BORDER);
        this.panel.expirationText.setEditable(false);
        this.panel.expirationText.setLayoutData(
                LayoutDataBuilder
                        .swtDefaults()
                        .align(SWT.FILL, SWT.CENTER)
                        .span(1, 1)
                        .grab(true, false)
                        .create());
        lab = new Label(control, SWT.NONE);
        lab.setText("Licensed Users:");
        this.panel.usersText = new Text(control, SWT.BORDER);
        this.panel.usersText.setEditable(false);
        this.panel.usersText.setLayoutData(
                LayoutDataBuilder
                        .swtDefaults()
                        .align(SWT.FILL, SWT.CENTER)
                        .span(1, 1)
                        .grab(true, false)
                        .create());
        // Throws NoSuchElementException if the panel holds no license. The details button that
        // opens this dialog is visible only when one is set.
        this.panel
                .status
                .get()
                .accept(
                        new LicenseDetailsFiller(
                                this));
        this.getShell().setText("View license details");
        // Packs after filling, so the area sizes itself to the texts just set.
        control.pack();
        return control;
    }
}
