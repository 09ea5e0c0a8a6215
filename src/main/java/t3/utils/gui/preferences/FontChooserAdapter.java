/*
 * Button listener that opens a font dialog seeded with the owner's current editor font, or with
 * the given fallback font when none is set yet. On confirmation it stores the chosen font in the
 * owner and refreshes the button through updateFontButton.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.swt.widgets.Shell;

class FontChooserAdapter
    extends SelectionAdapter {

  final FontData fontData;

  final Button button;

  final PreferencesDialog owner;

  FontChooserAdapter(PreferencesDialog owner, FontData fontData, Button button)
  {
    this.owner = owner;
    this.fontData = fontData;
    this.button = button;
  }

  @Override
  public void widgetSelected(
      final SelectionEvent e)
  {
    final Shell prefShell = this.owner.getShell();

    final FontDialog dialog = new FontDialog(prefShell);

    dialog.setFontList(new FontData[]{this.owner.editorFont == null ? this.fontData
        : this.owner.editorFont});

    FontData selectedFont = dialog.open();

    // A cancelled dialog returns null, and the current font is kept.
    if (selectedFont != null) {
      this.owner.editorFont = selectedFont;
      this.owner.updateFontButton(selectedFont, this.button);
    }
  }
}
