/*
 * Shows collection statistics as a read-only paged table, adding a button that jumps to the last
 * page. Refresh asks the connection's data provider for the stats; its callbacks run off the UI
 * thread and are passed back through the display's asyncExec, which clears the old content and
 * calls onResult. onResult refreshes the table view. The last-page button is enabled only while
 * the pager has not reached the end, and is updated both when a page loads and when navigation is
 * toggled.
 */
package t3.eldanex.stats;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.QueryResult;
import app.utils.connman.Connection3;
import app.utils.gui.ImageLoader;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.SwtUtils;
import t3.eldanex.actions.AppWindow;

	public class CollectionStatsPagedView extends ListView {
		protected ToolItem lastPageItem;
	
		public CollectionStatsPagedView( Composite parent, AppWindow appWindow, Connection3 connection ){
			super( parent, appWindow, connection );
			titleLabel.setText( "Collection Statistics" );
			fileTextSource.getTableView().setFilterEnabled( false );
			fileTextSource.getTableView().setSortEnabled( false );
			fileTextSource.getTableView().setEditEnabled( false );
			// The navigation items are added here so the last-page button exists before any page
			// is loaded.
			addNavigationItems( titleLabel.getParent() );
			headerPanel.moveAbove( titleLabel );
		}
		
		/**
		 * Empty so the base table configuration is skipped for this view.
		 */
		@Override
		protected void configureTable(){
		}

		@Override
		protected void addNavigationItems( Composite parent ){
			super.addNavigationItems( parent );
			lastPageItem = new ToolItem( toolBar, SWT.PUSH );
			lastPageItem.setImage( ImageLoader.getImage( "/t3/utils/fc/docsview/16x16/ff_tz.png" ));
			lastPageItem.setToolTipText( "Show last page of results" );
			lastPageItem.addSelectionListener( new ShowLastPageListener( this ));
		}
		
		protected void showLastPage(){
			// For last index 57 and page size 20 this starts at 38; with last index 5 the start
			// would be -14, so it is clamped to 0.
			int from = Math.max( 0, pager.getLastIndex() - pageSize + 1 );
			showPage( from, pageSize );
		}
		
		@Override
		public void setNavigationEnabled( boolean isEnabled ){
			super.setNavigationEnabled( isEnabled );
			// Skips the update once the button has been disposed.
			if ( !SwtUtils.isDisposed( lastPageItem ))
				lastPageItem.setEnabled( isEnabled && !isEOF() );
		}
		
		@Override
		protected int loadPage( int from, int pageSize ){
			int n = super.loadPage( from, pageSize );
			if ( !SwtUtils.isDisposed( lastPageItem ))
				lastPageItem.setEnabled( !isEOF() );
			return n;
		}

		@Override
		public void refresh(){
			if ( busy ){
				Dialogs.openInformation( getShell(), "Busy", "Previous operation still running!" );
				return;
			}

			Display display = getDisplay();
			connection.getDataProvider().loadCollectionStats( connection, database,
				result -> {
					// asyncExec on a disposed display throws in SWT, so results that arrive after
					// the window has closed are dropped.
					if ( display.isDisposed() )
						return null;
					else {
						display.asyncExec( () -> {
							clearContent();
							onResult( result, false );
						});
						return null;
					}
				},
				e -> {
					if ( display.isDisposed() )
						return;

					display.asyncExec( () -> showError( "All Collection Statistics", e ));
				});
			// Loading state is entered after the request is issued, and the view is marked stale
			// until the result arrives.
			startLoading( "Reading statistics", true, false );
			upToDate = false;
		}
		
		@Override
		public void onResult( QueryResult result, boolean isLoadFile ){
			if ( isDisposed() )
				return;
			super.onResult( result, isLoadFile );
			fileTextSource.updateTableView();
		}
	}
