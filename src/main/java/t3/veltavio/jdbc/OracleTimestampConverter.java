/*
 * Parses a value's string form as a UTC timestamp with millisecond precision, first padding or
 * cutting its fraction to exactly three digits.
 */
package t3.veltavio.jdbc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Optional;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

class OracleTimestampConverter extends AbstractJdbcConverter
{
    //we need handle three case:
    // handle string with milliseconds points = 1 or 2
    // keep string with milliseconds points = 3
    // handle string with milliseconds points > 3

    private Pattern fractionPattern = Pattern.compile("^[^.]+[.]([0-9]*)$");

    @Override
    protected Optional<Instant> toInstant(Object i)
    {
        if (i == null) {
            return Optional.empty();
        }
        // A new formatter is built per call, since SimpleDateFormat keeps mutable state.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Instant r;
        try {
            String s = i.toString();
            Matcher matcher = fractionPattern.matcher(s);

            if (matcher.find()) {
                String fraction = matcher.group(1);
                int fractionSize = fraction.length();
                if (fractionSize < 3) {
                    // Pads with zeros, so a fraction of .5 becomes .500 and is read as 500 ms
                    // rather than 5 ms.
                    int needAdd = 3 - fractionSize;
                    s = s + StringUtils.repeat("0", needAdd);
                } else if (fractionSize > 3) {
                    // Cuts extra digits: .123456 keeps .123 by dropping the last three characters.
                    s = s.substring(0, s.length() - fractionSize + 3);
                }
            }
            r = format.parse(s).toInstant();
        }
        catch (ParseException e) {
            return Optional.empty();
        }
        return Optional.of(r);
    }

}
