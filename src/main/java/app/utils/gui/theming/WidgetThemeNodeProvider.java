package app.utils.gui.theming;

import java.util.Optional;

import org.apache.commons.lang3.SystemUtils;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Widget;

public class WidgetThemeNodeProvider implements ThemeNodeProvider {
  @Override
  public Optional findNode(Object object) {
    if (!(object instanceof Widget)) {
      return Optional.empty();
    }
    Widget widget = (Widget) object;
    // A disposed widget gets no node; its dispose has already dropped the stored one.
    if (widget.isDisposed()) {
      return Optional.empty();
    }
    Object value =
      widget.getData(ThemeRegistrar.themeKey);
    // A cached node is reused so its recorded defaults and applied values persist across theme
    // applications.
    if (value instanceof ThemeNode) {
      return Optional.of((ThemeNode) value);
    }
    // On macOS, a tool bar placed directly on a shell gets a node that ignores theming.
    if (SystemUtils.IS_OS_MAC && widget instanceof ToolBar && ((ToolBar) widget).getParent() instanceof Shell) {
      ThemeRegistrar.initWidget(widget);
        value =
                widget.getData(ThemeRegistrar.themeKey);
        if (value instanceof ThemeNode) {
            return Optional.of((ThemeNode) value);
        }
    }


    // The new node is cached on the widget, so each widget gets at most one node.
    ThemeNode node = new WidgetThemeNode(widget);
    widget.setData(ThemeRegistrar.themeKey, node);
    return Optional.of(node);
  }
}
