/*
 * Interface for a host object that hands out the connection, document list, operations view,
 * settings, view state and task runner, loads documents by key, and builds Suppliers that run
 * external shell tools for a shell window.
 */
package app.utils.query;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Shell;

import app.utils.ValueFormatter;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.JdbcConnectionManager;
import t3.utils.doctree.Database;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewOperations;
import t3.utils.docsview.callback.DocsViewCallback;
import app.utils.document.Document2;
import t3.utils.gui.preferences.ShellSettings;
import t3.utils.json.JsonParseException;
import t3.utils.progress.OperationsView;

public interface ActionHost {

    /**
     * @param kindSelector the kindSelector to set
     */
    void setDocView(DocsView kindSelector);

    /**
     * @return the connection
     */
    ConnectionManager2 getConnection();

    JdbcConnectionManager getConnManager();

    void attachShell(Shell shell);

    /**
     * @return the docList
     */
    DocsViewOperations getDocList();

    /**
     * @return the cache
     */
    OperationsView getCache();

    Document2 loadDocument(String key) throws JsonParseException;

    /**
     * @return the settings
     */
    ValueFormatter getSettings();

    DocsViewCallback getViewState();

    /**
     * Convenience overload that passes a result consumer which ignores its argument, so callers
     * that do not need the outcome get the same supplier as the five-argument form.
     */
    default Supplier createSupplier(Shell shell, ShellSupplier pathSupplier, String name, ShellSettings settings) {
        return createSupplier(shell, pathSupplier, name, settings, r -> {
        });
    }

    Supplier createSupplier(Shell shell, ShellSupplier pathSupplier, String name, ShellSettings settings, Consumer result);

    default Supplier createMongoDump(Shell shell) {
        // The receiver of getDocList()::getSettings is evaluated here, when this method runs, so
        // the supplier is bound to the document list current at that moment, together with the
        // MONGODUMP preset and an ignoring consumer.
        return createSupplier(shell, getDocList()::getSettings, "mongodump", ShellSettings.MONGODUMP, r -> {});
    }

    /**
     * @return the database
     */
    Database getTaskRunner();

}
