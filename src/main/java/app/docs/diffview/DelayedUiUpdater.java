/*
 * Runs on the UI thread and shows the progress text, progress bar and cancel bar, but only while
 * the owner is alive and its statusSeq still equals the parent's generation.
 */
package app.docs.diffview;

import org.eclipse.swt.layout.GridData;

import t3.utils.swt.SwtUtils;

// 仅当序号未变时显示进度控件
class DelayedUiUpdater
    implements Runnable {

    final DelayedRunnable parent;

    DelayedUiUpdater(DelayedRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.owner.isDisposed()) {
            return;
        }
        // A changed statusSeq means a later status request has replaced this one, so this update
        // is dropped.
        if (parent.owner.statusSeq != parent.generation) {
            return;
        }
        parent.owner.progressText.setText(parent.text);
        GridData progressLayout = (GridData) parent.owner.progressBar.getLayoutData();
        progressLayout.widthHint = SwtUtils.scalePixels(250);
        parent.owner.progressBar.setLayoutData(progressLayout);
        parent.owner.progressBar.setVisible(true);
        GridData cancelLayout = (GridData) parent.owner.cancelBar.getLayoutData();
        cancelLayout.widthHint = -1;
        parent.owner.cancelBar.setLayoutData(cancelLayout);
        parent.owner.cancelBar.setVisible(true);
        parent.owner.progressPanel.layout(true);
    }
}
