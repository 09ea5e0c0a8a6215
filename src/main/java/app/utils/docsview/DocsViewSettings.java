/*
 * Loads and saves a DocsTableViewState per document file in a property store, keyed by the file
 * key of a DocumentCollection input. Contexts without such a key get a fresh state and are never
 * saved.
 */
package app.utils.docsview;

import java.io.File;
import java.util.Optional;

import app.utils.StudioApp;
import t3.utils.docsview.tableview.DocumentContext;
import app.utils.document.DocumentCollection;
import t3.utils.executable.ManagedPropertyStore;

public class DocsViewSettings {

	private final ManagedPropertyStore store;

	public DocsViewSettings() {
		// The no-argument form uses the application file docsview.settings.
		this(StudioApp.getAppFile("docsview.settings").toFile());
	}

	public DocsViewSettings(File settingsFile) {
		store = openStore(settingsFile);
	}

	public static ManagedPropertyStore openStore(File file) {
		return ManagedPropertyStore.loadCached(1 << 20, file);
	}

	public DocsTableViewState loadState(DocumentContext context) {

		return findFile(context).map(f -> {
			var str = store.getProperty(f, null);

			// A file with no stored entry also starts from a fresh state.
			if (str == null) {
				return new DocsTableViewState();
			}

			return DocsTableViewState.deserialize(str);

		}).orElseGet(() -> new DocsTableViewState());
	}

	private Optional<String> findFile(DocumentContext context) {
		var source = context.getInput();

		if (!(source instanceof DocumentCollection)) {
			return Optional.empty();
		}

		return ((DocumentCollection) source).getFileKey();
	}

	public void saveState(DocumentContext context, DocsTableViewState state) {
		findFile(context).ifPresent(f -> {
			store.setProperty(f, state.serialize());
			// The store is written after every save.
			store.write();
		});
	}
}
