/*
 * Page collecting a first name, last name, optional company and email into a CustomerInfo. Three
 * factory methods configure it, differing in title, header and footer text and in whether the
 * company field appears. Each text box is bound to one CustomerInfo field through a getter and
 * setter pair: typing writes the field and refreshes the wizard host. restoreModel swaps in the
 * state's CustomerInfo and notifies observers, so every box reloads from it. storeModel hands this
 * same object to the WizardState, so later edits keep changing it.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

import app.common.license.CustomerInfo;
import t3.eldanex.license.page.ObservableWrapper;
import t3.eldanex.license.page.WizardHost;
import t3.eldanex.license.page.WizardPageView;
import app.utils.TextUtils;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public final class LicenseRequestPage implements WizardPageView {
    private final StartupState host;
    private final WizardHost refresher;
    /**
     * Holds one observer per text box, added by addField; they are notified when info is replaced.
     */
    private final ObservableWrapper changes = new ObservableWrapper();
    private final String title;
    private final String header;
    private final String footer;
    private final boolean companyRequired;
    /**
     * Starts empty so the boxes have a target before any state is restored; readInfo replaces it
     * wholesale.
     */
    private CustomerInfo info = new CustomerInfo();

    /**
     * Non-commercial variant with no company field. Its footer carries an anchor that the footer
     * Link shows as clickable text.
     */
    public static WizardPageView createNonCommercialPage(
            StartupState host, Composite parent, WizardHost refresher) {
        return new LicenseRequestPage(
                host,
                parent,
                refresher,
                false,
                "My current project is still for non-commercial use.",
                "Thank you for choosing Acme Explorer for your non-commercial project!\n"
                        + "We are very happy to give you a free license for it.\n"
                        + "\n"
                        + "In order to receive the non-commercial license and the confirmation, please share your email address with us.\n",
                "\n"
                        + "We will send the confirmation to the email address you provide. "
                        + "We will also use it to get in touch with you in the future and to inform you about new releases and updates "
                        + "from Acme Explorer. "
                        + "You’ll be able to unsubscribe from those notifications.\n"
                        + "\n"
                        + "By providing this data you agree to Acme Corp <a href=\"https://acme.example/privacy-policy\">privacy policy</a>.");
    }

    /**
     * Builds a page with exactly the same arguments as createNonCommercialPage.
     */
    public static WizardPageView createNonCommercialLicensePage(
            StartupState host, Composite parent, WizardHost refresher) {
        return new LicenseRequestPage(
                host,
                parent,
                refresher,
                false,
                "My current project is still for non-commercial use.",
                "Thank you for choosing Acme Explorer for your non-commercial project!\n"
                        + "We are very happy to give you a free license for it.\n"
                        + "\n"
                        + "In order to receive the non-commercial license and the confirmation, please share your email address with us.\n",
                "\n"
                        + "We will send the confirmation to the email address you provide. "
                        + "We will also use it to get in touch with you in the future and to inform you about new releases and updates "
                        + "from Acme Explorer. "
                        + "You’ll be able to unsubscribe from those notifications.\n"
                        + "\n"
                        + "By providing this data you agree to Acme Corp <a href=\"https://acme.example/privacy-policy\">privacy policy</a>.");
    }

    /**
     * Trial-extension variant, the only factory passing true for companyRequired, so the company
     * field appears.
     */
    public static WizardPageView createTrialExtensionPage(
            StartupState host, Composite parent, WizardHost refresher) {
        return new LicenseRequestPage(
                host,
                parent,
                refresher,
                true,
                "I would like to extend my trial.",
                "Thank you for choosing Acme Explorer! "
                        + "We are very happy to extend your trial license by another 14 days.\n"
                        + "\n"
                        + "In order to receive the trial license extension and the confirmation, please share your contact details address with us:\n",
                "\n"
                        + "We will send the confirmation to the email address you provide. "
                        + "We will also use it to get in touch with you in the future and to inform you about new releases and updates "
                        + "from Acme Explorer. "
                        + "You’ll be able to unsubscribe from those notifications.\n"
                        + "\n"
                        + "By providing this data you agree to Acme Corp <a href=\"https://acme.example/privacy-policy\">privacy policy</a>.");
    }

    /**
     * The assignments come before createControl because it reads header, footer and
     * companyRequired.
     */
    private LicenseRequestPage(
            StartupState host,
            Composite parent,
            WizardHost refresher,
            boolean companyRequired,
            String title,
            String header,
            String footer) {
        this.host = host;
        this.refresher = refresher;
        this.companyRequired = companyRequired;
        this.title = title;
        this.header = header;
        this.footer = footer;
        this.createControl(parent);
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public void readInfo(WizardState state) {
        // A missing identity gets a fresh empty CustomerInfo, so the getters and setters never see
        // a null info.
        this.info =
                Optional.ofNullable(state.identity)
                        .orElse(new CustomerInfo());
        // Each box's observer resets its text, which fires that box's modify listener and
        // refreshes the host.
        changes.notifyObservers();
    }

    public void writeInfo(WizardState state) {
        state.identity = info;
    }

    private void createControl(Composite parent) {
        Composite control = new Composite(parent, SWT.NONE);
        // Two columns: labels on the left, text boxes on the right; the header and footer span
        // both.
        control.setLayout(
                GridLayoutBuilder.swtDefaults().numColumns(2).equalWidth(false).spacing(5, 15).margins(15, 15).create());
        control.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(4, 4).hint(650, -1).grab(true, true).create());

        Link headline = new Link(control, SWT.WRAP);
        headline.setLayoutData(
                LayoutDataBuilder
                        .swtDefaults()
                        .span(2, 1)
                        .align(SWT.FILL, SWT.CENTER)
                        .grab(true, false)
                        .create());
        SwtUtils.configureLink(headline);
        headline.setText(header);
        // Fields are added in display order. The lambdas read info when called, so after readInfo
        // swaps the object they target the new one.
        addField(control, "First Name:", () -> info.firstName, v -> info.firstName = v);
        addField(control, "Last Name:", () -> info.lastName, v -> info.lastName = v);
        // The company row appears only in the trial-extension variant; otherwise this page never
        // touches info.company.
        if (companyRequired) {
            addField(control, "Company:", () -> info.company, v -> info.company = v);
        }

        addField(control, "E-Mail:", () -> info.email, v -> info.email = v);

        Link footerlink = new Link(control, SWT.WRAP);
        footerlink.setLayoutData(
                LayoutDataBuilder
                        .swtDefaults()
                        .span(2, 1)
                        .align(SWT.FILL, SWT.CENTER)
                        .grab(true, false)
                        .create());
        SwtUtils.configureLink(footerlink);
        footerlink.setText(footer);
    }

    private void addField(
            Composite control, String txt, Supplier<String> getter, Consumer<String> setter) {
        Link label = new Link(control, SWT.WRAP);
        label.setLayoutData(
                LayoutDataBuilder
                        .swtDefaults()
                        .align(SWT.LEFT, SWT.CENTER)
                        .grab(false, false)
                        .create());
        label.setText(txt);

        // The initial text reads the current info once; later updates come from the observer
        // below.
        Text text = new Text(control, SWT.BORDER);
        text.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).indent(40, 0).grab(true, false).create());
        text.setText(TextUtils.nullToEmpty(getter.get()));
        // Writes the edited value into whatever info currently is, then lets the host re-evaluate
        // the page.
        text.addModifyListener(
                evt -> {
                    setter.accept(TextUtils.nullToEmpty(text.getText()));
                    this.refresher.refresh();
                });
        // Ignores its arguments and reloads the box from the getter.
        changes.addObserver((obs, arg) -> text.setText(TextUtils.nullToEmpty(getter.get())));
    }

    @Override
    public void storeModel(Serializable model) {
        this.writeInfo((WizardState) model);
    }

    @Override
    public void restoreModel(Serializable model) {
        this.readInfo((WizardState) model);
    }
}
