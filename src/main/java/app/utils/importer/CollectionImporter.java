package app.utils.importer;

import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import t3.utils.codec.QueryDetails;
import t3.utils.export2.InsertionMode;
import t3.utils.retrieve.RetrieverListener;

/**
 * Copies one collection into another by running the exporter with the source collection as the
 * query and the target as the destination.
 */
public class CollectionImporter extends CollectionExporter {

	protected final Connection3 sourceConnection;
	
	public CollectionImporter(Connection3 targetConnection, 
			String targetDb, String targetColl,
			boolean doExistsCheck,
			Connection3 sourceConnection, 
			String sourceDb, String sourceColl,
			InsertionMode dupes, 
			ConnectionManager2 conMan,
			RetrieverListener listener) {
	
		super(sourceConnection, 
				new QueryDetails(sourceDb, sourceColl),
				doExistsCheck,
				targetConnection, 
				targetDb, targetColl,
				false,
				dupes,
				conMan,
				listener);
		
		this.sourceConnection = sourceConnection;
		this.includeId = false;
		this.buildDocuments = false;
	}
	
	
	@Override
	protected void dispose() {
		closeCursor();
		Logger.debug("DocumentImporterFromCollection: closing source collection");
		// Only the source connection is closed here, and only when a connection manager was given;
		// once, as in CollectionExporter.
		if (connectionManager != null) {
			connectionManager.closeConnection(sourceConnection);
			connectionManager = null;
		}
		// the writer threads of the copy end too
		super.dispose();
	}

}
