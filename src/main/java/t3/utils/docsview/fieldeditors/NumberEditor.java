/*
 * Edits a numeric field as text while keeping the numeric class of the last formatted value.
 * formatValue records that value, with 0 for non-numbers, and prints it. getValue detects a number
 * class for the typed text, parses it as a decimal and converts the result to the recorded class.
 * If no class is detected or any exception occurs, getValue returns the recorded number instead.
 */
package t3.utils.docsview.fieldeditors;

import java.util.Optional;

import org.eclipse.swt.widgets.Text;
import org.pmw.tinylog.Logger;

import app.utils.Decimal128Number;
import app.utils.NumberUtils;
import app.utils.document.FieldType;

public class NumberEditor extends ValueEditor {
    /**
     * An Integer 0 by autoboxing until formatValue records a real value.
     */
    private Number lastNumber = 0;

    @Override
    public Object getValue(String text) {
        Number number;

        try {
            Optional<Class> optional = NumberUtils.detectNumberClass(new String[] {
                    text
            });

            if (!optional.isPresent()) {
                number = lastNumber;
            } else {
                number = NumberUtils.fromDecimal(optional.get(), Decimal128Number.parse(text));
                // The typed value takes the class of the last shown number, so the field's numeric
                // type is kept across edits.
                number = NumberUtils.convert(lastNumber.getClass(), number);
            }
        } catch (Exception e) {
            // Exceptions are logged, not rethrown, so this editor never surfaces a
            // JsonParseException to its callers.
            Logger.error(e);
            number = lastNumber;
        }

        return NumberUtils.toValue(number);
    }

    @Override
    public String formatValue(Object value) {
        // Values that are not numbers become 0.
        lastNumber = NumberUtils.asNumber(value).orElse(0);
        return NumberUtils.format(lastNumber);
    }

    @Override
    public void attachTo(Text text) {
        super.attachTo(text);
    }

    /**
     * Converts the value to the number class of the given type and returns the matching field type;
     * types without a number class are returned unchanged.
     */
    public static FieldType fieldTypeFor(Object value, FieldType requiredType) {
        Optional<Class> optional = NumberUtils.numberClassOf(requiredType);
        if (!optional.isPresent()) {
            return requiredType;
        }

        // The field type is read from the class convert actually returns, so it matches the
        // converted number.
        Number number = NumberUtils.asNumber(value).orElse(0);
        number = NumberUtils.convert(optional.get(), number);

        return NumberUtils.fieldTypeOf(number.getClass());
    }
}
