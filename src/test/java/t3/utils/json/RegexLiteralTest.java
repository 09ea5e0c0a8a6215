package t3.utils.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * A query such as {name: /^a\/b$/i} holds a regex literal; the parser turns it into a Pattern
 * whose escaped slashes are plain and whose flags are set.
 */
class RegexLiteralTest {

	private static Pattern read(String literal) throws JsonParseException {
		ShellJsonParser parser = new ShellJsonParser();
		parser.reset(literal);
		return parser.readRegex();
	}

	@Test
	void escapedSlashAndFlagsAreRead() throws JsonParseException {
		// The Java literal is the text /^a\/b$/i. The escaped slash becomes a plain one, and the i
		// flag lets "A/B" match.
		Pattern pattern = read("/^a\\/b$/i");

		assertEquals("^a/b$", pattern.pattern());
		assertTrue(pattern.matcher("A/B").matches());
	}

	@Test
	void brokenPatternIsReported() {
		// "[a" is an unclosed character class, so compiling the pattern fails; the failure must
		// come out as a JsonParseException.
		JsonParseException e = assertThrows(JsonParseException.class, () -> read("/[a/"));
		assertTrue(e.getMessage().startsWith("The provided pattern is not valid"));
	}
}
