package t3.utils.docsview.livecursor;

import app.utils.QueryResult;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;
import t3.utils.retrieve.RetrieverListener;

class ImportListener implements RetrieverListener {

		DocsViewControllerMongo operations;
		DocsView token;
		DocsViewClient view;
		boolean silent;

		ImportListener(DocsViewControllerMongo operations, DocsViewClient view, DocsView token, boolean silent) {
			this.operations = operations;
			this.token = token;
			this.view = view;
			this.silent = silent;
		}

		@Override
		public void onCompleted(QueryResult queryResult) {

			this.view.asyncExecOnUiThread(() -> {
				this.operations.removeTask(this.token);
				if (!this.view.isTaskActive(this.token))
					return;
				// The imported count is position minus fetch count, and the fetch count is
				// reported as skipped. Position 5 with fetch count 0 gives "5 documents
				// imported.".
				this.view.onNotice("Import Documents", (queryResult.getPosition() - queryResult.getFetchCount()) + " documents imported"
					+ (queryResult.getFetchCount() == 0 ? "." : ", " + queryResult.getFetchCount() + " skipped."), this.silent);
				if (!this.silent)
					this.view.refresh();
			});
		}

		@Override
		public void onStopped(QueryResult queryResult) {
			this.view.asyncExecOnUiThread(() -> {
				this.operations.removeTask(this.token);
				if (!this.view.isTaskActive(this.token))
					return;
				this.view.onFailure("Import Documents", new Exception("Import cancelled"));
			});
		}

		@Override
		public void onError(QueryResult queryResult, Throwable e, boolean stopping) {
			this.view.asyncExecOnUiThread(() -> {
				this.operations.removeTask(this.token);
				// Only the error path checks disposal separately, before asking about the active
				// token.
				if (this.view.isDisposed())
					return;
				if (!this.view.isTaskActive(this.token))
					return;
				this.view.onFailure("Import Documents", e);
			});
		}

		@Override
		public void onProgress(String message, int percent) {
			this.view.asyncExecOnUiThread(() -> {
				if (!this.view.isTaskActive(this.token))
					return;
				this.view.onProgressMessage(message, percent);
			});
		}
	}
