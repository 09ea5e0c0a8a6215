package t3.utils.docsview.livecursor;

import app.utils.docsview.DocsViewClient;
import app.utils.document.DocumentField;
import t3.utils.task.UiCallback;

class CopyFieldTask extends UiCallback {

		DocsViewControllerMongo operations;

		DocsViewClient view;

		boolean success;

		DocumentField field;

		CopyFieldTask(DocsViewControllerMongo operations, DocsViewClient view, boolean success, DocumentField field) {
			this.operations = operations;
			this.view = view;
			this.success = success;
			this.field = field;
		}

		@Override
		public void run() {
			if (this.view.isDisposed())
				return;
			this.view.onUpdate();
			// Either an exception captured by the callback or a false success flag counts as
			// failure.
			if (this.hasError() || !this.success) {
				this.view.onFailure("Failed to copy field", getException());
				this.view.refresh();
			} else {
				this.view.getChangeLog().setListener(this.field);
				this.view.onDocumentRemoved(null);
			}
		}
	}
