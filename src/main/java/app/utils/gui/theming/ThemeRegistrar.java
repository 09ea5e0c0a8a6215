/*
 * Sets up the shared theme. It registers widget classes under the type names that theme data uses,
 * adds the widget node provider, and applies the theme to widgets as the display skins them. The
 * two data keys are random for each run, which makes a clash with other setData keys unlikely.
 */
package app.utils.gui.theming;

import java.util.UUID;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Scrollable;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;

import app.utils.gui.Marker;
import t3.utils.editor.CodeEditor;

public class ThemeRegistrar {

  /**
   * themeKey holds a widget's theme node; colorKey holds the object created by WidgetThemeNode's
   * supplier properties.
   */
  static final String themeKey = UUID.randomUUID().toString();
  static final String colorKey = UUID.randomUUID().toString();

  public static void registerDefaults(Theme theme) {
    theme.registerType(Widget.class, "Widget");
    theme.registerType(Control.class, "Control");
    theme.registerType(Composite.class, "Composite");
    theme.registerType(Button.class, "Button");
    theme.registerType(Scrollable.class, "Scrollable");
    theme.registerType(Text.class, "Text");
    theme.registerType(StyledText.class, "StyledText");
    theme.registerType(Label.class, "Label");
    theme.registerType(NatTable.class, "NatTable");
    theme.registerType(Link.class, "Link");
    theme.registerType(CodeEditor.class, "JsonEditor");
    theme.registerType(Tree.class, "Tree");
    theme.registerType(Marker.class, "DarkThemeSelector");
    theme.addNodeProvider(new WidgetThemeNodeProvider());
  }


  public static void installDisplayListener(Display display) {
    // Each Skin event the display sends applies the shared theme to that event's widget.
    display.addListener(SWT.Skin, event -> {
      Theme.INSTANCE.applyTo(event.widget);
    });
  }

    /**
     * Storing a NullThemeNode makes the provider return it, so this widget ignores theme values.
     */
    public static void initWidget(Widget widget) {
        widget.setData(themeKey, new NullThemeNode());
    }
}
