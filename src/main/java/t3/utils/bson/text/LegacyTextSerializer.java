/*
 * Turns a value into indented shell-style text. Each call uses a new createLegacy serializer and
 * returns the text together with the markers left in that serializer's settings.
 */
package t3.utils.bson.text;

import java.util.ArrayList;

import app.utils.FieldNameMode;
import app.utils.ResolveResult;
import app.utils.ValueResolver;

public class LegacyTextSerializer implements ValueResolver {

    @Override
    public ResolveResult resolve(Object value) {
        return resolveWith(value, FieldNameMode.NONE);
    }

    @Override
    public ResolveResult resolveWith(Object value, FieldNameMode fieldNameMode) {
        StringBuilder sb = new StringBuilder();
        ValueSerializer serializer = SerializerFactory.createLegacy();
        serializer.write(value, sb, fieldNameMode);
        // Read after write, so the list holds the markers added while this call's output was
        // produced.
        ArrayList list = serializer.getSettings().getMarkers();
        ResolveResult result = new ResolveResult();
        result.text = sb.toString();
        result.matches = list;
        return result;
    }

}
