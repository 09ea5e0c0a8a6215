/*
 * Shows a colour legend for the document synchronization view. It lays out one label per state in
 * a single-column dialog, coloured with SyncState's shared colours or with system colours, and
 * offers only a Close button.
 */
package app.comparison;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import app.utils.document.SyncState;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class SyncDocumentsDialog extends BaseDialog
{
    public SyncDocumentsDialog(Shell parent)
    {
        super(parent);
    }

    @Override
    protected void createButtonsForButtonBar (Composite parent)
    {
        // Close uses OK_ID and is the default button, so Enter also closes the dialog; no Cancel
        // button is added.
        createButton (parent, IDialogConstants.OK_ID, "Close", true);
    }

    @Override
    protected Control createDialogArea (Composite parent)
    {
        // Builds on the base dialog area with one label per row; the 400-pixel width hint sets the
        // preferred width, and the height follows the labels.
        Composite result = (Composite) super.createDialogArea (parent);
        result.setLayout (GridLayoutBuilder.start().columns (1).create());
        result.setLayoutData (
                LayoutDataBuilder.start().grab (true, true).hint (400, SWT.DEFAULT).create());

        Label line;

        line = new Label (result, SWT.NONE);
        line.setLayoutData (
                LayoutDataBuilder.start().grab (true, false).create());
        line.setText ("Differing document/field pair");
        // These three backgrounds read SyncState's static colour fields, so they show whatever
        // those fields hold when the dialog is built; ComparisonToolbarPanel calls
        // SyncState.initColours for its display.
        line.setBackground (SyncState.differingColour);

        line = new Label (result, SWT.NONE);
        line.setLayoutData (
                LayoutDataBuilder.start().grab (true, false).create());
        line.setText ("Document/field with no target match");
        line.setBackground (SyncState.sourceOnlyColour);

        line = new Label (result, SWT.NONE);
        line.setLayoutData (
                LayoutDataBuilder.start().grab (true, false).create());
        line.setText ("Document/field with no source match");
        line.setBackground (SyncState.targetOnlyColour);

        line = new Label (result, SWT.NONE);
        line.setLayoutData (
                LayoutDataBuilder.start().grab (true, false).create());
        line.setText ("Match fields");
        // Match fields and excluded fields are marked by text colour rather than by background,
        // unlike the three sync states above.
        line.setForeground (Display.getCurrent().getSystemColor (SWT.COLOR_BLUE));

        line = new Label (result, SWT.NONE);
        line.setLayoutData (
                LayoutDataBuilder.start().grab (true, false).create());
        line.setText ("Fields excluded from the analysis");
        line.setForeground (getShell().getDisplay().getSystemColor (SWT.COLOR_DARK_GRAY));

        line = new Label (result, SWT.NONE);
        line.setLayoutData (
                LayoutDataBuilder.start().grab (true, false).create());
        // Left with default colours to stand for a pair with no difference.
        line.setText ("No difference between source and target");

        // Sets the shell title here and packs the area so it fits the labels.
        result.getShell().setText ("Synchronize Documents");
        result.pack();

        return result;
    }

    @Override
    protected void finalize() throws Throwable
    {

        super.finalize ();
    }
}
