/*
 * Base for document views that show a one-row strip of icon and label pairs for the user, server,
 * database and collection behind the current results. createControls builds the strip and must run
 * before onResult or applyHeaderStyle touch the labels; onResult then fills the strip from each
 * result and lays it out again. The strip can be tinted with the connection security colour for
 * the view's database and collection, and its font style changed, with the created fonts freed on
 * disposal.
 */
package app.utils.query;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.pmw.tinylog.Logger;

import app.utils.QueryResult;
import t3.utils.codec.FindOneDetails;
import app.utils.connman.Connection3;
import app.utils.docsview.AbstractDocsView;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public abstract class ConnectionHeader extends AbstractDocsView {
	protected final ActionHost controller;
	
	protected Composite container = null;
	protected Label serverLabel, databaseLabel, collectionLabel, userLabel;
	protected Label collectionIcon, userIcon;
	
	public ConnectionHeader(Composite parent, int style, ActionHost controller, Connection3 connection) {
		super(parent, style, controller);
		this.controller = controller;
		this.executor = controller.getCache();
		this.connection = connection;
		this.addDisposeListener(new PanelDisposeListener(this));
	}

	/**
	 * Create and layout controls
	 */
	protected void createControls() {
		container = new Composite(this, SWT.NONE);
		container.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		// Ten columns hold the eight controls below in one row; only collectionLabel grabs extra
		// width, so it takes up any slack.
		container.setLayout(GridLayoutBuilder.fillDefaults().numColumns(10).equalWidth(false).spacing(2, 0).margins(0, 0).extendedMargins(5, 5, 4, 0).create());

		userIcon = new Label(container, SWT.NONE);
		userIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/user.png"));
		userIcon.setLayoutData(LayoutDataBuilder.swtDefaults().exclude(false).create());
		userLabel = new Label(container, SWT.NONE);
		userLabel.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).span(1,1).grab(false, false).exclude(false).create());
		SwtUtils.styleLabel(userLabel);
		// Decided once from the connection at build time; excluded controls take no space, and
		// onResult setting the user text later does not bring them back.
		if(getUserName().isEmpty()) {
			GridData icon = ((GridData)userIcon.getLayoutData()), txt = ((GridData)userLabel.getLayoutData());
			icon.exclude = true;
			txt.exclude = true;
		}

		Label serverIcon = new Label(container, SWT.NONE);
		serverIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database_server.png"));
		serverLabel = new Label(container, SWT.NONE);
		serverLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1,1).grab(false, false).create());
		SwtUtils.styleLabel(serverLabel);

		Label databaseIcon = new Label(container, SWT.NONE);
		databaseIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png"));
		databaseLabel = new Label(container, SWT.NONE);
		databaseLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1,1).grab(false, false).create());
		SwtUtils.styleLabel(databaseLabel);
		
		collectionIcon = new Label(container, SWT.NONE);
		collectionIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/collection.png"));
		collectionLabel = new Label(container, SWT.NONE);
		collectionLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1,1).grab(true, false).create());
		SwtUtils.styleLabel(collectionLabel);
	}

	protected void setContainer(Composite container) {
		this.container = container;
	}

	/**
	 * The connection's colour for this view's database and collection, or null without one.
	 */
	public Color getColor() {
		if(connection==null || connection.getConnectionSecurity()==null) return null;
		return connection.getConnectionSecurity().getColor(database, collection);
	}

	/**
	 * Paints the control, and with recursive its descendants, in the colour of getColor.
	 */
	protected void applyColors(Control control, boolean recursive) {
		Color color = getColor();
		// A disposed control is skipped together with its subtree; with no colour nothing is
		// painted and existing backgrounds stay.
		if(color==null || SwtUtils.isDisposed(control)) return;
		control.setBackground(color);
		if(recursive && control instanceof Composite) {
			for(Control child : ((Composite) control).getChildren()) {
				applyColors(child, true);
			}
		}
	}

	/**
	 * Sets the font style (SWT.NORMAL, SWT.BOLD, ...) of the header labels.
	 */
	protected void applyHeaderStyle(int style) {
		// Derived from collectionLabel's current font, so createControls must have run; each call
		// makes a new Font that is freed only when this view is disposed.
		Font font = FontDescriptor.createFrom(collectionLabel.getFont()).setStyle(style).createFont(getDisplay());
		addDisposeListener(e -> font.dispose());
		for(Label label : new Label[] {userLabel, serverLabel, databaseLabel, collectionLabel}) {
			label.setFont(font);
		}
	}

	@Override
	public void refreshTree() {
		super.refreshTree();
		controller.attachShell(getShell());
	}

	/**
	 * Handle cancel for the opened table
	 */
	@Override
	protected void onViewCreated() {
		// A pending operation takes precedence: its task view is handed to the controller and
		// nothing is cancelled.
		if(pendingOperation!=null) {
			Logger.debug("Cancelling background op "+pendingOperation.getTaskView());
			controller.setDocView(pendingOperation.getTaskView());
		} else if(getTaskView()!=null) {
			if(documentPending) {
				// With a document pending the user must confirm; declining returns without
				// cancelling or updating.
				if(!SwtUtils.confirmCancel(getShell())) return;
			}
			Logger.debug("Cancelling task "+getTaskView());
			operations.cancelTask(getTaskView());
			onUpdate();
		}
	}

	/**
	 * Render data returned from query
	 */
	@Override
	public void onResult(QueryResult result, boolean executed) {
		// SWT rejects setting text on disposed labels with an exception; a null result reaches
		// only the superclass.
		if(isDisposed()) return;
		super.onResult(result, executed);
		if(result!=null) {
			serverLabel.setText(connection.describe());
			databaseLabel.setText(result.getDatabase());
			userLabel.setText(getUserName());

			// Only visibility changes and the exclude flag is untouched, so a hidden collection
			// icon keeps its layout slot.
			if(result.getCollection()==null || result.getCollection().isEmpty()) {
				collectionIcon.setVisible(false);
				collectionLabel.setText("");
			} else {
				collectionIcon.setVisible(true);
				collectionLabel.setText(result.getCollection());
			}
			// Labels do not resize when their text changes, so the container is laid out again,
			// flushing the cached sizes of all descendants.
			container.layout(true, true);
			
			// Only a FindOneDetails query reports a found document and marks results as displayed;
			// other queries leave the status label alone here.
			if(!SwtUtils.isDisposed(statusLabel) && result.getParams() instanceof FindOneDetails) {
				statusLabel.setText("Found a document");
				hasDisplayedResults = true;
			}
		}
	}

	/**
	 * Helper to fetch the user name from server monitor
	 * @return String - *never null
	 */
	protected String getUserName() {
		// Starting empty keeps the result non-null without a connection or monitor, which the
		// isEmpty check in createControls relies on.
		String userName = "";
		if(connection!=null && connection.getServerMonitor()!=null) {
			userName = connection.getServerMonitor().getName();
		}
		return userName;
	}
}
