/*
 * Asks the user to pick the server version from a fixed list after saying it could not be
 * determined. The read-only combo starts on "3.0". OK stores the choice with ".0" appended, and
 * callers read it through getVersion once the dialog has closed.
 */
package t3.utils.gui.preferences;

import static org.eclipse.swt.SWT.FILL;
import static t3.utils.swt.LayoutDataBuilder.newCompactLayoutData;
import static t3.utils.swt.LayoutDataBuilder.newLayoutData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import app.utils.gui.LayoutHelper;

public class MongoVersionDialog extends BaseDialog
{
	private Label messageLabel;
	/**
	 * Index 2 here, "3.0", is the entry preselected in createDialogArea.
	 */
	private static final String[] SERVER_VERSIONS = new String[]{"2.4", "2.6", "3.0", "3.2"};
	private Combo versionCombo;
	/**
	 * Stays empty unless OK is pressed with an entry selected, so a cancelled dialog yields an
	 * empty string.
	 */
	private String version = "";

	public MongoVersionDialog(Shell shell, String title) {
		super(shell);
		this.setTitle(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayoutData(newLayoutData().alignment(FILL, FILL).sizeHint(500, 150).grab(true, true).create());

		messageLabel = new Label(area, SWT.WRAP);
		messageLabel.setLayoutData(newCompactLayoutData().grab(true, true).create());

		Composite versionArea = new Composite(area, SWT.NONE);
		versionArea.setLayoutData(newCompactLayoutData().grab(true, false).create());
		versionArea.setLayout(LayoutHelper.createGridLayout(2));

		Label versionLabel = new Label(versionArea, SWT.NONE);
		versionLabel.setText("MongoDB Version:");
		versionCombo = new Combo(versionArea, SWT.DROP_DOWN | SWT.READ_ONLY);
		versionCombo.setLayoutData(newCompactLayoutData().grab(true, false).create());

		for (String version : SERVER_VERSIONS) {
			versionCombo.add(version);
		}

		versionCombo.select(2);

		return area;
	}

	@Override
	protected void onCreated() {
		messageLabel.setText("We could not determine the version of the MongoDB server you are connected to.\nPlease select your server version.");
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK, "Add", true);
		createButton(parent, CANCEL, "Cancel", false);
	}

	@Override
	protected void okPressed() {
		int index = versionCombo.getSelectionIndex();
		// With no entry selected, the dialog stays open and version keeps its old value.
		if (index < 0) {
			return;
		}

		// For "3.0" the stored version is "3.0.0".
		this.version = versionCombo.getText() + ".0";
		super.okPressed();
	}

	public String getVersion() {
		return version;
	}

}
