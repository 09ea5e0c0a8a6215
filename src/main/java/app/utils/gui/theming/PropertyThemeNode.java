/*
 * Maps property names to ThemeProperty objects and writes staged values through them to the
 * target. Before the first write to a property, its current value is read and kept. A later empty
 * write then restores that captured value.
 */
package app.utils.gui.theming;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public abstract class PropertyThemeNode extends AbstractThemeNode {

    private final Map properties;


    public PropertyThemeNode(Object target, ThemeProperty... properties) {
        this(target, Lists.newArrayList(properties));
    }


    public PropertyThemeNode(Object target, List l) {
        super(target);
        // Collectors.toMap throws IllegalStateException if two properties share a name.
        properties = (Map) l.stream().collect(Collectors.toMap(
                p -> ((ThemeProperty)p).getName(),
                p -> p));
    }

    private final Map defaults = new HashMap();


    @Override
    protected final Optional readProperty(String key) {
        ThemeProperty property = (ThemeProperty) properties.get(key);
        if (property == null) {
            return Optional.empty();
        }
        return property.evaluate(this.target);
    }


    @Override 
    protected final void writeProperty(String key, Optional value) {
        ThemeProperty property = (ThemeProperty) properties.get(key);
        if (property == null) {
            return;
        }
        if (!defaults.containsKey(key)) {
            defaults.put(key, readProperty(key));
        }
        // Example: an empty value for a key whose captured default is 5 applies 5. If the captured
        // default was also empty, null is applied.
        Integer integer = (Integer) value.orElse(((Optional) defaults.get(key)).orElse(null));
        property.apply(this.target, Optional.ofNullable(integer));
    }



    @Override
    public void onApplied() {}
}
