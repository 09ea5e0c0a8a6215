/*
 * Turns a value into compact extended-JSON-style text. Each call uses a new serializer from
 * createConfigurable and returns the text together with the markers gathered in that serializer's
 * settings.
 */
package t3.utils.bson.text;

import java.util.ArrayList;

import app.utils.FieldNameMode;
import app.utils.ResolveResult;
import app.utils.ValueResolver;

public class ConfigurableTextSerializer implements ValueResolver {

    /**
     * Passed to createConfigurable, where it only decides how Integer values are written.
     */
    private boolean strict;

    public ConfigurableTextSerializer(boolean strictMode) {
        strict = strictMode;
    }

    @Override
    public ResolveResult resolve(Object value) {
        return resolveWith(value, FieldNameMode.NONE);
    }

    @Override
    public ResolveResult resolveWith(Object value, FieldNameMode fieldNameMode) {
        StringBuilder sb = new StringBuilder();
        ValueSerializer serializer = SerializerFactory.createConfigurable(strict);
        serializer.write(value, sb, fieldNameMode);
        ArrayList list = serializer.getSettings().getMarkers();
        ResolveResult result = new ResolveResult();
        result.text = sb.toString();
        result.matches = list;
        return result;
    }

}
