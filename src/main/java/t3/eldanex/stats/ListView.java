package t3.eldanex.stats;

import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.QueryResult;
import app.utils.connman.Connection3;
import app.utils.docsview.ColumnOptions;
import app.utils.docsview.CopyMode;
import app.utils.docsview.DocsViewComposite;
import app.utils.docsview.DocumentListView;
import app.utils.docsview.PageCache;
import app.utils.document.Document2;
import t3.eldanex.actions.AppWindow;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.QueryDetails;
import t3.utils.codec.QueryDetailsWrapper;
import t3.utils.executable.ViewType;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

	/**
	 * Read-only list of one server, database, collection or index document, shown in a tab under a
	 * title; the subclasses load the document in refresh().
	 */
	public abstract class ListView extends DocumentListView {
		protected final AppWindow appWindow;
		protected final Composite headerPanel;
		protected final Label titleLabel;
		protected final DocsViewComposite fileTextSource;
		protected final PageCache pager;
		protected final IndexLoader indexLoader = new IndexLoader();
		protected ToolBar toolBar;
		protected String initialSql;
		protected boolean upToDate = true;

		public ListView( Composite parent, AppWindow appWindow, Connection3 connection ){
			super( parent, appWindow.controller, ViewType.TREE_VIEW, false );
			this.appWindow = appWindow;
			this.connection = connection;
			// These take the superclass's fields as they stand once its constructor has run.
			this.fileTextSource = resultsController;
			this.pager = pageCache;
			this.toolBar = navToolBar;
			headerPanel = new Composite( this, SWT.NONE );
			headerPanel.setLayout( GridLayoutBuilder.fillDefaults().numColumns( 2 ).margins( 5, 3 ).create() );
			headerPanel.setLayoutData( LayoutDataBuilder.fillDefaults().grab( true, false ).create() );
			// Moves the header to the top of the sibling order, so the layout places it above the
			// controls the superclass created.
			headerPanel.moveAbove( null );
			titleLabel = new Label( headerPanel, SWT.NONE );
			// This is called from the constructor, so an override runs before the subclass's own
			// field initialisers and constructor body.
			configureTable();
		}

		/** Sets the database and the collection the statistics are read for. */
		public void setSource( String database, String collection ){
			setDatabase( database );
			setCollection( collection );
			// The collection name also serves as the initial SQL text.
			this.initialSql = collection;
		}

		/** Hook for subclasses that tune the table before the first load. */
		protected void configureTable(){
			fileTextSource.getTableView().setEditEnabled( false );
		}

		/** Enables the paging items of the navigation bar. */
		protected void addNavigationItems( Composite parent ){
			// The parent argument is not used; only the navigation bar is re-read and enabled.
			toolBar = navToolBar;
			setNavigationEnabled( true );
		}

		/** A shown document ends the loading status, as a failure does, so the view can be refreshed. */
		@Override
		public void onResult( QueryResult result, boolean isLoadFile ){
			super.onResult( result, isLoadFile );
			onUpdate();
		}

		protected void clearContent(){
			clearResults();
		}

		protected void startLoading( String message, boolean hasProgress, boolean delayed ){
			startStatus( message, hasProgress, delayed );
		}

		protected void showPage( int from, int size ){
			// changePage takes the size first and the start second, the reverse of this method's
			// order.
			changePage( size, from );
		}

		protected void showError( String title, Throwable e ){
			onFailure( title, e );
		}

		/**
		 * Same as showError; both end in onFailure.
		 */
		protected void reportError( String title, Throwable e ){
			onFailure( title, e );
		}

		public void copy( CopyMode mode ){
			copySelectionAs( mode );
		}

		/** Copies the selected documents as JSON. */
		public void copyDocuments(){
			copySelectedDocuments();
		}

		public ColumnOptions getColumnOptions(){
			return currentMenuState();
		}

		/**
		 * Reads the spec of one index from the server on a worker thread and shows it in the view.
		 */
		protected static class IndexLoader {
			/**
			 * Returns at once; the lookup runs on a thread named "IndexLoader", and the result or
			 * failure reaches the view through the display, on the UI thread.
			 */
			public void load( Connection3 connection, String database, String collection, String indexName, ListView view ){
				// getDisplay is a widget call, so load must be called on the UI thread; the worker
				// only posts back to this display.
				Display display = view.getDisplay();
				new Thread( () -> {
					try {
						DBObject spec = null;
						// A client that is not a MongoClient fails the cast, and that failure is
						// reported like any other below; if several indexes carry the name, the
						// last one is kept.
						for ( DBObject index : ((MongoClient) connection.getClient()).getDB( database ).getCollection( collection ).getIndexInfo() ){
							if ( indexName.equals( index.get( "name" ))){
								spec = index;
							}
						}
						// An unknown index name goes through the same error path as a server
						// failure.
						if ( spec == null )
							throw new IllegalStateException( "Index " + indexName + " not found" );
						// A final copy of the match, so the lambda can capture it.
						DBObject found = spec;
						display.asyncExec( () -> {
							// The tab may have been closed before the posted task runs.
							if ( view.isDisposed() )
								return;
							view.clearContent();
							// For an index named "name_1" the label reads "(1) {name_1}".
							Document2 document = DocumentConverter.parseDocument( found, "(1) {" + indexName + "}" );
							QueryDetailsWrapper result = new QueryDetailsWrapper( new QueryDetails( database, collection ));
							result.add( document );
							view.onResult( result, false );
						});
					} catch ( RuntimeException e ){
						// A disposed display cannot take tasks, so the error is dropped then.
						if ( !display.isDisposed() )
							display.asyncExec( () -> view.showError( "Index Properties", e ));
					}
				}, "IndexLoader" ).start();
			}
		}
	}
