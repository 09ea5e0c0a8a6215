package t3.utils.docsview.livecursor;

import java.util.List;

import app.utils.TextUtils;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;
import t3.utils.mongo.MongoCopyTask;
import t3.utils.task.UiCallback;
import app.utils.sides.DiffSide;
import app.utils.sides.SyncPair;

class SyncDocumentsTask extends UiCallback {

		DocsViewControllerMongo operations;

		DocsViewClient view;

		DocsView token;

		MongoCopyTask diff;

		List pairs;

		DiffSide side;

		List extras;

		boolean notify;

		boolean alwaysReport;

		SyncDocumentsTask(DocsViewControllerMongo operations, DocsView token, DocsViewClient view, MongoCopyTask diff, List pairs, DiffSide from, List extras, boolean notify,
			boolean alwaysReport) {
			this.operations = operations;
			this.token = token;
			this.view = view;
			this.diff = diff;
			this.pairs = pairs;
			this.side = from;
			this.extras = extras;
			this.notify = notify;
			this.alwaysReport = alwaysReport;
		}

		@Override
		public void run() {
			this.operations.removeTask(this.token);
			if (this.view.isDisposed())
				return;
			if (!this.view.isTaskActive(this.token))
				return;
			// Only the first getProcessed() pairs are considered, and only marked ones are
			// replaced. With side SOURCE the pair's first item replaces its second; otherwise
			// second replaces first.
			for (int i = 0; i < this.diff.getProcessed(); ++i) {
				if (((SyncPair) this.pairs.get(i)).marked) {
					Object modified = this.side == DiffSide.SOURCE ? ((SyncPair) this.pairs.get(i)).first : ((SyncPair) this.pairs.get(i)).second;
					this.view.getChangeLog().replaceItem(modified, this.side, this.side == DiffSide.SOURCE ? ((SyncPair) this.pairs.get(i)).second : ((SyncPair) this.pairs.get(i)).first);
				}
			}
			// The first getRemoved() entries of extras are detached from the side opposite the
			// sync direction.
			for (int i = 0; i < this.diff.getRemoved(); ++i) {
				Object removed = this.extras.get(i);
				this.view.getChangeLog().detachItem(removed, this.side.getOppositeLocation());
			}
			boolean needsRefresh = false;
			// With notify set, removals force a refresh. Otherwise, when no error occurred, every
			// marked processed document is revealed instead.
			if (this.notify) {
				if (this.diff.getRemoved() > 0) {
					needsRefresh = true;
				} else if (!this.hasError()) {
					for (int i = 0; i < this.diff.getProcessed(); ++i) {
						SyncPair item = (SyncPair) this.pairs.get(i);
						if (item.marked)
							this.view.getChangeLog().revealDocument(this.side == DiffSide.SOURCE ? item.first : item.second, this.side);
					}
				}
			}
			if (this.hasError()) {
				needsRefresh = true;
			}
			// skipped documents collided with an existing _id on the other side
			if (this.diff.getSkipped() > 0) {
				String message = "";
				// An existing error message is kept in front, and the prior exception is kept as
				// the cause, so the skipped notice extends the error rather than replacing it.
				if (this.hasError()) {
					message = this.getErrorMessage() + "\n\n";
				}
				message += this.diff.getSkipped() + TextUtils.pluralize(" document", this.diff.getSkipped()) + " couldn't be synchronized because another document with the same _id\nalready existed in the "
					+ (DiffSide.TARGET.equals(this.side) ? "source" : "target") + " collection.";
				this.setException(new Exception(message, this.getException()));
			}
			String title = "Synchronized Documents";
			String message = "";
			// The summary is built only when more than one pair was given. Removals are appended
			// either way, so the message can begin with a newline.
			if (this.pairs.size() > 1)
				message = "Synchronized " + count + TextUtils.pluralize(" document", count) + " from "
					+ (this.side == DiffSide.SOURCE ? "source to target." : "target to source.");
			if (this.diff.getRemoved() > 0)
				message += "\nRemoved " + this.diff.getRemoved() + (this.side == DiffSide.SOURCE ? " target-only" : " source-only")
					+ TextUtils.pluralize(" document", this.diff.getRemoved());
			if (!this.hasError()) {
				this.view.onUpdate();
				if (needsRefresh)
					this.view.refresh();
				if (this.notify && !message.isEmpty()) {
					// A warning needs notify, a non-empty message, and either alwaysReport or
					// skipped documents.
					if (this.alwaysReport || this.diff.getSkipped() > 0)
						this.view.showWarning(title, message);
				}
			} else {
				this.setException(new Exception(this.getErrorMessage() + "\n\n" + message, this.getException()));
				this.view.onFailure("Failed to synchronize document", this.getException());
				if (needsRefresh)
					this.view.refresh();
			}
		}
	}
