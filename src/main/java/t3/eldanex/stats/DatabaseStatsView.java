/*
 * Loads a database's statistics document through the connection and shows it as a fully expanded
 * tree. The load callback returns to the UI thread via asyncExec, clears the view, wraps the
 * document in query details built from the database and initial query, names it and passes it to
 * onResult; errors are shown the same way.
 */
package t3.eldanex.stats;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import app.utils.QueryResult;
import t3.utils.codec.QueryDetails;
import t3.utils.codec.QueryDetailsWrapper;
import app.utils.connman.Connection3;
import t3.utils.gui.preferences.Dialogs;
import t3.eldanex.actions.AppWindow;

	public class DatabaseStatsView extends ListView {
		public DatabaseStatsView( Composite parent, AppWindow appWindow, Connection3 connection ){
			super( parent, appWindow, connection );
			titleLabel.setText( "Database Statistics" );
		}
	
		@Override
		public void refresh(){
			// A refresh while a load is running is refused with a message rather than queued.
			if ( busy ){
				Dialogs.openInformation( getShell(), "Busy", "Previous operation still running!" );
				return;
			}
			Display display = getDisplay();
			connection.loadDatabase( database, 
				document -> {
					// Results for a closed window are dropped, since asyncExec would fail on a
					// disposed display.
					if ( display.isDisposed() ){
						return null;
					} else {
						display.asyncExec( () -> {
							clearContent();
							QueryDetails qDetails = new QueryDetails( database, initialSql );
							QueryDetailsWrapper qResult = new QueryDetailsWrapper( qDetails );
							qResult.add( document );
							document.setName( "(1) {database stats}" );
							onResult( qResult, false );
						});
					}
					return null;
				},
				e -> {
					if ( display.isDisposed() )
						return;

					display.asyncExec( () -> showError( "Database Statistics", e ));
				});
			startLoading( "Reading statistics", true, false );
			upToDate = false;
		}
		
		@Override
		public void onResult( QueryResult result, boolean isLoadFile ){
			if ( isDisposed() )
				return;
			super.onResult( result, isLoadFile );
			fileTextSource.getTreeView().getTreeViewer().expandAll();
		}
	}
