package app.utils.docsview;

import app.utils.QueryResult;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;
import app.utils.document.DocumentField;
import app.utils.sides.DocumentPane;

public interface DocsViewClient extends FieldSelectionPanel {

    boolean isDisposed();

    void onDocumentChanged(DocumentField field);

 
    
    default void onDocumentRefreshed(DocumentField input) {
    }

    
    
    void onEdit(DocumentField input, EditType param1);

    
    void onDocumentRemoved(DocumentField input);

    
    void onFieldError(DocumentField parent, Object object, Throwable ex);

    void onFieldFailure(DocumentField parent, String object, Throwable ex);

    
    void onUpdate();

    
    
    /**
     * Calls onUpdate() by default.
     *
     * @param param The query result
     */
    default void onStatus(QueryResult param) {
        // Implementers can override only onUpdate to react to status, message and notice events
        // alike.
        this.onUpdate();
    }
    
    
    /**
     * Calls onUpdate() by default.
     */
    default void onMessage(String param0, String param1) {
        this.onUpdate();
    }

    
    /**
     * Calls onUpdate() by default.
     */
    default void onNotice(String param0, String param1, boolean param2) {
        this.onUpdate();
    }

    void onFailure(String message, Throwable ex);

    
    DocsView getTaskView();
    
    
    
    void addTask(DocsView docView);

    boolean isTaskActive(DocsView docView);
    
    
    void onParentChanged(Document2 docView);

    void refresh();

    /**
     * Updates the progress indicator.
     *
     * @param total The progress indicator's new total value.
     * @param current The progress indicator's new current value.
     */
    void updateProgress(long total, long current);

    
    /**
     * Calls onLeveledMessage(param, param2, LogLevel.NOLOG) by default.
     *
     * @param param The message
     * @param param2 The severity
     */
    default void onProgressMessage(String param, int param2) {
        // By default progress messages are sent on with NOLOG, so nothing is logged unless
        // onLeveledMessage is overridden.
        this.onLeveledMessage(param, param2, LogLevel.NOLOG);
    }

    /**
     * The default body is empty, which behaves the same way as NOLOG.
     *
     * @param string The message
     * @param param2 The severity
     * @param docView The log level
     */
    default void onLeveledMessage(String string, int param2, LogLevel docView) {
    }

    
    void onParentMoved(Document2 old, Document2 field);

    default void onResult(QueryResult status, boolean logicals) {
    }

    /**
     * Shows a "Query Failed" error and then calls onStatus(status) by default.
     *
     * @param status The query result
     * @param ex The failure
     */
    default void onQueryFailed(QueryResult status, Throwable ex) {
        // Reports the error first, then the status, so the view still refreshes after a failure.
        this.showError("Query Failed", "Failed to retrieve documents", ex);
        this.onStatus(status);
    }
    
    void onDocumentDeleted(Document2 docView);

    DocumentCollection getDocumentModel();

    DocumentPane getChangeLog();

    void showError(String message, String errorMessage, Throwable ex);

    /**
     * Calls showError(title, null, ex).
     */
    default void showFailure(String title, Throwable ex) {
        // A null text means the error dialog relies on the throwable for its details.
        this.showError(title, null, ex);
    }

    /**
     * Calls showError(title, string, null).
     */
    default void showInfo(String title, String string) {
        // Informational messages reuse the error path with no throwable, so how they look depends
        // on showError.
        this.showError(title, string, null);
    }

    
    void showWarning(String message, String string);

    default void onProgress(long current) {
    }
}
