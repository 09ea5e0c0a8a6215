package t3.utils.docsview.fieldeditors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bson.types.Decimal128;
import org.junit.jupiter.api.Test;

/**
 * Editing a number in the documents view: the editor shows the stored value and reads the
 * typed text back as the number kind the field held.
 */
class NumberEditorTest {

	@Test
	void typedTextKeepsTheFieldsNumberKind() {
		NumberEditor editor = new NumberEditor();

		assertEquals("5", editor.formatValue(5L));
		assertEquals(7L, editor.getValue("7"));
		// A decimal typed into an int64 field is narrowed to the field's kind.
		assertEquals(2L, editor.getValue("2.75"));

		assertEquals("3.0", editor.formatValue(3.0));
		assertEquals(2.5, editor.getValue("2.5"));
	}

	@Test
	void decimal128StaysExact() {
		NumberEditor editor = new NumberEditor();

		assertEquals("1.10", editor.formatValue(Decimal128.parse("1.10")));
		assertEquals(Decimal128.parse("12345678901234567890.5"), editor.getValue("12345678901234567890.5"));
	}

	@Test
	void textThatIsNoNumberKeepsTheLastValue() {
		NumberEditor editor = new NumberEditor();

		editor.formatValue(42);
		assertEquals(42, editor.getValue("forty-two"));
	}
}
