/*
 * Turns a value into indented shell-style text. Each call uses a new createDefault serializer and
 * returns the text together with the markers from that serializer's settings.
 */
package t3.utils.bson.text;

import java.util.ArrayList;

import app.utils.FieldNameMode;
import app.utils.ResolveResult;
import app.utils.ValueResolver;

public class TextSerializer implements ValueResolver {

    @Override
    public ResolveResult resolve(Object value) {
        // With NONE, document writers still print the name of a named field.
        return resolveWith(value, FieldNameMode.NONE);
    }

    @Override
    public ResolveResult resolveWith(Object value, FieldNameMode fieldNameMode) {
        StringBuilder sb = new StringBuilder();
        ValueSerializer serializer = SerializerFactory.createDefault();
        serializer.write(value, sb, fieldNameMode);
        ArrayList list = serializer.getSettings().getMarkers();
        ResolveResult result = new ResolveResult();
        result.text = sb.toString();
        result.matches = list;
        return result;
    }

}
