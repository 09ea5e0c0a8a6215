/*
 * Writes a Pattern as a Java Pattern.compile call on the quoted pattern text, followed by its
 * flags written back as named Pattern constants joined with |.
 */
package app.utils.mongoquery;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class PatternWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	PatternWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Pattern pattern = (Pattern)obj;
		formatter.addNamespace("java.util.regex.Pattern");
		// Each listed flag bit is tested on its own, and bits with no check here are not written.
		// When no checked bit is set, the second argument is left out entirely.
		List<String> flags = new ArrayList<>();
		if ((pattern.flags() & Pattern.CASE_INSENSITIVE) != 0) flags.add("Pattern.CASE_INSENSITIVE");
		if ((pattern.flags() & Pattern.MULTILINE) != 0) flags.add("Pattern.MULTILINE");
		if ((pattern.flags() & Pattern.DOTALL) != 0) flags.add("Pattern.DOTALL");
		if ((pattern.flags() & Pattern.UNICODE_CASE) != 0) flags.add("Pattern.UNICODE_CASE");
		if ((pattern.flags() & Pattern.CANON_EQ) != 0) flags.add("Pattern.CANON_EQ");
		if ((pattern.flags() & Pattern.UNIX_LINES) != 0) flags.add("Pattern.UNIX_LINES");
		if ((pattern.flags() & Pattern.LITERAL) != 0) flags.add("Pattern.LITERAL");
		if ((pattern.flags() & Pattern.UNICODE_CHARACTER_CLASS) != 0) flags.add("Pattern.UNICODE_CHARACTER_CLASS");
		if ((pattern.flags() & Pattern.COMMENTS) != 0) flags.add("Pattern.COMMENTS");
        // Flags appear in the order they are checked above. For example, a case-insensitive
        // multiline pattern a.b gives Pattern.compile("a.b", Pattern.CASE_INSENSITIVE |
        // Pattern.MULTILINE).
        append(buffer, "Pattern.compile(" + formatter.quote(pattern.pattern()) + (flags.isEmpty() ? "" : ", " + String.join(" | ", flags)) + ")");
	}

}
