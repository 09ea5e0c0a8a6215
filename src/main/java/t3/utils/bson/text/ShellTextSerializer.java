/*
 * Turns a value into compact shell-style text. Each call uses a new createShell serializer and
 * returns the text together with the markers from that serializer's settings.
 */
package t3.utils.bson.text;

import java.util.ArrayList;

import app.utils.FieldNameMode;
import app.utils.ResolveResult;
import app.utils.ValueResolver;

public class ShellTextSerializer implements ValueResolver {

    @Override
    public ResolveResult resolve(Object value) {
        return resolveWith(value, FieldNameMode.NONE);
    }

    @Override
    public ResolveResult resolveWith(Object value, FieldNameMode fieldNameMode) {
        // A fresh builder and serializer on each call keep text and markers from earlier calls out
        // of the result.
        StringBuilder sb = new StringBuilder();
        ValueSerializer serializer = SerializerFactory.createShell();
        serializer.write(value, sb, fieldNameMode);
        ArrayList list = serializer.getSettings().getMarkers();
        ResolveResult result = new ResolveResult();
        result.text = sb.toString();
        result.matches = list;
        return result;
    }

}
