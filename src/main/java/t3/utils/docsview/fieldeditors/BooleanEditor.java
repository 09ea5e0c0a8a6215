/*
 * Edits a boolean field as text. Formatting remembers the last shown value. Parsing maps
 * recognised true/false words through BooleanWords and falls back to that remembered value for
 * anything else. attachTo also adds a proposal popup that offers the four words in choices.
 */
package t3.utils.docsview.fieldeditors;

import org.eclipse.swt.widgets.Text;

import app.utils.gui.ProposalContentProvider;
import app.utils.gui.TextProposalAdapter;
import t3.utils.json.JsonParseException;

public class BooleanEditor extends ValueEditor {
    private static final BooleanWords parser = new BooleanWords();

    /**
     * Set only by formatBoolean from a non-null value; false until the first format.
     */
    private boolean lastValue;

    @Override
    public void attachTo(Text text) {
        super.attachTo(text);

        this.text = text;

        // choices is an instance field, so it is already filled by the time attachTo runs after
        // construction.
        new TextProposalAdapter(text, new ProposalContentProvider(), choices);
    }

    public Boolean parseBoolean(String input) {
        // Null parses to false, not to lastValue.
        if (null == input) return false;

        input = input.toLowerCase();

        if (parser.matchesTrue(input)) {
            return true;
        }

        if (parser.matchesFalse(input)) {
            return false;
        }

        // Unrecognised text such as "maybe" gives back the last formatted value, so bad input
        // quietly reverts.
        return lastValue;
    }

    public String formatBoolean(Boolean bool) {
        // Null formats as "false" and leaves lastValue unchanged.
        String text = "false";

        if (bool != null) {
            lastValue = bool;
            text = bool.toString();
        }

        return text;
    }

    @Override
    public String formatValue(Object value) {
        return formatBoolean((Boolean) value);
    }

    @Override
    public Object getValue (String s) throws JsonParseException {
        return parseBoolean(s);
    }

    private String[] choices = { "true", "false", "yes", "no" };
    private Text text;
}
