package t3.utils.docsview.livecursor;

import app.utils.docsview.DocsViewClient;
import app.utils.document.DocumentField;
import t3.utils.task.UiCallback;

/**
 * Runs once the rename of a field has finished, and refreshes the view that asked for it.
 */
class RenameFieldParentHandler extends UiCallback {

		DocsViewControllerMongo operations;

		DocsViewClient view;

		DocumentField field;

		RenameFieldParentHandler(DocsViewControllerMongo operations, DocsViewClient view, DocumentField field) {
			this.operations = operations;
			this.view = view;
			this.field = field;
		}

		@Override
		public void run() {
			// A view closed before the rename finished gets neither the failure message nor a
			// refresh.
			if (this.view.isDisposed())
				return;
			// On failure the parent document is passed to onParentChanged after the update. On
			// success only onUpdate runs.
			if (this.hasError()) {
				this.view.showFailure("Rename failed", this.getException());
				this.view.onUpdate();
				this.view.onParentChanged(this.field.getParentDocument());
			} else
				this.view.onUpdate();
		}
	}
