/*
 * Receives the outcome of re-reading one document and hands it to the viewer. Each callback passes
 * its work to asyncExecOnUiThread, and there it first removes the docsView's task from the owner.
 * Then it checks that the viewer is still alive and the task still active before acting. A found
 * document takes the place of parent in the viewer, while an empty result or an error shows a
 * failure.
 */
package t3.utils.docsview.livecursor;

import app.utils.QueryResult;
import t3.utils.retrieve.RetrieverListener;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;
import app.utils.document.Document2;

class DocumentRetrieveListener implements RetrieverListener {

    final DocsViewControllerMongo owner;
    final DocsViewClient viewer;
    final DocsView docsView;
    final Document2 parent;
    final Object id;

    DocumentRetrieveListener(DocsViewControllerMongo owner, DocsViewClient viewer, DocsView docsView, Document2 parent, Object idValue) {
        this.owner = owner;
        this.viewer = viewer;
        this.docsView = docsView;
        this.parent = parent;
        this.id = idValue;
    }

    @Override
    public void onCompleted(QueryResult queryResult) {
        viewer.asyncExecOnUiThread(() -> {
            // remove task
            owner.removeTask(docsView);
            if (viewer.isDisposed()) {
                return;
            }
            if (!viewer.isTaskActive(docsView)) {
                return;
            }
            // Only the first returned document is used; it is set to this docsView and replaces
            // parent in the viewer.
            if (queryResult.getDocuments().size() > 0) {
                queryResult.setDocsView(docsView);
                viewer.onParentMoved(parent, queryResult.getDocuments().getDocuments().get(0));
            } else {
                String message = "Failed to retrieve document with id '" + id.toString() + "'";
                viewer.showFailure("Failed to retrieve document", new Exception(message));
            }
            viewer.onUpdate();

        });
    }

    @Override
    public void onStopped(QueryResult queryResult) {
        viewer.asyncExecOnUiThread(() -> {
            // remove task
            owner.removeTask(docsView);
            // A stop shows no message; the viewer is only updated if its task is still active.
            if (!viewer.isTaskActive(docsView)) {
                return;
            }
            viewer.onUpdate();
        });
    }

    @Override
    public void onError(QueryResult queryResult, Throwable t, boolean fatal) {
        viewer.asyncExecOnUiThread(() -> {
            // remove task
            owner.removeTask(docsView);
            if (viewer.isDisposed()) {
                return;
            }
            if (!viewer.isTaskActive(docsView)) {
                return;
            }
            viewer.showFailure("Failed to retrieve documents", t);
            viewer.onUpdate();
        });
    }

}
