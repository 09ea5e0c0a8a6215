/*
 * Writes a Pattern as new BSONRegExp(...). The pattern source is passed through
 * TextUtils.escapePattern and then JSON-quoted. The flag letters from OptionFlags.toFlagString
 * become a second argument only when the Java flags are non-zero. BSONRegExp is registered for the
 * imports.
 */
package t3.utils.d.mongoshell;

import java.util.regex.Pattern;

import app.utils.FieldNameMode;
import app.utils.OptionFlags;
import app.utils.TextUtils;
import t3.utils.bson.text.ValueWriter;

class RegexWriter extends ValueWriter
{
	final MongoShellWriter owner;
	RegexWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		Pattern pattern = (Pattern)value;
		
		owner.addNamespace("BSONRegExp");
		
		append(buffer, "new BSONRegExp(" + owner.quote(TextUtils.escapePattern(pattern.pattern())) + 
			(pattern.flags() != 0 ? ", " + owner.quote(OptionFlags.toFlagString(pattern.flags())) : "") + ")");
	}
}
