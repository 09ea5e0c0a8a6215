/*
 * Last wizard page, showing a text summary of the target server and the import plan, plus a
 * cursor-timeout check box with a help button. The text is built on demand from the wizard's
 * connection and createImportPlan, so it reflects the choices made on earlier pages. The way back
 * depends on the import category. BSON archive or folder imports return to the restore options
 * page, and all other imports return to the preview page.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.connman.AuthenticationMode;
import app.utils.gui.ImageLoader;
import t3.utils.gui.wizard.TextPage;
import t3.utils.swt.GridLayoutBuilder;

public class ImportSummaryPage extends TextPage {

    protected final String infoImagePath = "/t3/utils/fi/16x16/information-3t.png";
    protected Composite contentComposite;
    final ImportWizard wizard;

    protected ImportSummaryPage(ImportWizard wizard) {
        super("Import Summary", wizard.getSettings());
        this.wizard = wizard;
    }

    public void setContentVisible(boolean visible) {
        contentComposite.setVisible(visible);
    }

    @Override
    protected void createContent(Composite parent) {
        super.createContent(parent);
        contentComposite = new Composite(parent, SWT.NONE);
        // The check box and the help toolbar sit side by side in a two-column grid.
        contentComposite.setLayout(GridLayoutBuilder.swtDefaults().numColumns(2).margins(0, 0).create());
        Button disableCursorTimeout = new Button(contentComposite, SWT.CHECK);
        disableCursorTimeout.setText("Disable cursor timeout");
        // setSelection does not fire selection events, so the wizard's enabled flag changes only
        // when the user clicks the box.
        disableCursorTimeout.setSelection(true);
        disableCursorTimeout.addSelectionListener(new DisableCursorTimeoutListener(this, disableCursorTimeout));
        ToolBar helpToolbar = new ToolBar(contentComposite, SWT.FLAT);
        ToolItem helpItem = new ToolItem(helpToolbar, SWT.PUSH);
        helpItem.setImage(ImageLoader.getImage(infoImagePath));
        helpItem.addSelectionListener(new CursorHelpListener(this, helpToolbar));
    }

    @Override
    protected String getContentText() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Importing to server:\n\t");
        sb.append(wizard.connection.getConnectionInfo().describe(true));
        sb.append("\n\n");
        wizard.createImportPlan().appendTo(sb);
        switch (wizard.importCategory) {
            case BSON_ARCHIVE:
            case BSON_FOLDER:
                // For BSON imports a note is added only when authentication is on, the user name
                // is non-empty and a password is stored. In that case the password goes on the
                // command line.
                if (!wizard.connection.getConnectionInfo().getAuthMode().equals(AuthenticationMode.NONE)
                        && !wizard.connection.getConnectionInfo().getUserName().isEmpty()
                        && wizard.connection.getConnectionInfo().hasPassword()) {
                    sb.append("\n\nThe --password option is required thus making the password visible in the 'Task Manager'");
                }
                break;
            default:
        }
        return sb.toString();
    }

    @Override
    public boolean isPageComplete() {
        // Finish is possible only while this page is showing, so the summary is always seen before
        // the import starts.
        return super.isPageComplete() && isCurrentPage();
    }

    @Override
    public IWizardPage getNextPage() {
        // No next page: this is the final step of the wizard.
        return null;
    }

    @Override
    public IWizardPage getPreviousPage() {
        switch (wizard.importCategory) {
            case BSON_ARCHIVE:
            case BSON_FOLDER:
                return wizard.restoreOptionsPage;
            default:
                return wizard.previewPage;
        }
    }
}
