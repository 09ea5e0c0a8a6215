/*
 * Wizard page that shows how the server would look after the import. refresh merges the wizard's
 * known databases and collections with the targets of the import plan and marks each node's
 * tri-state mode; PreviewImageLabelProvider then draws an overlay from that mode. The tree is
 * rebuilt on every refresh, and getNextPage and getPreviousPage choose neighbouring pages by the
 * wizard's import category.
 */
package t3.utils.export2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.pmw.tinylog.Logger;

import app.utils.TriState;
import t3.utils.swt.LayoutDataBuilder;

public class ImportPreviewPage extends t3.utils.gui.wizard.BasePage {
	
	protected final List items = new ArrayList<>();
	
	protected NestedFieldTree treeViewer;
	
	final ImportWizard wizard;
	
	protected ImportPreviewPage(ImportWizard wizard) {
		super("Preview Import Changes: How your server will look after the import", wizard.getSettings());
		this.wizard = wizard;
	}

	@Override
	public void refresh() {
		// Read before items is refilled, so expandAll runs only on the first refresh.
		var firstTime = items.isEmpty();
		final Map map = new LinkedHashMap<>();
		// Iteration holds the map's monitor, so a writer locking the same object cannot change it
		// mid-loop.
		synchronized (wizard.databaseCollections) {
			((Map<String, Set<String>>) wizard.databaseCollections).forEach((d, cs)->{
				final DatabaseNode dn = new DatabaseNode(d, TriState.TRUE);
				map.put(d, dn);
				cs.forEach(c->new CollectionNode(c, dn));
			});	
		}
		// existing nodes stay TRUE, new ones are FALSE, existing ones receiving data become MIDDLE
		final Set newDatabases = new HashSet<>();
		((List<ImportSource2>) wizard.createImportPlan().asList()).forEach(it->{
			final String newDatabase = it.getDatabaseName();
			final String newCollection = it.getCollectionName();
			DatabaseNode dn = (DatabaseNode) map.get(newDatabase);
			if(dn == null) {
				dn = new DatabaseNode(newDatabase, TriState.FALSE);
				newDatabases.add(newDatabase);
				map.put(newDatabase, dn);
			} else if(!newDatabases.contains(newDatabase)) {
				dn.setMode(TriState.MIDDLE);
			}
			// Matches the target collection by exact name among the database's current children.
			CollectionNode cn = dn.getChildren().stream()
					.filter(x -> x.getName().equals(newCollection))
					.findAny()
					.orElse(null);
			if(cn == null) {
				cn = new CollectionNode(newCollection, dn);
				cn.setMode(TriState.FALSE);
			} else {
				cn.setMode(TriState.MIDDLE);
			}
			// Every plan entry adds its location, so a collection fed by several sources lists
			// each of them.
			cn.addSource(it.getLocation());
		});
		// items is replaced only after the whole new map has been built.
		this.items.clear();
		this.items.addAll(map.values());
		// Sorted in reverse of TriState's natural order, then alphabetically by name within each
		// mode.
		Collections.sort(items, Comparator.comparing(ImportNode::getMode).reversed().thenComparing(ImportNode::getName));
		if(firstTime) {
			treeViewer.expandAll();
		}
		treeViewer.refresh();
		treeViewer.packColumns();
		super.refresh();
	}

	@Override
	public void createContent(Composite parent) {
		treeViewer = NestedFieldTree.createWithSourceColumn(parent, SWT.NONE, items);
		treeViewer.setLayoutData(LayoutDataBuilder.fillDefaults()
				.grab(true, true)
				.create());
		treeViewer.setLabelColumnTitle("Preview");
		treeViewer.setLabelProvider(new PreviewImageLabelProvider(this));
		treeViewer.setSourceLabelProvider(new PreviewColorProvider(this));
	}

	public IWizardPage getNextPage() {
		// BSON categories go on to restore options; for any other category the summary content is
		// shown only when the plan's formatter is COLLECTION.
		switch(wizard.importCategory) {
		case BSON_ARCHIVE:
		case BSON_FOLDER:
			return wizard.restoreOptionsPage;
		default:
			wizard.summaryPage.setContentVisible(wizard.createImportPlan().getFormatter().equals(DataFormat.COLLECTION));
			return wizard.summaryPage;
		}
	}

	public IWizardPage getPreviousPage() {
		switch(wizard.importCategory) {
		case BSON_ARCHIVE:
			// Only logs a warning, then breaks to the generic choice below, which returns the JSON
			// source page or the database selection page.
			Logger.warn("Unexpected import category: {0}", wizard.importCategory);
			break;
		case CSV:
			return wizard.csvOptionsDetailPage;
		case COLLECTION:
			return wizard.collectionPage;
		case SQL_LIVE_TABLE:
			return wizard.sqlColumnsPage;
		default:
			break;
		}
		// Categories not matched above go back to the JSON source page when isJson is set,
		// otherwise to database selection.
		if(wizard.importCategory.isJson) {
			return wizard.jsonSourcePage;
		} else {
			return wizard.databaseSelectionPage;
		}
	}
}
