/*
 * Contract the dispatcher uses for each registered writer: write appends one value's text to the
 * builder.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import t3.utils.json.format.GeneratorConfig;

public interface ValueSerializer {

    void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode);

    String serialize(Object value);

    void setSettings(GeneratorConfig settings);

    GeneratorConfig getSettings();

}
