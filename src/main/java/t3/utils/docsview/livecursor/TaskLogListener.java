package t3.utils.docsview.livecursor;

import app.utils.docsview.LogLevel;
import app.utils.document.Document2;
import app.utils.importer.ImportCallback;
import t3.utils.progress.ProgressTask;

/**
 * Forwards importer callbacks to a progress view. Each update is posted to the UI thread, so these
 * methods may be called from any thread.
 */
class TaskLogListener implements ImportCallback {

		DocsViewControllerMongo operations;

		ProgressTask view;

		TaskLogListener(DocsViewControllerMongo operations, ProgressTask view) {
			this.operations = operations;
			this.view = view;
		}

		/**
		 * Documents are ignored. Only messages, errors and completion reach the view.
		 */
		@Override
		public void onDocument(Document2 doc) {

		}

		@Override
		public void onMessage(String message) {
			this.view.asyncExecOnUiThread(() ->
				this.view.onLeveledMessage(message, 0, LogLevel.NORMAL));
		}

		@Override
		public void onError(Exception e) {
			this.view.asyncExecOnUiThread(() -> {
				this.view.onLeveledMessage(e.getMessage(), 0, LogLevel.ERROR);
				this.view.onFailure("Failed", e);
			});

		}

		@Override
		public void done() {
			this.view.asyncExecOnUiThread(() -> {
				this.view.onProgressMessage("Finished", 0);
				this.view.onUpdate();
			});
		}
	}
