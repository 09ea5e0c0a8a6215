/*
 * Relays comparison progress to a ComparisonResultView. Each UI change is queued through the
 * display's asyncExec, so callbacks can come from any thread, and disposal is checked again before
 * widgets are touched. A run starts by filling the header labels from the comparison config and
 * showing document totals. During the run, status messages are remembered and progress counts are
 * appended to the last message while the bar is scaled. Completion only stamps the result object
 * and never touches the view.
 */
package app.comparison;

import java.text.NumberFormat;

import org.joda.time.DateTime;

import t3.comparison.ComparisonListener;
import t3.config.ComparisonResult;

class ComparisonProgressListener implements ComparisonListener {
    final ComparisonResultView owner;
    /**
     * Last status text set through SetStatusRunnable; it is written and read only inside asyncExec
     * runnables, so both happen on the UI thread in queue order.
     */
    String lastMessage;
    /**
     * Locale number format with grouping turned on, so 12345 shows as 12,345 in an English locale.
     */
    private final NumberFormat numberFormat;

    ComparisonProgressListener(final ComparisonResultView owner) {
        super();
        this.owner = owner;
        this.lastMessage = "";
        (this.numberFormat = NumberFormat.getNumberInstance()).setGroupingUsed(true);
    }

    @Override
    public void onStart() {
        // The labels are filled once per run; filter text has its line breaks removed and tabs
        // turned into spaces, so each query fits on one label line.
        this.owner.getDisplay().asyncExec(() -> {
            if (!this.owner.isDisposed()) {
                this.owner.statusLabel.setText("Comparing collections");
                this.owner.configurationLabel.setText(this.owner.comparisonName);
                this.owner.sourceServerLabel.setText(this.owner.comparisonConfig.getSource().getConnectionInfo().toShortString());
                this.owner.sourceCollectionLabel.setText(this.owner.comparisonConfig.getSource().getDatabaseName() + "." + this.owner.comparisonConfig.getSource().getCollectionName());
                this.owner.sourceFilterLabel.setText(this.owner.comparisonConfig.getSource().getFilterQuery().replace("\n", "").replace("\r", "").replace("\t", " "));
                this.owner.targetServerLabel.setText(this.owner.comparisonConfig.getTarget().getConnectionInfo().toShortString());
                this.owner.targetCollectionLabel.setText(this.owner.comparisonConfig.getTarget().getDatabaseName() + "." + this.owner.comparisonConfig.getTarget().getCollectionName());
                this.owner.targetFilterLabel.setText(this.owner.comparisonConfig.getTarget().getFilterQuery().replace("\n", "").replace("\r", "").replace("\t", " "));
                this.owner.matchFieldsLabel.setText(this.owner.comparisonConfig.getMatchFieldsText());
                this.owner.compareFieldsLabel.setText(this.owner.comparisonConfig.getComparisonDescription());
            }
        });
    }

    @Override
    public void onProgress(final int current, final int total) {
        // Returns early so no work is queued for a disposed view; the runnable checks again
        // because the view can be disposed before it runs.
        if (this.owner.isDisposed()) {
            return;
        }
        // Progress bar range is 0..5120
        final int progress = (int)((double)current / total * 5120.0);
        // Example for the progress value above: current 50 and total 200 give 0.25 × 5120 = 1280.
        // With total 0 the double division gives NaN for 0/0, which casts to 0, or Infinity, which
        // casts to Integer.MAX_VALUE.
        this.owner.getDisplay().asyncExec(() -> {
            if (!this.owner.isDisposed() && !this.owner.statusLabel.isDisposed()) {
                this.owner.progressBar.setSelection(progress);
                this.owner.statusLabel.setText(this.lastMessage + "  (" + current + " / " + total + ')');
            }
        });
    }

    @Override
    public void onComplete(final ComparisonResult comparisonResult, final boolean cancelled) {
        // Touches only the result object and no widget, so it runs directly on the calling thread.
        comparisonResult.setEndTime(new DateTime());
        comparisonResult.setCancelled(cancelled);
    }

    @Override
    public void onMessage(final String message) {
        if (this.owner.isDisposed()) {
            return;
        }
        // SetStatusRunnable also stores the message in lastMessage, so later onProgress updates
        // show it together with their counts.
        this.owner.getDisplay().asyncExec(new SetStatusRunnable(this, message));
    }

    @Override
    public void onCounts(final int sourceCount, final int targetCount) {
        // Both counts go through numberFormat; for example 1500000 becomes 1,500,000 in an English
        // locale.
        this.owner.getDisplay().asyncExec(() -> {
            if (!this.owner.sourceHeaderLabel.isDisposed()) {
                this.owner.sourceHeaderLabel.setText(this.numberFormat.format(sourceCount) + " source documents to analyze");
                this.owner.targetHeaderLabel.setText(this.numberFormat.format(targetCount) + " target documents to analyze");
            }
        });
    }
}
