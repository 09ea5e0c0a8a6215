/*
 * Base for per-type field editors that convert between a field value and its text form. attachTo
 * hooks the text field's modify and focus events to onTextChanged, activate and deactivate, which
 * do nothing by default. Subclasses that override attachTo call super to keep these hooks.
 */
package t3.utils.docsview.fieldeditors;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.eclipse.swt.widgets.Text;

import t3.utils.json.JsonParseException;

public abstract class ValueEditor {
    public void attachTo(Text t) {
        t.addModifyListener(new ModifyForwarder(this));
        t.addFocusListener(new FocusActivationListener(this));
    }

    //
    //  @description: 输入值字符串作为参数
    //
    public abstract Object getValue (String s) throws JsonParseException;
    public abstract String formatValue (Object o);

    public void onTextChanged() {}

    public void deactivate() {}

    public void activate() {

    }

    /**
     * Pattern "0" has no grouping. With isFloat, 3 prints as "3.0", otherwise as "3"; up to 340
     * fraction digits are kept.
     */
    protected final String formatNumber(Number value, boolean isFloat) {
        DecimalFormat format = new DecimalFormat("0", formatSymbols);

        format.setMinimumFractionDigits(isFloat ? 1 : 0);
        format.setMaximumFractionDigits(340);

        return format.format(value);
    }

    /**
     * English symbols fix '.' as the decimal separator whatever the default locale.
     */
    public static final DecimalFormatSymbols formatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
}
