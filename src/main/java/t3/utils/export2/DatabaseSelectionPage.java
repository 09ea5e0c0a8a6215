/*
 * Wizard page that lists the databases and collections found in a dump folder as a checkable tree
 * and checks the user's choice. loadCollections rebuilds the items list from the folder page's
 * found entries, with one node per database and its collections beneath it, and refresh calls it
 * with the wizard's source path, so the tree is rebuilt only when that path changes. The
 * getIncluded methods derive what gets imported from each node's tri-state mode, and validate
 * rejects an empty selection, invalid renamed names and duplicate targets.
 */
package t3.utils.export2;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import app.utils.NamespaceValidator;
import app.utils.TriState;
import t3.utils.swt.LayoutDataBuilder;

public class DatabaseSelectionPage extends t3.utils.gui.wizard.BasePage {
	
	/**
	 * Source path the items were last loaded for; compared in loadCollections to skip reloading.
	 */
	protected String filter = null;
	
	protected NestedFieldTree treeViewer;
	
	/**
	 * Top-level database nodes shown in the tree; collection nodes hang below them.
	 */
	protected final List<DatabaseNode> items = new ArrayList<>();
	
	final ImportWizard wizard;
	
	protected DatabaseSelectionPage(ImportWizard wizard) {
		super("Choose which Databases && Collections to import", wizard.getSettings());
		this.wizard = wizard;
	}

	/**
	 * treeViewer is used here, so createContent must have run before the first call.
	 */
	protected void loadCollections(String filter, final boolean force) {
		// Objects.equals treats two nulls as equal, so with no path yet and no force, nothing is
		// loaded.
		if(!force && Objects.equals(filter, this.filter)) {
			return;
		}
		// Captured before clearing, so the tree is expanded only on the first fill and later
		// reloads keep the user's expand state.
		final boolean isFirstTime = items.isEmpty();
		this.items.clear();
		this.filter = filter;
		// Only entries reporting isCollection are kept; the raw cast assumes they are
		// MongoDumpImportSource instances.
		final List<MongoDumpImportSource> refs = (List) wizard.folderSourcePage.foundEntries.stream()
			.filter(ImportTarget::isCollection)
			.collect(Collectors.toList());
		final Map mDatabases = new LinkedHashMap<>();
		// Pairs are deduplicated in first-seen order; if one database name comes with two
		// directories, the later node replaces the earlier in mDatabases but keeps its position.
		final LinkedHashSet<Pair> setDatabases = refs.stream()
			.map(it->new Pair(it.getOriginalDatabase(), it.getDirectoryPath()))
			.collect(Collectors.toCollection(LinkedHashSet::new));
		setDatabases.forEach(it->{
			final String name = (String) it.getFirst();
			final Path directory = (Path) it.getSecond();
			mDatabases.put(name, new DatabaseNode(name, TriState.TRUE, directory));
		});
		items.addAll(mDatabases.values());
		refs.forEach(it->{
			// Each collection is given its database node by looking up its original database name
			// in mDatabases; the new node itself is not stored here.
			new CollectionNode(it.getOriginalCollection(), (DatabaseNode) mDatabases.get(it.getOriginalDatabase()), it.getLocation());
		});
		if(isFirstTime) {
			treeViewer.expandAll();
		}
		treeViewer.refresh();
		treeViewer.packColumns();
	}
	
	/**
	 * True only when every database and collection node is TRUE and unchanged; with no items at
	 * all, allMatch also yields true.
	 */
	public boolean allSelectedValid() {
		return items.stream()
			.flatMap(x->Stream.concat(Stream.of(x), x.getChildren().stream()))
			.allMatch(y->{
				return y.getMode().equals(TriState.TRUE) && y.isUnchanged();
			});
	}
	
	/**
	 * Any mode other than FALSE counts, so MIDDLE collections are included as well.
	 */
	public Stream<CollectionNode> getIncludedCollections() {
		return (Stream) items.stream()
			.flatMap(x->x.getChildren().stream())
			.filter(x->!x.getMode().equals(TriState.FALSE));
	}
	
	/**
	 * A database counts as a whole only when it is fully TRUE and none of its children have been
	 * changed.
	 */
	public Stream<DatabaseNode> getIncludedDatabases() {
		return (Stream) items.stream()
			.filter(x->x.getMode().equals(TriState.TRUE))
			.filter(ImportNode::allChildrenUnchanged);
	}
	
	/**
	 * Each included collection appears once: either through its included parent database or on its
	 * own when that parent is not in the list.
	 */
	protected Stream getIncludedItems() {
		List databases = (List) getIncludedDatabases().collect(Collectors.toList());
		return Stream.concat(
			databases.stream(),
			getIncludedCollections().filter(x->!databases.contains(x.getParent()))
		);
	}
	
	public boolean hasIncludedCollections() {
		return getIncludedCollections().findFirst().isPresent();
	}
	
	@Override
	public String validate() {
		// Checked first, so an empty selection is reported before any naming problem.
		if(!hasIncludedCollections()) {
			return "At least one collection must be included into the import";
		}
		// Only databases that are not excluded and have been changed are checked; names taken
		// unchanged from the dump are not validated.
		List invalidDbs = (List) items.stream()
			.filter(x->!x.getMode().equals(TriState.FALSE))
			.filter(x->!x.isUnchanged())
			.map(ImportNode::getName)
			.filter(x->!NamespaceValidator.isValidDatabaseName(x))
			.collect(Collectors.toList());
		// Several bad names give one joined message, e.g. "The following database names are
		// invalid: a, b"; a single one gets its own wording.
		if(invalidDbs.size() > 1) {
			return "The following database names are invalid: " + String.join(", ", invalidDbs);
		}
		if(invalidDbs.size() == 1) {
			return "Database name " + invalidDbs.get(0) + " is invalid";
		}
		List invalidCollections = (List) getIncludedCollections()
			.filter(x->!x.isUnchanged())
			.filter(y->!NamespaceValidator.isValidCollectionName(y.getName()))
			.map(CollectionNode::toString)
			.collect(Collectors.toList());
		if(invalidCollections.size() > 1) {
			return "The following collection names are invalid: " + String.join(", ", invalidCollections);
		}
		if(invalidCollections.size() == 1) {
			return "Collection name " + invalidCollections.get(0) + " is invalid";
		}
		// Returns the empty string when duplicateTargetsMessage gives no message.
		return (String) ImportWizard.duplicateTargetsMessage(getIncludedCollections().map(ImportNode::toTarget)).orElse("");
	}
	
	@Override
	protected void createContent(Composite parent) {
		createTable(parent);
	}

	public IWizardPage getPreviousPage() {
		// The previous page is the one registered in categoryPages for the current import
		// category.
		return (IWizardPage) wizard.categoryPages.get(wizard.importCategory);
	}

	public IWizardPage getNextPage() {
		return wizard.previewPage;
	}
	
	protected void createTable(Composite parent) {
		this.treeViewer = NestedFieldTree.createWithImportColumn(parent, SWT.CHECK, items);
		treeViewer.setLayoutData(LayoutDataBuilder.fillDefaults()
				.grab(true, true)
				.create());
		treeViewer.setLabelColumnTitle("Available Databases && Collections");
	}
	
	@Override
	public void refresh() {
		// Passing false keeps the tree, and its check marks, when the page is revisited with the
		// same source path.
		this.loadCollections(wizard.getBsonSourcePath(), false);
		super.refresh();
	}
}
