/*
 * Shows one index's properties as an expanded tree, and supplies a colour for the view from the
 * connection's security settings.
 */
package t3.eldanex.stats;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

import app.utils.QueryResult;
import app.utils.connman.Connection3;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.ColorSource;
import t3.eldanex.actions.AppWindow;

	public class IndexPropertiesView extends ListView implements ColorSource {
		protected String indexName;
		
		public IndexPropertiesView( Composite parent, AppWindow appWindow, Connection3 connection, String indexName ){
			super( parent, appWindow, connection );
			this.indexName = indexName;
			titleLabel.setText( "Index Properties: " + indexName );
		}
	
		@Override
		public void refresh(){
			if ( busy ){
				Dialogs.openInformation( getShell(), "Busy", "Previous operation still running!" );
				return;
			}
			// The view itself is passed to the loader along with the index name; loading state is
			// entered after the request is issued.
			indexLoader.load( connection, database, initialSql, indexName, this );
			startLoading( "Reading index properties", true, false );
			upToDate = false;
		}

		@Override
		public void onResult( QueryResult result, boolean isLoadFile ){
			if ( isDisposed() )
				return;
			super.onResult( result, isLoadFile );
			fileTextSource.getTreeView().getTreeViewer().expandAll();
		}
		
		@Override
		public Color getColor(){
			// The category is "$System" when the database and label name a system collection,
			// otherwise "$Collections"; the colour is then looked up by database, category, label
			// and index name.
			String category = Connection3.isSystemCollection( getDatabase(), getLabel()) ? "$System" : "$Collections";
			return getConnection().getConnectionSecurity().getColor( getDatabase(), category, getLabel(), indexName );
		}		
	}
