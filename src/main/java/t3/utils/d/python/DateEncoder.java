/*
 * Writes a Date as datetime.strptime(...).replace(tzinfo = FixedOffset(minutes, "+HHMM")) using
 * the shared dateFormat. The literal 000 in that format pads milliseconds to the six digits that
 * %f expects.
 */
package t3.utils.d.python;

import java.util.Date;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class DateEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    DateEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        Date val = (Date)value;

        encoder.addNamespace("datetime.datetime");
        encoder.addNamespace("bson.tz_util.FixedOffset");

        // the trailing "+HHMM" zone is split off and turned into an offset in minutes
        String text = PythonValueEncoder.dateFormat.format(value);
        String z = text.substring(text.length() - 5, text.length());
        // The sign is kept in both parts: "+0130" gives h = 1 and m = 30, for 90 minutes, and
        // "-0130" gives -1 and -30, for -90.
        int h = Integer.valueOf(z.substring(0, 3));
        int m = Integer.valueOf(z.substring(0, 1) + z.substring(3, 5));

        text = text.substring(0, text.length() - 5);

        append(builder, "datetime.strptime("
                + encoder.quote(text)
                + ", \"%Y-%m-%d %H:%M:%S.%f\")"
                + ".replace(tzinfo = FixedOffset("
                + String.format("%d", h * 60 + m)
                + ", "
                + encoder.quote(z)
                + "))");
    }
}
