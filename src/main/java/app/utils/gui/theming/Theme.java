package app.utils.gui.theming;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import t3.utils.swt.SwtUtils;

/**
 * The colours of the application. A theme file names colours ("colors": key to "#rrggbb") and
 * rules ("rules": a list of {"type", optional "ancestor", "properties": name to "#rrggbb"}); type
 * and ancestor are the names given to widget classes with {@link #registerType}. A rule sets its
 * properties on every widget of the type that lies inside a widget of the ancestor type; later
 * rules win.
 */
public class Theme {

  public static final Theme INSTANCE = new Theme();

  /** The theme in use, the same instance as {@link #INSTANCE}. */
  public static final Theme current = INSTANCE;

  private final Map<String, Class> types = new LinkedHashMap<>();
  private final List<ThemeNodeProvider> providers = new ArrayList<>();
  private final Map<String, RGB> colors = new HashMap<>();
  private final List<Rule> rules = new ArrayList<>();

  /**
   * Properties map a property name to a colour as an 0xRRGGBB int.
   */
  private static final class Rule {
    final NodeMatcher matcher;
    final Map<String, Integer> properties;

    Rule(NodeMatcher matcher, Map<String, Integer> properties) {
      this.matcher = matcher;
      this.properties = properties;
    }
  }

  /** Drops all types, providers, colours and rules of the theme. */
  public static synchronized void clear() {
    // Registered types go too, so they must be registered again before the next load.
    INSTANCE.types.clear();
    INSTANCE.providers.clear();
    INSTANCE.colors.clear();
    INSTANCE.rules.clear();
  }

  public synchronized void registerType(Class type, String name) {
    types.put(name, type);
  }

  public synchronized void addNodeProvider(ThemeNodeProvider provider) {
    providers.add(provider);
  }

  /** Reads the colours and rules of a theme file; a type name that is not registered fails. */
  public synchronized void load(String data) {
    // Colours and rules accumulate; a second load adds to those already loaded.
    JsonObject root = JsonParser.parseString(data).getAsJsonObject();
    if (root.has("colors")) {
      for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("colors").entrySet()) {
        colors.put(entry.getKey(), SwtUtils.intToRgb(parseColor(entry.getValue().getAsString())));
      }
    }
    if (root.has("rules")) {
      for (JsonElement element : root.getAsJsonArray("rules")) {
        JsonObject rule = element.getAsJsonObject();
        // A missing type or ancestor is passed to the matcher as null; an unregistered name
        // throws.
        Class type = rule.has("type") ? typeOf(rule.get("type").getAsString()) : null;
        Class ancestor = rule.has("ancestor") ? typeOf(rule.get("ancestor").getAsString()) : null;
        Map<String, Integer> properties = new LinkedHashMap<>();
        // A rule without "properties" fails here, as Gson's getAsJsonObject then returns null.
        for (Map.Entry<String, JsonElement> property : rule.getAsJsonObject("properties").entrySet()) {
          properties.put(property.getKey(), parseColor(property.getValue().getAsString()));
        }
        // Rules keep file order; applyTo relies on it so that later rules win.
        rules.add(new Rule(new ClassNodeMatcher(this, type, ancestor), properties));
      }
    }
  }

  private Class typeOf(String name) {
    Class type = types.get(name);
    if (type == null) {
      throw new IllegalArgumentException("Unknown theme type: " + name);
    }
    return type;
  }

  private static int parseColor(String value) {
    // No alpha part: "#ff8000" gives 0xff8000; a non-hex digit throws NumberFormatException.
    return Integer.parseInt(value.startsWith("#") ? value.substring(1) : value, 16);
  }

  /** The named colour of the theme, or the default when the theme does not name it. */
  public synchronized Color getColor(String key, RGB defaultColor) {
    return SwtUtils.toColor(colors.getOrDefault(key, defaultColor));
  }

  public synchronized Color getColor(String key, Color defaultColor) {
    // A missing key returns the caller's Color object as it is.
    RGB rgb = colors.get(key);
    return rgb == null ? defaultColor : SwtUtils.toColor(rgb);
  }

  private Optional<ThemeNode> findNode(Object object) {
    // The first provider that knows the object decides, so addNodeProvider order counts.
    for (ThemeNodeProvider provider : providers) {
      Optional node = provider.findNode(object);
      if (node.isPresent()) {
        return Optional.of((ThemeNode) node.get());
      }
    }
    return Optional.empty();
  }

  private NodeContext contextOf(Object object) {
    Optional<ThemeNode> node = findNode(object);
    if (!node.isPresent()) {
      return null;
    }
    Object parent = node.get().getParent();
    // Ancestors resolve recursively; the chain ends at the first parent no provider knows.
    return new NodeContext(object, node.get(), parent == null ? null : contextOf(parent));
  }

  /** Sets the values of the matching rules on the widget's node and applies them. */
  public synchronized void applyTo(Widget widget) {
    NodeContext context = contextOf(widget);
    // Widgets that no provider knows are left untouched.
    if (context == null) {
      return;
    }
    Map<String, Integer> values = new LinkedHashMap<>();
    // Applied in rule order, so a property set by two matching rules takes the later value.
    for (Rule rule : rules) {
      if (rule.matcher.matches(context)) {
        values.putAll(rule.properties);
      }
    }
    ThemeNode node = context.getNode();
    // A property named by any rule but matched by none is removed, so a widget that stops matching
    // loses old values.
    for (Rule rule : rules) {
      rule.properties.keySet().forEach(key -> {
        if (!values.containsKey(key)) {
          node.removeValue(key);
        }
      });
    }
    // Values are set only after the removals, then applied in one step.
    values.forEach(node::setValue);
    node.applyChanges();
  }

  /** Applies the theme to the control and every control below it. */
  public void applyToTree(Control control) {
    // A disposed control is skipped together with its children.
    if (control.isDisposed()) {
      return;
    }
    applyTo(control);
    if (control instanceof Composite) {
      for (Control child : ((Composite) control).getChildren()) {
        applyToTree(child);
      }
    }
  }
}
