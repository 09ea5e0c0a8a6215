/*
 * A message dialog that adds a labelled, read-only drop-down of string options under the message.
 * The combo index is captured whenever any button is pressed, and callers read it afterwards
 * through getSelectedIndex.
 */
package t3.utils.gui.preferences;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class ChoiceDialog
    extends MessageDialog
{


  private String label;

  private String[] options;

  private Combo combo;

  /**
   * Stays -1 until a button is pressed, and is also -1 if the combo had no selection at that time.
   */
  private int selectedIndex = -1;

  private int defaultIndex = -1;

  ChoiceDialog(final Shell parentShell, final String dialogTitle,
               final String dialogMessage, final int dialogImageType,
               final String[] dialogButtonLabels,
               final int defaultIndex, final String label,
               final String[] options, final int defaultChoiceIndex)
  {
    super(parentShell, dialogTitle, null, dialogMessage, dialogImageType,
        dialogButtonLabels, defaultIndex);
    this.label = label;
    this.options = options;
    // This field receives defaultChoiceIndex. The constructor's defaultIndex parameter goes to the
    // superclass as the default button.
    this.defaultIndex = defaultChoiceIndex;
  }

  @Override
  protected Control createCustomArea(final Composite parent)
  {

    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, true).create());
    composite.setLayout(
        GridLayoutBuilder.swtDefaults().extendedMargins(-1, -1, -1, 15).numColumns(2).equalWidth(false).create());

    Label labelControl = new Label(composite, 0);
    labelControl.setLayoutData(LayoutDataBuilder.swtDefaults().grab(
        false, false).align(SWT.FILL, SWT.CENTER).create());
    labelControl.setText(this.label);

    combo = new Combo(composite, SWT.READ_ONLY | SWT.DROP_DOWN);
    combo.setLayoutData(LayoutDataBuilder.swtDefaults().grab(
        false, false).align(SWT.FILL, SWT.CENTER).create());

    for (String lOption : options) {
      combo.add(lOption);
    }

    // An index of -1 or one out of range leaves the combo with no selection.
    combo.select(defaultIndex);

    return composite;
  }

  @Override
  protected void buttonPressed(final int buttonId)
  {
    // The index must be read before super.buttonPressed, because that call closes the dialog and
    // disposes the combo.
    selectedIndex = combo.getSelectionIndex();
    super.buttonPressed(buttonId);
  }

  public int getSelectedIndex()
  {
    return selectedIndex;
  }
}
