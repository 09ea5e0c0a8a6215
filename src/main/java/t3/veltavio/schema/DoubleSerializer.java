/*
 * Gson serializer that writes Double values rounded to 10 significant digits. SqlValue.toString
 * registers it, so printed doubles lose trailing binary noise.
 */
package t3.veltavio.schema;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.MathContext;

class DoubleSerializer implements JsonSerializer<Double>
{
    final SqlValue sqlValue;

    DoubleSerializer(SqlValue sqlValue)
    {
        this.sqlValue = sqlValue;
    }

    public JsonElement writeDouble(Double src, Type typeOfSrc,
            JsonSerializationContext context)
    {
        // Rounds to 10 significant digits.
        final BigDecimal value = BigDecimal.valueOf(src).round(new MathContext(10));
        // MathContext rounds half-up, so 0.1 + 0.2, held as 0.30000000000000004, is written as
        // 0.3000000000.
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement serialize(Double doubleField, Type type, JsonSerializationContext jsc)
    {
        return writeDouble(doubleField, type, jsc);
    }
}
