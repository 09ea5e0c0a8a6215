/*
 * Shows a dialog that collects one or more collection names for a database, either typed into a
 * text box or picked from a table of the connection's cached names. createDialogArea builds the
 * widgets, and onCreated then fills in the user, server, database and message labels. The Choose
 * button, a double click on the table, and Enter in the text box or the table all go through
 * okPressed. okPressed adds the typed name and the selected rows to selectedCollections and closes
 * the dialog, and callers read that list afterwards.
 */
package t3.utils.gui.preferences;

import static org.eclipse.swt.SWT.CENTER;
import static org.eclipse.swt.SWT.FILL;
import static t3.utils.swt.GridLayoutBuilder.newGridLayout;
import static t3.utils.swt.LayoutDataBuilder.newCompactLayoutData;
import static t3.utils.swt.LayoutDataBuilder.newLayoutData;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import app.utils.TextUtils;
import app.utils.connman.Connection3;
import app.utils.gui.ImageLoader;
import t3.utils.swt.SwtUtils;

/**
 * Prompt the user for one or more collection names, typed into the textbox or chosen from the list.
 */
public class CollectionChooserDialog extends BaseDialog
{
	/**
	 * Supplies the server monitor, the connect description shown in the header and the cached
	 * names listed in the table.
	 */
	protected Connection3 connection;
	protected String database;
	protected String message;
	/**
	 * A raw list of name strings, empty until okPressed adds to it.
	 */
	protected List selectedCollections = new ArrayList();

	protected Table collectionTable;
	protected Text collectionNameText;

	private Label userLabel;
	private Label serverLabel;
	private Label databaseLabel;
	protected Label messageLabel;

	/**
	 * When true, the table allows several rows to be selected, and the flag is also passed to
	 * TextUtils.pluralize for the prompt above the table.
	 */
	protected boolean multiSelect;

