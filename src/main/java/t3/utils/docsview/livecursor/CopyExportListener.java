package t3.utils.docsview.livecursor;

import com.google.common.base.Strings;

import app.utils.QueryResult;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;
import t3.utils.retrieve.RetrieverListener;

class CopyExportListener implements RetrieverListener {
		DocsViewControllerMongo operations;
		boolean showSummary;
		DocsView token;
		DocsViewClient view;
		boolean copy;

		CopyExportListener(DocsViewControllerMongo operations, DocsViewClient view, DocsView token, boolean showSummary, boolean copy) {
			this.operations = operations;
			this.showSummary = showSummary;
			this.token = token;
			this.view = view;
			this.copy = copy;
		}

		@Override
		public void onCompleted(QueryResult queryResult) {
			view.asyncExecOnUiThread(() -> {
				operations.removeTask(token);
				if (!view.isTaskActive(token))
					return;
				// Stays empty when showSummary is false, so the message then has a title but no
				// text.
				String summary = "";
				if (showSummary) {
					String label = queryResult.getLabel();
					if (!Strings.isNullOrEmpty(label))
						view.showWarning("CSV Export", label);
					// The copied or exported count is position minus fetch count, and the fetch
					// count is reported as skipped. For position 10 and fetch count 2 this gives
					// "8 document(s) copied, 2 skipped.", and a zero fetch count ends the text
					// with a period.
					summary = (queryResult.getPosition() - queryResult.getFetchCount()) + " document(s) " + (copy ? "copied" : "exported")
							+ (queryResult.getFetchCount() == 0 ? "." : ", " + queryResult.getFetchCount() + " skipped.");
				}
				view.onMessage((copy ? "Copy" : "Export") + " Documents", summary);
			});

		}

		@Override
		public void onStopped(QueryResult queryResult) {
			view.asyncExecOnUiThread(() -> {
				operations.removeTask(token);
				if (!view.isTaskActive(token))
					return;
				view.onFailure((copy ? "Copy" : "Export") + " Documents", new Exception((copy ? "Copy" : "Export") + " cancelled"));
			});

		}

		@Override
		public void onError(QueryResult queryResult, Throwable e, boolean stopping) {
			this.view.asyncExecOnUiThread(() -> {
				this.operations.removeTask(this.token);
				if (!this.view.isTaskActive(this.token))
					return;
				this.view.onFailure((copy ? "Copy" : "Export") + " Documents", e);
			});

		}

		@Override
		public void onProgress(String message, int percent) {
			this.view.asyncExecOnUiThread(() -> {
				if (!this.view.isTaskActive(this.token))
					return;
				this.view.updateProgress(0L, -1L);
				this.view.onProgressMessage(message, percent);
			});
		}
	}
