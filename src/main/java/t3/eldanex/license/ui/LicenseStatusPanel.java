/*
 * Composite showing a cross icon beside a link-capable status message, with a button that opens a
 * dialog of license details. setLicenseStatus decides whether the button appears.
 * LicenseDetailsDialog sets and fills the package-private text fields each time it opens.
 */
package t3.eldanex.license.ui;

import java.util.Optional;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import app.common.license.License;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class LicenseStatusPanel extends Composite {
    private final Button viewDetailsButton;
    private Link errorLink;
    Text customerText;
    Text companyText;
    Text expirationText;
    Text usersText;
    /**
     * Empty until setLicenseStatus runs; the details dialog reads it with get, so it must be
     * present by then.
     */
    Optional<License> status = Optional.empty();

    public void setLicenseStatus(License state) {
        this.status = Optional.ofNullable(state);
        if (state != null) {
            // Details are offered only for a real, non-trial license; for example, a trial or no
            // license hides the button.
            this.viewDetailsButton.setVisible(!state.isNone() && !state.isTrial());
            return;
        }
        this.viewDetailsButton.setVisible(false);
    }

    public void setErrorMessage(String msg) {
        String html = SwtUtils.toLinkText(msg);
        this.errorLink.setText(html);
    }

    public LicenseStatusPanel(Composite parent) {
        super(parent, SWT.NONE);
        this.setLayout(
                GridLayoutBuilder.swtDefaults().numColumns(2).equalWidth(false).margins(10, 10).create());
        this.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(4, 4).grab(true, true).minSize(450, 250).create());

        Label img = new Label(this, SWT.NONE);
        img.setImage(ImageLoader.getImage("/t3/utils/fi/32x32/cross.png"));
        img.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(SWT.LEFT, SWT.TOP).grab(false, false).create());

        this.errorLink = new Link(this, SWT.WRAP);
        this.errorLink.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(SWT.LEFT, SWT.TOP).grab(true, false).create());
        this.errorLink.addSelectionListener(new LicenseLinkListener(this));
        // Grid cells fill in creation order: icon and message form row one, the spacer and details
        // button row two. The spacer therefore holds the first column at least 50 characters wide.
        new WidthSpacer(this, this, SWT.NONE);

        this.viewDetailsButton = new Button(this, SWT.NONE);
        this.viewDetailsButton.setText("View License Details...");
        this.viewDetailsButton.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(SWT.LEFT, SWT.TOP).indent(0, 30).create());
        this.viewDetailsButton.addSelectionListener(new ViewDetailsListener(this));
        // Stays hidden until setLicenseStatus shows it.
        this.viewDetailsButton.setVisible(false);
    }

    final void openDetails(Shell parentShell) {
        new LicenseDetailsDialog(this, parentShell).open();
    }
}
