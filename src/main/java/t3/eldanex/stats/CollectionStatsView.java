/*
 * Loads one collection's statistics document, marks the byte-count fields so they show as
 * formatted sizes, and displays the document as a fully expanded tree. Refresh issues the load
 * with the initial query; the callback passes back to the UI thread, formats the document, wraps
 * it in query details under a fixed name and hands it to onResult. Errors are shown in the UI in
 * the same thread-safe way.
 */
package t3.eldanex.stats;

import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import app.utils.QueryResult;
import app.utils.TextUtils;
import t3.utils.codec.QueryDetails;
import t3.utils.codec.QueryDetailsWrapper;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import app.utils.document.ValueSupplier;
import t3.utils.gui.preferences.Dialogs;
import t3.eldanex.actions.AppWindow;

	public class CollectionStatsView extends ListView {
		// statistic keys whose values are byte counts and get shown as formatted sizes
		private static final List<Pattern> sizeStatPatterns = Collections.unmodifiableList( Sets.newHashSet(
			"fixed-record size", "bytes written from cache", "maximum internal page key size" , "maximum leaf page value size",
			"checkpoint size", "file bytes available for reuse", "cursor-insert key and value bytes inserted",
			"cursor-remove key bytes removed", "maximum leaf page size", "size", "file size in bytes",
			"maximum leaf page key size", "leaf page key bytes discarded using prefix compression", 
			"bytes read into cache", "file allocation unit size", "maximum internal page size", 
			"internal page key bytes discarded using suffix compression", "cursor-update value bytes updated",
			"^avgObjSize", "^dataSize", "^storageSize", "^indexSize", "^fileSize", "^maxSize",
			"^extentFreeList.totalSize", "^totalIndexSize", "^indexSizes\\..*", "^lastExtentSize" ).stream()
				.map( p -> p + "$" )
				.map( Pattern::compile )
				.collect( Collectors.toList() ));
				
		public CollectionStatsView( Composite parent, AppWindow appWindow, Connection3 connection ){
			super( parent, appWindow, connection );
			titleLabel.setText( "Collection Statistics" );
		}
	
		@Override
		public void refresh(){
			if ( busy ){
				Dialogs.openInformation( getShell(), "Busy", "Previous operation still running!" );
				return;
			}
			Display display = getDisplay();
			connection.loadCollection( database, initialSql, 
				doc -> {
					// When the display is disposed the result is dropped, since asyncExec would
					// fail on it.
					if ( display.isDisposed() ){
						return null;
					} else {
						display.asyncExec( () -> {
							clearContent();
							// Formatting is done on the UI thread, before the document is wrapped
							// and named.
							Document2 document = formatSizeStats( doc );
							QueryDetails qDetails = new QueryDetails( database, initialSql );
							QueryDetailsWrapper qResult = new QueryDetailsWrapper( qDetails );
							qResult.add( document );
							document.setName( "(1) {collection stats}" );
							onResult( qResult, false );
						});
					}
					return null;
				},
				e -> {
					if ( display.isDisposed() )
						return;

					display.asyncExec( () -> showError( "Collection Statistics", e ));
				});
			startLoading( "Reading statistics", true, false );
			upToDate = false;
		}

		private Document2 formatSizeStats( Document2 document ){
			document.flatten( false ).forEach( field -> {
				// The supplier computes the formatted text on demand, and its cast requires the
				// value of each matching field to be a Number.
				if ( sizeStatPatterns.stream().anyMatch( p -> p.matcher( field.getPathPrefix() ).find() ))
					field.setValueSupplier( ValueSupplier.class, () -> TextUtils.formatSize((Number)field.getValue()));
			});
			return document;
		}
		
		@Override
		public void onResult( QueryResult result, boolean isLoadFile ){
			if ( isDisposed() )
				return;
			super.onResult( result, isLoadFile );
			// Expanded so the nested statistics are visible without clicking.
			fileTextSource.getTreeView().getTreeViewer().expandAll();
		}
	}
