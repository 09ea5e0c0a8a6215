/*
 * Runs on the UI thread to show a progress message and store it as the listener's lastMessage,
 * which later progress updates append their counts to; it does nothing once the label is disposed.
 */
package app.comparison;

class SetStatusRunnable implements Runnable {
    final ComparisonProgressListener parent;
    final String message;

    SetStatusRunnable(final ComparisonProgressListener parent, final String message) {
        super();
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        if (!this.parent.owner.statusLabel.isDisposed()) {
            this.parent.owner.statusLabel.setText(this.message);
            this.parent.lastMessage = this.message;
        }
    }
}
