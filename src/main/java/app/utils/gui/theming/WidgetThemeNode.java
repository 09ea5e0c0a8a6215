/*
 * Builds a property theme node for an SWT widget, with properties chosen by its class: foreground
 * and background for controls, plus ruler colours for code editors. Each property converts between
 * SWT colours and integer values through SwtUtils. Both its getter and its setter skip disposed
 * widgets. The parent reported for tree linking is the control's parent.
 */
package app.utils.gui.theming;

import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

import app.utils.TriConsumer;
import t3.utils.swt.SwtUtils;
import t3.utils.editor.CodeEditor;

class WidgetThemeNode extends PropertyThemeNode {


  public WidgetThemeNode(Widget widget) {
      super(widget, createProperties(widget.getClass()));
  }


  /**
   * Builds a property whose colour is reached through a per-widget object. The supplier creates
   * that object once and it is stored under colorKey. targetToObj and applyColor then read and
   * write the colour through it.
   */
  private static ThemeProperty makeSupplierProperty(
      String propertyName,
      Supplier supplier,
      BiFunction targetToObj,
      TriConsumer applyColor) {

      return ThemeProperty.create(propertyName,
        target -> {
            Widget widget = (Widget) target;
            // A disposed widget reads as null, which evaluate turns into an empty value.
            if (widget.isDisposed()) return null;
            Object c = targetToObj.apply(widget, getOrCreateValue(
                    widget,
                    supplier));
            return SwtUtils.rgbToInt(SwtUtils.toRgb((Color) c));
        },
        (BiConsumer<Widget, Integer>) (widget, value) -> {
            if (widget.isDisposed()) return;
            Object key = getOrCreateValue(
                    widget,
                    supplier);
            Color c = SwtUtils.toColor(SwtUtils.intToRgb(value));
            applyColor.accept(
                    widget,
                    key,
                    c);
        });
  }


  private static Object getOrCreateValue(
      Widget widget,
      Supplier supplier) {
    // Only one object is stored per widget, so every supplier property on that widget shares
    // whatever the first call created.
    Object value = getStoredValue(widget);
    if (value == null) {
      value = supplier.get();
      widget.setData(ThemeRegistrar.colorKey, value);
    }
    return value;
  }


  private static Object getStoredValue(Widget w) {
    return w.getData(ThemeRegistrar.colorKey);
  }


  /**
   * Builds a property that reads the colour with getColor and writes it with applyColor,
   * converting through RGB to and from an integer.
   */
  @SuppressWarnings("unchecked")
  private static ThemeProperty makeProperty(
      String propertyName,
      Function getColor,
      BiConsumer applyColor) {

      return ThemeProperty.create(propertyName,
        target -> {
            Widget widget = (Widget) target;
            if (widget.isDisposed()) return null;
            return SwtUtils.rgbToInt(SwtUtils.toRgb((Color) getColor.apply(widget)));
        },
        (BiConsumer<Widget, Integer>) (widget, value) -> {
            if (widget.isDisposed()) return;
            Color c = SwtUtils.toColor(SwtUtils.intToRgb(value));
            applyColor.accept(widget, c);
        });
  }


  /**
   * A class that is neither a Control nor a CodeEditor gets no properties. Writes to it are then
   * ignored.
   */
  private static List createProperties(Class widgetClass) {
      List properties = new ArrayList();
    if (Control.class.isAssignableFrom(widgetClass)) {
      properties.add(makeProperty("foreground", target -> {
        Control c = (Control) target;
        return c.getForeground();
      }, (BiConsumer<Control, Color>) (control, color) -> {
        control.setForeground(color);
      }));
      properties.add(makeProperty("background", target -> {
        Control c = (Control) target;
        return c.getBackground();
      }, (BiConsumer<Control, Color>) (control, color) -> {
        control.setBackground(color);
      }));
    }
    // A code editor class that is also a control gets all four properties.
    if (CodeEditor.class.isAssignableFrom(widgetClass)) {
      properties.add(makeProperty("rulerBackground", target -> {
        CodeEditor e = (CodeEditor) target;
        return e.getRulerBackground();
      }, (BiConsumer<CodeEditor, Color>) (control, color) -> {
        control.setRulerBackground(color);
      }));
      properties.add(makeProperty("rulerForeground", target -> {
        CodeEditor e = (CodeEditor) target;
        return e.getRulerForeground();
      }, (BiConsumer<CodeEditor, Color>) (control, color) -> {
        control.setRulerForeground(color);
      }));
    }
      return properties;
  }


    @Override
    public Object getParent() {
        // Only controls report a parent; other widgets return null, which ends the chain.
        if (target instanceof Control) {
            return ((Control) target).getParent();
        }
        return null;
    }
}
