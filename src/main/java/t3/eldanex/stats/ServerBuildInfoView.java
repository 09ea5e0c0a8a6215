/*
 * Loads the server's build information through the connection's data provider and shows it as an
 * expanded tree. Callbacks return to the UI thread via asyncExec; a result clears the view and
 * goes to onResult.
 */
package t3.eldanex.stats;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import app.utils.QueryResult;
import app.utils.connman.Connection3;
import t3.utils.gui.preferences.Dialogs;
import t3.eldanex.actions.AppWindow;

	public class ServerBuildInfoView extends ListView {
		public ServerBuildInfoView( Composite parent, AppWindow appWindow, Connection3 connection ){
			super( parent, appWindow, connection );
			titleLabel.setText( "Server Build Info" );
		}
	
		@Override
		public void refresh(){
			if ( busy ){
				Dialogs.openInformation( getShell(), "Busy", "Previous operation still running!" );
				return;
			}
			
			Display display = getDisplay();
			connection.getDataProvider().loadBuildInfo( connection,
				(QueryResult result) -> {
					if ( display.isDisposed() )
						return;

					display.asyncExec( () -> {
						clearContent();
						onResult( result, false );
					});
				},
				e -> {
					if ( display.isDisposed() )
						return;

					// On failure the error is reported first, and the view's content is then
					// cleared.
					display.asyncExec( () -> {
						reportError( "Server Build Info", e );
						clearContent();
					});
				});
			startLoading( "Reading server build info", true, false );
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
