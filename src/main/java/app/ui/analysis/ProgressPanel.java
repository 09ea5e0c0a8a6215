/*
 * Builds the panel an analysis tab shows while a run is in progress, inside the owner's results
 * container. The cancel button disables itself, says it is cancelling and asks the controller to
 * cancel the owner's running task; the progress bar runs from 0 to 100, so setProgress takes a
 * percentage.
 */
package app.ui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;

import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Shown while an analysis runs: a message, a progress bar and a button that cancels the run.
 */
public class ProgressPanel extends Composite {
	final Label messageLabel;
	final ProgressBar progressBar;
	final Button cancelButton;

	public ProgressPanel(AnalysisResultsPanel owner) {
		super(owner.resultsContainer, SWT.NONE);
		setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).margins(20, 20).create());

		messageLabel = new Label(this, SWT.WRAP);
		messageLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());

		progressBar = new ProgressBar(this, SWT.HORIZONTAL | SWT.SMOOTH);
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());

		cancelButton = new Button(this, SWT.PUSH);
		cancelButton.setText("Cancel");
		cancelButton.addListener(SWT.Selection, e -> {
			// Disabled at once so a second click can't ask to cancel again while the run winds
			// down.
			cancelButton.setEnabled(false);
			setMessage("Cancelling ...");
			owner.controller.cancelAnalysis(owner);
		});
	}

	public void setMessage(String message) {
		messageLabel.setText(message);
		// A new message can wrap onto more lines, so the panel is laid out again.
		layout(true);
	}

	public void setProgress(int progress) {
		progressBar.setSelection(progress);
	}
}
