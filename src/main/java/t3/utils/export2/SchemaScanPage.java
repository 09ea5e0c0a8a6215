/*
 * Lets the user choose which fields a CSV or SQL export writes, based on a schema built either by
 * a scan or from sample documents. startSchemaScan runs at most once unless it finds nothing to
 * scan. storeTarget writes the chosen fields into both the CSV and SQL options. Navigation
 * branches on whether the format is CSV or not.
 */
package t3.utils.export2;

import java.util.Collection;

import org.eclipse.jface.wizard.IWizardPage;
import org.pmw.tinylog.Logger;

import app.utils.QueryResult;
import app.utils.document.Document2;
import t3.utils.executable.AppSettings;
import t3.utils.doctree.Database;

public class SchemaScanPage extends FieldChooserDialog {
	private boolean scanStarted = false;
	private Document2 schema = new Document2();
    final ExportWizard wizard;
	private String dbName;
	private String collectionName;


	public SchemaScanPage(ExportWizard wizard) {
		super(wizard.getSettings());
		this.wizard = wizard;
		// With zero or several namespaces, dbName and collectionName stay null and are passed to
		// the scanner that way.
		if (wizard.namespaces.size() == 1) {
			dbName = wizard.namespaces.get(0).getFirst();
			collectionName = wizard.namespaces.get(0).getSecond();
		}
	}

	@Override
	public IWizardPage getNextPage() {
		if (wizard.getFormat() == DataFormat.CSV) {
			return wizard.csvTargetPage;
		}
		return wizard.sqlOptionsPage;
	}

	@Override
	public IWizardPage getPreviousPage() {
		if (wizard.getFormat() == DataFormat.CSV) {
			return wizard.csvPage;
		}
		return wizard.sqlPage;
	}

	@Override
	public boolean storeTarget() {
		// Both option sets receive the same field list, whichever format is active.
		wizard.csvPage.getOptions().setSelectedFields(getSelectedFields());
		wizard.sqlPage.getOptions().setSelectedFields(getSelectedFields());
		return super.storeTarget();
	}

	public void startSchemaScan() {
		// The guard prevents a second scan while one is running or after one has finished.
		if (scanStarted) {
			Logger.debug("Schema Scan is either in progress or already finished");
			return;
		}
		scanStarted = true;
		Logger.debug("Starting schema scan...");

		// Sample documents come from the wizard's sample documents when any exist, and otherwise
		// from the query result. They may be null.
		Collection<Document2> sampledocs = wizard.sampleDocuments != null && wizard.sampleDocuments.size() > 0
				? wizard.sampleDocuments: wizard.queryResultSupplier != null && wizard.queryResultSupplier.get() != null ? ((QueryResult) wizard.queryResultSupplier.get()).getDocuments().getDocuments()
				: null;
		// A connected scanner that reports done takes priority and reports back to this page;
		// otherwise the sample documents are merged into a schema here.
		if (wizard.connection != null && wizard.database != null && wizard.database.isDone()) {
			Logger.debug("Using SchemaScanner instance {0}", wizard.database);
			wizard.database.startScanWith(wizard.connection,
					dbName, collectionName, AppSettings.getInstance().getScanSettings(), false, this);

		} else if (sampledocs != null && sampledocs.size() > 0) {
			Logger.debug("No available SchemaScanner found, only sample documents will be used");
			schema = Database.merge(sampledocs, false);
			showSchema(schema);
		} else {
			Logger.error("No schema analysis could be done: No SchemaScanner found and no sampleDocs set");
			// The flag is reset so a later call can try again once a scanner or sample documents
			// are available.
			scanStarted = false;
		}


	}
}
