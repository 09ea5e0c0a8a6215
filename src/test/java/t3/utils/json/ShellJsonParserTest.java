package t3.utils.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

/**
 * The string editor writes values with Escaping.STRING_ESCAPER and reads them back with
 * ShellJsonParser.parseString; dates typed by users are read with parseDateTime.
 */
class ShellJsonParserTest {

	@Test
	void escapedStringParsesBackToTheOriginal() throws JsonParseException {
		String original = "line1\nline2\t\"quoted\" back\\slash \u0001 caf\u00e9";
		String escaped = Escaping.STRING_ESCAPER.escape(original);

		assertEquals("line1\\nline2\\t\\\"quoted\\\" back\\\\slash \\u0001 caf\u00e9", escaped);
		assertEquals(original, new ShellJsonParser().parseString(escaped));
	}

	@Test
	void brokenEscapeReportsWhere() {
		JsonParseException e = assertThrows(JsonParseException.class,
				() -> new ShellJsonParser().parseString("ok\n\\u12"));
		assertEquals(2, e.getLine());
		assertTrue(e.getOffset() > 3);
	}

	@Test
	void isoAndLegacyDatesAreRead() {
		DateTime iso = ShellJsonParser.parseDateTime("2020-01-02T03:04:05.678Z");
		assertNotNull(iso);
		assertEquals(1577934245678L, iso.getMillis());
		DateTime offset = ShellJsonParser.parseDateTime("2020-01-02T03:04:05+0100");
		assertEquals(1577930645000L, offset.getMillis());
		assertEquals(1577934245678L, ShellJsonParser.parseDateTime("1577934245678").getMillis());
	}

	@Test
	void queryTextWithBareKeysNumbersAndShellDatesParses() throws JsonParseException {
		assertEquals("{\"qty\": {\"$gte\": -350.0}, \"name\": \"x\", \"d\": {\"$date\": 1577836800000}}",
				new t3.utils.json.bson.JsonParser().parse("{qty : {$gte: -3.5e2}, 'name': 'x', d: ISODate(\"2020-01-01T00:00:00Z\")}").toJson());
		assertEquals(1577836800000L, ShellJsonParser.parseJsonDate("ISODate(\"2020-01-01T00:00:00Z\")").getTime());
		assertThrows(JsonParseException.class, () -> new t3.utils.json.bson.JsonParser().parse("{a: 1 2}"));
	}
}