	/**
	 * No widgets exist yet, so the labels are filled later in onCreated.
	 */
	public CollectionChooserDialog(Shell shell, Connection3 connection, String database, String title, String message, boolean multiSelect) {
		super(shell);
		this.connection = connection;
		this.database = database;
		this.message = message;
		this.multiSelect = multiSelect;
		this.setTitle(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite dialogArea = (Composite) super.createDialogArea(parent);
		// The height hint is two thirds of the DPI-scaled shell height, multiplied before the
		// integer divide, so a scaled height of 600 gives 400.
		dialogArea.setLayoutData(newLayoutData().alignment(FILL, FILL).grab(true, true).sizeHint(450, SwtUtils.toDpi(getShell().getSize().y)*2/3).create());

		Composite databaseInfoArea = new Composite(dialogArea, SWT.NONE);
		databaseInfoArea.setLayoutData(newLayoutData().alignment(FILL, CENTER).grab(true, false).create());
		// Four columns: row one holds the user icon, the user name, the server icon and the server
		// text; row two holds a database icon and a database label spanning three; row three holds
		// a separator across all four.
		databaseInfoArea.setLayout(newGridLayout().columns(4).makeColumnsEqual(false).margins(0, 0).padding(5, 5, 4, 0).create());

		Label userIcon = new Label(databaseInfoArea, SWT.NONE);
		userIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/user.png"));
		userIcon.setLayoutData(newCompactLayoutData().excluded(false).create());

		userLabel = new Label(databaseInfoArea, SWT.NONE);
		userLabel.setLayoutData(newCompactLayoutData().alignment(FILL, CENTER).grab(false, false).excluded(false).create());

		int span = 1;
		// Without a server monitor there is no user to show, so the server label takes its columns.
		if (connection.getServerMonitor() == null) {
			((GridData) userIcon.getLayoutData()).exclude = true;
			((GridData) userLabel.getLayoutData()).exclude = true;
			// With both user cells excluded, the server icon plus a three-column server label
			// still fill the four columns.
			span = 3;
		}

		new Label(databaseInfoArea, SWT.NONE).setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database_server.png"));
		serverLabel = new Label(databaseInfoArea, SWT.NONE);
		serverLabel.setLayoutData(newLayoutData().alignment(FILL, CENTER).grab(false, false).span(span, 1).create());

		new Label(databaseInfoArea, SWT.NONE).setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png"));
		databaseLabel = new Label(databaseInfoArea, SWT.NONE);
		databaseLabel.setLayoutData(newLayoutData().alignment(FILL, CENTER).span(3, 1).grab(true, false).create());

		new Label(databaseInfoArea, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(newLayoutData().alignment(FILL, CENTER).span(4, 1).grab(true, false).create());

		messageLabel = new Label(dialogArea, SWT.NONE);
		messageLabel.setLayoutData(newLayoutData().alignment(FILL, CENTER).grab(true, false).indent(0, 10).create());

		collectionNameText = new Text(dialogArea, SWT.BORDER);
		collectionNameText.setLayoutData(newLayoutData().alignment(FILL, CENTER).grab(true, false).create());
		// Enter here confirms at once, using the typed text as the name.
		collectionNameText.addKeyListener(new EnterKeyListener(this));

		Label chooseLabel = new Label(dialogArea, SWT.NONE);
		chooseLabel.setText("Or choose " + TextUtils.pluralize("collection", !this.multiSelect) + ":");

		Composite collectionTableArea = new Composite(dialogArea, SWT.NONE);
		collectionTableArea.setLayoutData(newLayoutData().alignment(FILL, FILL).grab(true, true).create());

		int style = SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL;
		if (multiSelect) {
			// SWT style bits are distinct powers of two, so adding MULTI to a value that lacks it
			// equals OR-ing it in.
			style += SWT.MULTI;
		}

		collectionTable = new Table(collectionTableArea, style);
		collectionTable.setLinesVisible(true);
		TableColumn column = new TableColumn(collectionTable, SWT.NONE);
		column.setText("Collections");

		TableColumnLayout columnLayout = new TableColumnLayout();
		columnLayout.setColumnData(column, new ColumnWeightData(20));
		collectionTableArea.setLayout(columnLayout);
		final TableViewer tableViewer = new TableViewer(collectionTable);
		final TableViewerColumn tableViewerColumn = new TableViewerColumn(tableViewer, column);
		tableViewer.setContentProvider(new ArrayContentProvider());
		tableViewerColumn.setLabelProvider(new CollectionLabelProvider(this));
		// ArrayContentProvider makes each element of the input one row, and
		// CollectionLabelProvider gives its text.
		tableViewer.setInput(connection.getCachedCollectionNames(database, true, true));

		// A double click and Enter both call okPressed, which takes the current selection.
		collectionTable.addMouseListener(new DoubleClickListener(this));
		collectionTable.addKeyListener(new EnterKeyListener(this));

		collectionNameText.setFocus();

		return dialogArea;
	}

	@Override
	protected void onCreated() {
		// The user label is only filled when a server monitor exists, which matches the cells
		// excluded in createDialogArea.
		if (connection.getServerMonitor() != null) {
			userLabel.setText(connection.getServerMonitor().getName());
		}

		String connectString = connection.describe();
		// The connect string is also the tooltip, so it stays readable if the label is cut short.
		serverLabel.setToolTipText(connectString);
		serverLabel.setText(connectString);
		databaseLabel.setText(database);
		messageLabel.setText(message);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK, "Choose", true);
		createButton(parent, CANCEL, "Cancel", false);
	}

	@Override
	protected void okPressed() {
		// The typed name is added first; only an empty box is skipped, so text made only of spaces
		// is still added.
		if (!collectionNameText.getText().isEmpty()) {
			selectedCollections.add(collectionNameText.getText());
		}

		// This local array shadows the field, so the loop reaches the list through this.
		TableItem[] selectedCollections = collectionTable.getSelection();
		if (selectedCollections != null && selectedCollections.length > 0) {
			for (TableItem selectedCollection : selectedCollections) {
				// TableViewer stores each row's input element as its data, so this is the name as
				// the connection gave it, not the escaped text shown.
				String collectionName = (String) selectedCollection.getData();
				this.selectedCollections.add(collectionName);
			}
		}

		super.okPressed();
	}

	/**
	 * Returns the field itself, not a copy.
	 */
	public List getSelectedCollections() {
		return selectedCollections;
	}
}
