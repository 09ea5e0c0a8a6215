package t3.utils.docsview.livecursor;

import app.utils.QueryResult;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;
import t3.utils.retrieve.RetrieverListener;

class ValidateListener implements RetrieverListener {

		DocsViewControllerMongo operations;

		DocsView token;

		DocsViewClient view;

		ValidateListener(DocsViewControllerMongo operations, DocsViewClient view, DocsView token) {
			this.operations = operations;
			this.token = token;
			this.view = view;
		}

		@Override
		public void onCompleted(QueryResult queryResult) {
			this.view.asyncExecOnUiThread(() -> {
				this.operations.removeTask(this.token);
				if (!this.view.isTaskActive(this.token))
					return;
				// The validated count is the full position, with nothing subtracted for skipped
				// documents, unlike the import and export summaries.
				this.view.onMessage("Validate JSON", queryResult.getPosition() + " documents validated");
			});
		}

		@Override
		public void onStopped(QueryResult queryResult) {
			this.view.asyncExecOnUiThread(() -> {
				this.operations.removeTask(this.token);
				if (!this.view.isTaskActive(this.token))
					return;
				this.view.onFailure("Validate JSON", new Exception("Validation cancelled"));
			});
		}

		@Override
		public void onError(QueryResult queryResult, Throwable e, boolean stopping) {
			this.view.asyncExecOnUiThread(() -> {
				this.operations.removeTask(this.token);
				if (!this.view.isTaskActive(this.token))
					return;
				this.view.onFailure("Validate JSON", e);
			});
		}
	}
