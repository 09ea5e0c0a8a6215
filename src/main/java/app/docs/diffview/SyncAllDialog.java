/*
 * Shows one checkbox per sync action, labelled with the counts passed in by the caller, plus a
 * checkbox for confirming each document. The direction follows side: SOURCE writes to the target,
 * any other value to the source. okPressed copies the checkbox states into fields that the caller
 * reads after the dialog closes; on cancel they keep their false default.
 */
package app.docs.diffview;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import app.utils.sides.DiffSide;

/**
 * Lets the user choose what "sync all" does: overwrite differing documents, copy the documents
 * missing on the other side, remove the unmatched ones there, and whether to confirm each one.
 */
class SyncAllDialog extends Dialog {
    private final DiffSide side;
    /**
     * The counts only shape the labels and the initial checkbox states.
     */
    private final int differing;
    private final int missing;
    private final int unmatched;
    private Button syncDifferingButton;
    private Button copyMissingButton;
    private Button removeUnmatchedButton;
    private Button confirmButton;
    private boolean syncDiffering;
    private boolean copyMissing;
    private boolean removeUnmatched;
    /**
     * These four stay false unless OK is pressed.
     */
    private boolean confirmEnabled;

    SyncAllDialog(Shell parentShell, DiffSide side, int differing, int missing, int unmatched) {
        super(parentShell);
        this.side = side;
        this.differing = differing;
        this.missing = missing;
        this.unmatched = unmatched;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(DiffSide.SOURCE.equals(side) ? "Sync All: Source to Target" : "Sync All: Target to Source");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(1, false));
        String to = DiffSide.SOURCE.equals(side) ? "target" : "source";
        new Label(area, SWT.NONE).setText("Choose what to synchronize:");
        // Overwriting and copying are preselected only when their count is above zero, but stay
        // enabled; with side SOURCE and differing 3 the label reads "Overwrite 3 differing
        // document(s) in the target".
        syncDifferingButton = check(area, "Overwrite " + differing + " differing document(s) in the " + to, differing > 0);
        copyMissingButton = check(area, "Copy " + missing + " document(s) missing in the " + to, missing > 0);
        // Removal is never preselected, and its checkbox is disabled when the unmatched count is
        // zero.
        removeUnmatchedButton = check(area, "Remove " + unmatched + " unmatched document(s) from the " + to, false);
        removeUnmatchedButton.setEnabled(unmatched > 0);
        confirmButton = check(area, "Confirm each document", false);
        return area;
    }

    private static Button check(Composite parent, String text, boolean selected) {
        Button button = new Button(parent, SWT.CHECK);
        button.setText(text);
        button.setSelection(selected);
        return button;
    }

    @Override
    protected void okPressed() {
        // Read before super.okPressed, which closes the dialog and disposes the buttons.
        syncDiffering = syncDifferingButton.getSelection();
        copyMissing = copyMissingButton.getSelection();
        removeUnmatched = removeUnmatchedButton.getSelection();
        confirmEnabled = confirmButton.getSelection();
        super.okPressed();
    }

    boolean isSyncDiffering() {
        return syncDiffering;
    }

    boolean isCopyMissing() {
        return copyMissing;
    }

    boolean isRemoveUnmatched() {
        return removeUnmatched;
    }

    boolean isConfirmEnabled() {
        return confirmEnabled;
    }
}
