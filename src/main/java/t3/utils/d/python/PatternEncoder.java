/*
 * Writes a Java regex as Regex(u"pattern", "flags"). The flags argument is added only when the
 * pattern has flags set, and OptionFlags converts them to a flag string.
 */
package t3.utils.d.python;

import java.util.regex.Pattern;

import app.utils.FieldNameMode;
import app.utils.OptionFlags;
import t3.utils.bson.text.ValueWriter;

class PatternEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    PatternEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        Pattern val = (Pattern)value;

        encoder.addNamespace("bson.regex.Regex");

        append(builder, "Regex("
                + encoder.quoteUnicode(val.pattern())
                + (val.flags() != 0 ? ", " + encoder.quote(OptionFlags.toFlagString(val.flags())) : "")
                + ")");
    }
}
