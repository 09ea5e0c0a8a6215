/*
 * Edits a secret in a masked single-line text field, with an eye button that switches between
 * masked and plain display. Values move between the field and the setting as ProtectedString,
 * using the field's characters as char arrays. create adapts settings stored as raw char[] to that
 * form.
 */
package app.utils.gui;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.ConfigField;
import app.utils.Platform;
import app.utils.ProtectedString;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Password editor.
 */
public class PasswordEditor extends FieldEditor {
    private static String EYE_ICON_PATH = "/t3/utils/fc/connman/16x16/eye.png";
    private static String EYE_BLOCKED_ICON_PATH = "/t3/utils/fc/connman/16x16/eye-blocked_tn.png";
    /**
     * SWT treats a zero echo character as no masking, so the text shows in plain form.
     */
    private static final char NO_ECHO_CHAR = '\0';
    private final char echoChar;
    private Text textField;
    private ToolBar toolBar;
    private ToolItem toggleItem;

  public PasswordEditor(Composite parent, ConfigField setting, Supplier valueSupplier) {
        super(parent, setting, valueSupplier);
        // The echo character and icon are set here rather than in createControl, because
        // createControl runs inside the superclass constructor before this final field is
        // assigned. By this point toggleItem already exists.
        echoChar = (Platform.isMac() || Platform.isWindows()) ? '●' : '*';
        toggleItem.setImage(ImageLoader.getImage(EYE_ICON_PATH));
        textField.setEchoChar(echoChar);
  }

  public void reset() {
      textField.setText("");
  }

  /**
   * Create the actual editor control.
   */
  @Override
  protected void createControl(Composite parent) {
      Composite cont2 = new Composite(parent, SWT.NONE);
      cont2.setLayout(GridLayoutBuilder.builder().columns(2).create());
      cont2.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
      textField = new Text(cont2, SWT.BORDER | SWT.SINGLE);
      textField.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());

      toolBar = new ToolBar(cont2, SWT.FLAT);
      toolBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.RIGHT, SWT.CENTER).grab(false, false).create());

      toggleItem = new ToolItem(toolBar, SWT.PUSH);
      toggleItem.addSelectionListener(new ToggleEchoListener(this));
  }

  public ToolBar getToolBar() {
    return toolBar;
  }

  final void toggleEcho() {
      // The current echo character decides the direction, so the icon matches the state: the eye
      // while masked, the blocked eye while plain.
      if (textField.getEchoChar() == NO_ECHO_CHAR) {
          textField.setEchoChar(echoChar);
          toggleItem.setImage(ImageLoader.getImage(EYE_ICON_PATH));
      }
      else {
          textField.setEchoChar(NO_ECHO_CHAR);
          toggleItem.setImage(ImageLoader.getImage(EYE_BLOCKED_ICON_PATH));
      }
  }

  @Override
  public void activate() {
	  ProtectedString ps = (ProtectedString)get();
    // The characters are passed to the text field inside withChars rather than read out as a
    // String.
    ps.withChars((Consumer<char[]>) textField::setTextChars);
  }

  @Override
  public void save() {
      set(new ProtectedString(textField.getTextChars(), true));
  }

  public static PasswordEditor create(Composite parent, ConfigField setting, Supplier valueSupplier) {
    // Wraps a char[] setting: loading puts the stored chars in a new ProtectedString, and saving
    // passes the ProtectedString's chars to the original setting.
    return new PasswordEditor(
      parent, new ConfigField(
		ProtectedString.class,
		(BiConsumer<Object, ProtectedString>) (o, v) -> v.withChars((Consumer<char[]>) vc -> setting.setValue(o, vc)), 
		o -> new ProtectedString((char[])setting.getValue(o)),
        setting.getName()), valueSupplier);
  }
}
