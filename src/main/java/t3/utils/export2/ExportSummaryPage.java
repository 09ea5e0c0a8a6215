/*
 * The last page of the export wizard: a read-only text summarising the export, with a "Disable
 * cursor timeout" checkbox and an info button below it. getContentText describes the source
 * connection and what is exported, then the exporter and export context, plus a warning when
 * mongodump needs a visible password. The target pages call setContainerVisible before returning
 * this page, which hides the checkbox row for BSON formats. The previous page is chosen from the
 * data format; there is no next page.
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

public class ExportSummaryPage extends TextPage {
	private static final String INFO_ICON_PATH = "/t3/utils/fi/16x16/information-3t.png";
	final ExportWizard wizard;
	private Composite container;
	Button disableTimeoutCheck;

	protected ExportSummaryPage(ExportWizard wizard) {
		super("Export Summary", wizard.getSettings());
		this.wizard = wizard;
	}
	/**
	 * The container exists only after createContent has run; an earlier call would hit a null
	 * field.
	 */
	public void setContainerVisible(boolean visible) {
		container.setVisible(visible);
	}
	@Override
	protected void createContent(Composite parent) {
		// The base content is created first, so the checkbox row is added after it in the parent.
		super.createContent(parent);
		container = new Composite(parent, SWT.NONE);
		container.setLayout(GridLayoutBuilder.defaults().columns(2).margins(0, 0).create());
		disableTimeoutCheck = new Button(container, SWT.CHECK);
		disableTimeoutCheck.setText("Disable cursor timeout");
		// The box starts checked; CursorTimeoutListener pushes each toggle to
		// wizard.noCursorTimeout.
		disableTimeoutCheck.setSelection(true);
		disableTimeoutCheck.addSelectionListener(new CursorTimeoutListener(this));
		ToolBar toolBar = new ToolBar(container, SWT.FLAT);
		ToolItem infoToolItem = new ToolItem(toolBar, SWT.PUSH);
		infoToolItem.setImage(ImageLoader.getImage(INFO_ICON_PATH));
		infoToolItem.addSelectionListener(new CursorTimeoutHelpListener(this, toolBar));

	}
	public boolean getSelection() {
		return disableTimeoutCheck.getSelection();
	}

	@Override
	protected String getContentText() {
		StringBuilder sb = new StringBuilder();
		// A fresh exporter is built on every call, and its formatter decides the BSON-only notes
		// below.
		SqlFormatWriter exporter = wizard.createExporter();
		// The connection line is left out for static content and when no connection exists.
		if (!wizard.staticContent && wizard.connection != null) {
			sb.append("From connection:\n\t");
			sb.append(wizard.connection.getConnectionInfo().describe(true));
			sb.append("\n\n");
		}
		switch (wizard.getSource()) {
		case DATABASES:
			sb.append("Export databases:");
			wizard.databases.forEach(db -> {
				sb.append("\n\t");
				sb.append(db);
			});
			break;
		case CURRENT_QUERY_RESULT:
			// Static content has no namespace to name; the other branches read namespaces.get(0)
			// and so rely on at least one namespace.
			if (wizard.staticContent) {
				sb.append("Export static documents");
			} else {

				sb.append("Export documents of current query from collection/view:\n\t");
				sb.append(wizard.namespaces.get(0).getFirst());
				sb.append(".");
				sb.append(wizard.namespaces.get(0).getSecond());
			}
			if (exporter.getFormatter().isBson) {
				sb.append("\nThe query will be saved in a temporary file for the --queryFile option.");
			}
			break;
		case COLLECTIONS_FROM_DIFFERENT_DATABASES:
		case MULTIPLE_COLLECTIONS_FROM_ONE_DATABASE:
			sb.append("Export collections/views:");

			wizard.namespaces.forEach(c -> {
				sb.append("\n\t");
				sb.append(c.getFirst());
				sb.append(".");
				sb.append(c.getSecond());
			});
			break;
		case SELECTED_DOCUMENTS:
			if (wizard.staticContent) {
				sb.append("Export selection");
			} else {
				sb.append("Export selected documents from collection/view:\n\t");
				sb.append(wizard.namespaces.get(0).getFirst());
				sb.append(".");
				sb.append(wizard.namespaces.get(0).getSecond());
			}
			break;
		case SINGLE_COLLECTION:
			if (wizard.staticContent) {
				sb.append("Export static documents");
			} else {
				sb.append("Export collection/views:\n\t");
				sb.append(wizard.namespaces.get(0).getFirst());
				sb.append(".");
				sb.append(wizard.namespaces.get(0).getSecond());
			}
			break;
		case SERVER:
			sb.append("Export:\n\teverything");
			break;
		default:
			break;

		}
		sb.append("\n\n");
		exporter.appendTo2(sb);
		sb.append("\n");
		wizard.getExportContext().appendTo2(sb);

		// The warning needs all of these: a BSON format, a connection, an auth mode other than
		// NONE, a non-empty user name and a stored password.
		if (exporter.getFormatter().isBson && wizard.connection != null && !wizard.connection.getConnectionInfo().getAuthMode().equals(AuthenticationMode.NONE)  && !wizard.connection.getConnectionInfo().getUserName().isEmpty()
		        && wizard.connection.getConnectionInfo().hasPassword()) {
			sb.append("\nThe --password option is required thus making the password visible in the 'Task Manager'\n");
		}
		return sb.toString();
	}

	@Override
	public boolean isPageComplete() {
		// Besides the base condition, the page reports complete only while it is the current page.
		return super.isPageComplete() && isCurrentPage();
	}

	@Override
	public IWizardPage getNextPage() {
		return null;
	}

	@Override
	public IWizardPage getPreviousPage() {
		switch (wizard.getFormat()) {
		case BSON_ARCHIVE:
			return wizard.archiveTargetPage;
		case BSON_FOLDER:
			return wizard.folderTargetPage;
		case CSV:
			return wizard.csvTargetPage;
		case SQL:
			return wizard.sqlFilePage;
		case COLLECTION:
			return wizard.connectionPage;
		default:
			// For example, a JSON export of a single collection goes back to the JSON file page,
			// and any other JSON source goes back to the folder page.
			if (wizard.getSource().isSingleCollection) {
				return wizard.jsonTargetPage;
			}
			return wizard.folderTargetPage;
		}
	}

}
