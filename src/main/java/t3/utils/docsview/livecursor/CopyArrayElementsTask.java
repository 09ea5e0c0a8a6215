/*
 * Reports the result of copying array elements to the view. On an error or a false success flag it
 * shows the failure and refreshes. Otherwise it registers each copied field with the change log
 * and signals a document removal with null.
 */
package t3.utils.docsview.livecursor;

import java.util.List;

import app.utils.docsview.DocsViewClient;
import app.utils.document.DocumentField;
import t3.utils.task.UiCallback;

class CopyArrayElementsTask extends UiCallback {
		DocsViewControllerMongo operations;
		DocsViewClient view;
		boolean success;
		List fields;

		CopyArrayElementsTask(DocsViewControllerMongo operations, DocsViewClient view, boolean success, List fields) {
			this.operations = operations;
			this.view = view;
			this.success = success;
			this.fields = fields;
		}

		@Override
		public void run() {
			// A disposed view gets nothing. onUpdate runs before either branch, so both outcomes
			// update the view first.
			if (this.view.isDisposed())
				return;
			this.view.onUpdate();
			if (this.hasError() || !this.success) {
				this.view.onFailure("Failed to copy array elements", getException());
				this.view.refresh();
			} else {
				for (DocumentField field : (List<DocumentField>) this.fields)
					this.view.getChangeLog().setListener(field);
				this.view.onDocumentRemoved(null);
			}
		}
	}
