/*
 * Walks a cursor over shell-style JSON text and turns single tokens into Java values: quoted
 * strings with escapes decoded, keys, numbers, Date and ISODate calls, regex literals, NumberInt,
 * NumberLong, NumberDecimal and function declarations. The instance readers share the offset,
 * lineNumber and lineStart fields and move offset forward past what they consume, so a caller
 * chains readers on one instance after reset. Call-style values go through readArguments and
 * readArgument, which return raw argument text that each reader then converts. Errors surface as
 * JsonParseException carrying the offset plus a 1-based line and column derived from lineNumber
 * and lineStart.
 */
package t3.utils.json;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.math3.util.Pair;
import org.bson.types.Decimal128;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

import app.utils.OptionFlags;
import app.utils.TextUtils;
import t3.utils.datetime.DateFormats;

/**
 * Minimal parser for shell-style JSON text: strings, keys, numbers, dates,
 * regular expressions, NumberInt/NumberLong/NumberDecimal and function
 * declarations. Function call arguments are returned as text, string
 * arguments without their quotes.
 */
public class ShellJsonParser
{
    // Data being parsed
    protected String            text;

    // State
    /** The next character to be handled */
    protected int               offset           = -1;
    /**
     * Zero-based count of newlines passed; every error adds 1 to report a 1-based line.
     */
    protected int               lineNumber       = 0;
    /**
     * Offset of the first character on the current line, so offset - lineStart + 1 is the 1-based
     * column; e.g. offset 12 with lineStart 10 reports column 3.
     */
    protected int               lineStart        = 0;

    /**
     * Quote character of the string advance is inside, or 0 when outside one; it keeps comment
     * markers within strings from being read as comments.
     */
    protected char              stringDelimiter  = 0;
    /**
     * Set while advance is inside a line or block comment; both flags persist between advance
     * calls.
     */
    protected boolean           inLineComment    = false;
    protected boolean           inBlockComment   = false;
    /**
     * Enables comment skipping in advance; true for a new instance, but reset turns it off, so
     * after reset comments reach the readers as ordinary text.
     */
    protected boolean           skipComments     = true;
    /**
     * When true, readNumber returns Integer or Long for whole numbers instead of Double.
     */
    protected boolean           parseIntegersAsLong = false;

    /**
     * Static formatters shared by every instance; the legacy ones depend on the zone passed to
     * initFormatters, the ISO ones are set once in the static block.
     */
    protected static DateTimeFormatter legacyFormatter1;
    protected static DateTimeFormatter legacyFormatter2;
    protected static DateTimeFormatter legacyFormatter3;
    protected static DateTimeFormatter isoFormatter1;
    protected static DateTimeFormatter isoFormatter2;
    protected static DateTimeFormatter isoFormatter3;
    protected static DateTimeFormatter isoFormatter4;
    protected static DateTimeFormatter legacyFormatter4;
    protected static DateTimeFormatter isoFormatter5;
    protected static DateTimeFormatter isoFormatter6;
    protected static DateTimeFormatter isoFormatter7;

    static {
        // Legacy formatters start in UTC until initFormatters is called again with another zone.
        initFormatters("UTC");
        isoFormatter1 = DateFormats.getIsoMillisUtcFormatter();
        isoFormatter2 = DateFormats.getIsoUtcFormatter();
        isoFormatter4 = DateFormats.getIsoOffsetFormatter();
        isoFormatter3 = DateFormats.getIsoMillisOffsetFormatter();
        isoFormatter5 = DateFormats.getIsoMillisFormatter();
        isoFormatter6 = DateFormats.getIsoLocalFormatter();
        isoFormatter7 = DateFormats.getIsoDateFormatter();
    }
    
    /**
     * Rebuilds the four legacy formatters for the given zone id; because they are static, this
     * changes date parsing for all parsers, including ones already created, while the ISO
     * formatters stay as they are.
     */
    public static void initFormatters(String timeZoneId) {
    	
    	legacyFormatter1 = DateFormats.getDateTimeMillisFormatter(timeZoneId);
        legacyFormatter2 = DateFormats.getDateTimeFormatter(timeZoneId);
        legacyFormatter4 = DateFormats.getShortDateFormatter(timeZoneId);
        legacyFormatter3 = DateFormats.getDateTimeNoSecondsFormatter(timeZoneId);
        
    }
    
	/**
	 * Prepares the instance to parse new text from the start, clearing string, comment and line
	 * state; it also disables comment skipping in advance.
	 */
	protected void reset(String text) {
    	
        this.text = text;
        this.offset = 0;
        this.stringDelimiter = 0;
        this.inLineComment = false;
        this.inBlockComment = false;
        this.skipComments = false;
        this.lineStart = 0;
        this.lineNumber = 0;
	    
    }

    /**
     * Reports whether the trimmed text reads as a function declaration; null gives false and any
     * JsonParseException becomes false. Text after the body's closing brace is not examined.
     */
    public static boolean isValid(String inValue) {
        if(inValue == null){ return false; }
        ShellJsonParser shellParser = new ShellJsonParser();
        shellParser.reset(inValue.trim());
        try {
            shellParser.readFunction();
            return true;
        } catch(JsonParseException e) {
            return false;
        }
    }

    /**
     * Reads a function declaration up to the end of its body.
     *
     * @return The source text of the function
     * @throws JsonParseException
     */
    protected String readFunction() throws JsonParseException {
        // Start of the keyword, kept so the returned source includes it; the keyword's length is
        // skipped without checking its characters.
        int start = offset;

        // Skip the function keyword
        offset += "function".length();

        // Text that ends right after the keyword, such as just function, has no parameter list.
        if(isEOF()) {
            throw new JsonParseException("Missing opening '(' of function declaration", offset, lineNumber + 1,
                    offset - lineStart + 1);
        }

        // The parameter list must close before any brace appears; a '{' or '}' before the first
        // ')' means that ')' lies in the body or beyond.
        int firstParen = text.indexOf(')', offset);
        int firstCurly = text.indexOf('{', offset);
        int firstCloseCurly = text.indexOf('}', offset);

        if(firstParen == -1 || (firstCurly >= 0 && firstCurly < firstParen)
                || (firstCloseCurly >= 0 && firstCloseCurly < firstParen)) {
            throw new JsonParseException("Missing closing ')' of function declaration", offset, lineNumber + 1,
                    offset - lineStart + 1);
        }

        // Read all following whitespaces and potential comments
        skipTo(firstParen + 1);

        // Whitespace between ')' and '{' is passed, counting any newlines.
        skipWhiteSpace();

        // Must be '{'
        if(isEOF() || text.charAt(offset) != '{') {
            throw new JsonParseException("Missing opening '{' of function body", offset, lineNumber + 1,
                    offset - lineStart + 1);
        }

        /*
         * Because the function body can contain strings and comments, we can't
         * simply go looking for the next '}'. So we need to check for double quotes
         * and also ignore the contents of // and block comments.
         */

        int openCurlyCount = 0;
        // Together with openCurlyCount, these flags let the scan count only braces outside
        // double-quoted strings and comments.
        boolean openQuote = false;
        boolean openSlashComment = false;
        boolean openStarComment = false;

        while(!isEOF()) {
            char c = text.charAt(offset);

            // offset is at least 1 here, since scanning begins at the '{' that follows the
            // keyword, so the previous character exists.
            char prev = text.charAt(offset - 1);

            if(isNewline(c)) {
                lineNumber++;
                lineStart = offset + 1;
                // A newline ends a // comment but not a block comment.
                openSlashComment = false;
            } else if(c == '"') {
                // Quotes outside comments count unless escaped or preceded by an apostrophe
                if(!openSlashComment && !openStarComment && prev != '\\' && prev != '\'') {
                    openQuote = !openQuote;
                }
            } else if(c == '/') {
                // Only relevant outside quotes
                if(!openQuote) {
                    if(prev == '/') {
                        // Double forward slash anywhere but inside string
                        if(!openSlashComment && !openStarComment) {
                            openSlashComment = true;
                        }
                    } else if(prev == '*') {

                        // Ends current star comment
                        if(openStarComment) {
                            openStarComment = false;
                        }
                    }

                }
            } else if(c == '*') {
                if(!openQuote) {
                    if(prev == '/' && !openStarComment && !openSlashComment) {
                        openStarComment = true;
                    }
                }
            } else if(c == '{') {
                if(!openQuote && !openStarComment && !openSlashComment) {
                    openCurlyCount++;
                }
            } else if(c == '}') {
                if(!openQuote && !openStarComment && !openSlashComment) {
                    openCurlyCount--;
                    // Depth returns to zero at the body's matching brace; e.g. function(){ if(x){}
                    // } reaches 1, 2, 1, then 0 at the final brace.
                    if(openCurlyCount <= 0) {
                        // The substring includes the keyword and the closing brace; advance then
                        // moves offset past that brace.
                        String sub = text.substring(start, offset + 1);
                        advance();

                        return sub;
                    }
                }
            }
            offset++;
        }

        // Reached when the text ends with braces still open.
        throw new JsonParseException("Missing closing '}' of function body", offset, lineNumber + 1,
                offset - lineStart + 1);
    }

    /**
     * Maps the character after a backslash to the character it stands for; 'u' comes back as
     * itself so readUntil knows to read four hex digits, and 0 flags an unknown escape, which
     * readUntil keeps verbatim with its backslash.
     */
    protected char unescapeChar(char escapeChar) {
        // returns 0 if not a special escape character
        switch(escapeChar) {
        case '\\':
            return '\\';
        case 'b':
            return '\b';
        case 'f':
            return '\f';
        case 'n':
            return '\n';
        case 'r':
            return '\r';
        case 't':
            return '\t';
        case '/':
            return '/';
        case 'u':
            return 'u';
        case '"':
            return '"';
        case '\'':
            return '\'';
        default:
            return 0;
        }
    }

    /**
     * Reads a string starting at a single or double quote and returns its content without the
     * quotes, escapes decoded; the same quote must end it, e.g. 'it\'s' yields it's, and a missing
     * closing quote throws from readUntil.
     */
    protected String readString() throws JsonParseException {

        char start = text.charAt(offset);
        if(start == '"' || start == '\'') {
            advance();
        } else {
            throw new JsonParseException("Illegal string marker", offset, lineNumber + 1, offset - lineStart + 1);
        }
        char endDelimiter = start;
        return (String) readUntil(Character.toString(endDelimiter)).getFirst();
    }

    /**
     * Called with offset just after 'u'; reads exactly four hex digits and returns the UTF-16 code
     * unit they encode, e.g. 0041 gives 0x41. A newline before the fourth digit counts the line
     * and then fails as incomplete; any other non-hex character fails at once.
     */
    protected char readUnicodeEscape() throws JsonParseException {
        int count = 0;
        StringBuilder numberAsHex = new StringBuilder();

        while(!isEOF() && count < 4) {
            char c = text.charAt(offset);
            if(isNewline(c)) {
                lineNumber++;
                lineStart = offset + 1;
                break;
            } else if(isHexDigit(c)) {
                numberAsHex.append(c);
                count++;
                advance();
            } else {
                throw new JsonParseException("Not a unicode", offset, lineNumber + 1, offset - lineStart + 1);
            }
        }
        if(count != 4) {
            throw new JsonParseException("Incomplete unicode", offset, lineNumber + 1, offset - lineStart + 1);
        }
        char c;
        try {
            c = (char) Integer.parseInt(numberAsHex.toString(), 16);
        } catch(NumberFormatException e) {
            throw new JsonParseException("Couldn't parse unicode value: " + e.getMessage(), offset, lineNumber + 1,
                    offset - lineStart + 1);
        }
        return c;
    }

    /**
     * Expects offset at the start of the Date name, which is skipped by length; whitespace may
     * come before '('. Zero arguments give the current time, one is parsed with every format,
     * three are year, month and day.
     */
    protected Date readDate() throws JsonParseException {
        // Skip the function name
        offset += "Date".length();

        skipWhiteSpace();

        // Must be '('
        if(isEOF() || text.charAt(offset) != '(') {
            throw new JsonParseException("Missing opening '(')", offset, lineNumber + 1, offset - lineStart + 1);
        }
        advance();

        List<JsonArgument> args = readArguments();

        DateTime dateValue = null;

        if(args.size() == 1) {

            String rawInput = args.get(0).value;

            // A null result falls through to the check after the branches.
            dateValue = parseDateTime(rawInput);

        } else if(args.size() == 3) {
            //  month parameter from JSON string is 0-indexed, DateTime is 1-indexed

            int year;
            try {
                year = Integer.parseInt(args.get(0).value);
            } catch(NumberFormatException e) {
                throw new JsonParseException("Invalid year", offset - 1, lineNumber + 1, offset - lineStart + 1);
            }

            int month;
            try {
                month = Integer.parseInt(args.get(1).value);
            } catch(NumberFormatException e) {
                throw new JsonParseException("Invalid month", offset - 1, lineNumber + 1, offset - lineStart + 1);
            }

            int day;
            try {
                day = Integer.parseInt(args.get(2).value);
            } catch(NumberFormatException e) {
                throw new JsonParseException("Invalid day", offset - 1, lineNumber + 1, offset - lineStart + 1);
            }

            try {
                // Month 0 becomes DateTime month 1, so Date(y, 0, 1) is the first of January; the
                // time is midnight in the default time zone. Out-of-range values such as month 12,
                // shifted to 13, make DateTime throw, reported as an invalid format.
                dateValue = new DateTime(year, month + 1, day, 0, 0, 0);
            } catch(IllegalArgumentException e) {
                throw new JsonParseException("Invalid date format", offset - 1, lineNumber + 1, offset - lineStart + 1);
            }

        } else if(args.size() == 0) {

            // No arguments -- return current date
            return new Date();

        } else {
            throw new JsonParseException("Illegal number of arguments for Date", offset - 1, lineNumber + 1,
                    offset - lineStart + 1);
        }
        
        if( null == dateValue ) {
            throw new JsonParseException("Invalid date format", offset - 1, lineNumber + 1, offset - lineStart + 1);
        }
        
        return dateValue.toDate();

    }

    
    /**
     * Parses with every known format, ISO first, then legacy, then epoch milliseconds; returns
     * null if none match.
     */
    public static DateTime parseDateTime(String rawInput) {
    		
    	return ShellJsonParser.parseDateTimeWithFormats(rawInput, false);
    	
    }
    
    /**
     * Tries each formatter in a fixed order and keeps the first success, so text several formats
     * accept takes the reading of the earliest: the seven ISO formatters in field-number order,
     * then, unless onlyISO, legacy formatters 1, 2, 3 and 4. Each failure raises
     * IllegalArgumentException, which is swallowed so the next format gets a try.
     */
    public static DateTime parseDateTimeWithFormats(String rawInput, boolean onlyISO) {
        DateTime dateValue = null;
        
        if( null == dateValue ) {
            try {
                dateValue = isoFormatter1.parseDateTime(rawInput);
            } catch(IllegalArgumentException e) {
                // Don't do anything here.
            }
        }
        if( null == dateValue ) {
            
            try {
                dateValue = isoFormatter2.parseDateTime(rawInput);
            } catch(IllegalArgumentException e) {
                // Don't do anything here.
            }
        }
        
        if( null == dateValue ) {
            try {
                dateValue = isoFormatter3.parseDateTime(rawInput);
            } catch(IllegalArgumentException e) {
                // Don't do anything here.
            }
        }
        
        if( null == dateValue ) {
            try {
                dateValue = isoFormatter4.parseDateTime(rawInput);
            } catch(IllegalArgumentException e) {
                // Don't do anything here.
            }
        }
        
        if( null == dateValue ) {
            try {
                dateValue = isoFormatter5.parseDateTime(rawInput);
            } catch(IllegalArgumentException e) {
                // Don't do anything here.
            }
        }
        
        if( null == dateValue ) {
            try {
                dateValue = isoFormatter6.parseDateTime(rawInput);
            } catch(IllegalArgumentException e) {
                // Don't do anything here.
            }
        }
        
        if( null == dateValue ) {
            try {
                dateValue = isoFormatter7.parseDateTime(rawInput);
            } catch(IllegalArgumentException e) {
                // Don't do anything here.
            }
        }
        
        if( !onlyISO ) {
        
        	if( null == dateValue ) {
        		try {
        			dateValue = legacyFormatter1.parseDateTime(rawInput);
        		} catch(IllegalArgumentException e) {
        			// Don't do anything here.
        		}
        	}
        
        	if( null == dateValue ) {
        		try {
        			dateValue = legacyFormatter2.parseDateTime(rawInput);
        		} catch(IllegalArgumentException e) {
        			// Don't do anything here.
        		}
        	}
        	
        	if( null == dateValue ) {
        		
        		try {
        			dateValue = legacyFormatter3.parseDateTime(rawInput);
        		} catch(IllegalArgumentException e) {
        			// Don't do anything here.
        		}
        	}
        	
        	if( null == dateValue ) {
        		
        		try {
        			dateValue = legacyFormatter4.parseDateTime(rawInput);
        		} catch(IllegalArgumentException e) {
        			// Don't do anything here.
        		}
        	}
        }
        
        // Runs even when onlyISO is true: integer text that no formatter accepted is read as epoch
        // milliseconds. Long.valueOf throws NumberFormatException, a subclass of
        // IllegalArgumentException, so non-numeric text leaves dateValue null.
        if( null == dateValue ) {
            // Try epoch milliseconds
            try {
                final Long millis = Long.valueOf(rawInput);
                dateValue = new DateTime(millis);
            } catch(IllegalArgumentException e) {
                // Don't do anything here.
            }
        }
        
        return dateValue;
    }

    /**
     * Parses text that begins with an ISODate call on a fresh parser and returns null on any
     * exception. It sets text and offset directly instead of calling reset, so comment skipping
     * stays on.
     */
    public static Date parseJsonDate(String rawInput) {
        ShellJsonParser shellParser = new ShellJsonParser();
        shellParser.offset = 0;
        shellParser.text = rawInput;
        try {
            return shellParser.readIsoDate();
        } catch(Exception e) {
            return null;
        }
    }
    
    /**
     * Skips the ISODate name by length and, unlike readDate, allows no whitespace before '('. More
     * than one argument throws, none gives the current time, one is parsed with the ISO formats
     * and the epoch-millisecond fallback only.
     */
    protected Date readIsoDate() throws JsonParseException {
        // Expecting opening parenthesis
        offset += "ISODate".length();

        // Must be '('
        if(isEOF() || text.charAt(offset) != '(') {
            throw new JsonParseException("Missing opening '(')", offset, lineNumber + 1, offset - lineStart + 1);
        }
        advance();

        List<JsonArgument> args = readArguments();

        DateTime dateValue = null;

        if(args.size() > 1) {
            throw new JsonParseException("Illegal number of arguments for ISODate", offset - 1, lineNumber + 1,
                    offset - lineStart + 1);

        } else if(args.size() == 0) {

            // No arguments -- return current date
            return new Date();

        } else {

            String rawInput = args.get(0).value;
            
            dateValue = ShellJsonParser.parseDateTimeWithFormats(rawInput, true);

            if(dateValue == null) {

                throw new JsonParseException("Invalid date format", offset - 1, lineNumber + 1, offset - lineStart + 1);
            }

            return dateValue.toDate();
        }
    }

    /**
     * Reads a /pattern/flags literal starting at the opening slash and compiles it; the entry
     * position is saved so compile errors point at the literal's start rather than where scanning
     * stopped.
     */
    protected Pattern readRegex() throws JsonParseException {
        int startOffset = offset;
        int currentLine = lineNumber;
        int lineStartOffset = lineStart;

        if(text.charAt(offset) != '/') {
            throw new JsonParseException("Regex must start with a '/'", offset, lineNumber + 1, offset - lineStart + 1);
        } else {
            offset++;

        }

        if(isEOF()) {
            throw new JsonParseException("Missing closing '/' for regex", offset, lineNumber + 1, offset - lineStart
                    + 1);
        }

        String pattern;
        int offsetCopy = offset;

        int patternEnd = offset;

        // Finds the first slash preceded by an even number of backslashes; in /a\/b/ the middle
        // slash has one backslash before it, so the search resumes and the last slash closes the
        // pattern.
        while(true) {
            int nextSlash = text.indexOf('/', offsetCopy);
            if(nextSlash == -1) {
                throw new JsonParseException("Missing closing '/' for regex", offset, lineNumber + 1, offset
                        - lineStart + 1);
            }

            int escapeCharCount = 0;
            int tempOffset = nextSlash;

            // The backward scan stops at the opening slash at the latest, since it is not a
            // backslash, so tempOffset - 1 stays in range.
            while(text.charAt(tempOffset - 1) == '\\') {
                escapeCharCount++;
                tempOffset--;
            }

            if(escapeCharCount % 2 == 0) {
                // even number of escape char before slash, therefore it is
                // the closing

                pattern = text.substring(offset, nextSlash);
                patternEnd = nextSlash;
                break;
            } else {
                // Escaped slash: keep searching
                offsetCopy = nextSlash + 1;
            }
        }

        // Moves past the closing slash, counting any newlines inside the pattern.
        skipTo(patternEnd + 1);
        int options = 0;

        // Flag letters known to OptionFlags are OR-ed into the compile options; any other letter
        // is consumed and ignored, and the first non-letter ends the literal without being
        // consumed.
        while(!isEOF()) {
            char c = text.charAt(offset);
            int flag = OptionFlags.getFlag(c);

            if(flag != 0) {
                options |= flag;

            } else if(c == 'g' || "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(c) >= 0) {
                // Other letters are skipped without effect
            } else {
                if(isNewline(c)) {
                    lineNumber++;
                    lineStart = offset + 1;
                }
                break;
            }
            advance();
        }
        try {

            // Syntax and index errors raised while preparing or compiling the pattern are reported
            // at the literal's start.
            return Pattern.compile(TextUtils.prepareRegex(pattern), options);

        } catch(PatternSyntaxException | StringIndexOutOfBoundsException e) {
            throw new JsonParseException("The provided pattern is not valid: "
                    + (e instanceof PatternSyntaxException ? ((PatternSyntaxException) e).getDescription() : ""),
                    startOffset, currentLine + 1, startOffset - lineStartOffset + 1);
        }
        catch(IllegalArgumentException e) {
            // PatternSyntaxException is itself an IllegalArgumentException and is caught above, so
            // this handles only other argument errors, such as option bits Pattern.compile does
            // not accept.
            throw new JsonParseException("Could not compile regex", startOffset, currentLine + 1, startOffset
                    - lineStartOffset + 1);

        }

    }

    /**
     * Reads NumberInt(x) from the start of the name: exactly one argument, parsed with
     * Integer.parseInt, so quoted and bare digits both work but 1.5 or a value beyond int range
     * throws.
     */
    protected Integer readNumberInt() throws JsonParseException {
        // Skip the function name
        offset += "NumberInt".length();

        skipWhiteSpace();

        // Must be '('
        if(isEOF() || text.charAt(offset) != '(') {
            throw new JsonParseException("Expecting a '(' for NumberInt", offset, lineNumber + 1, offset - lineStart
                    + 1);
        }
        advance();

        List<JsonArgument> args = readArguments();

        if(args.size() == 0) {
            throw new JsonParseException("Missing parameter for NumberInt", offset - 1, lineNumber + 1, offset
                    - lineStart + 1);
        }

        if(args.size() > 1) {
            throw new JsonParseException("Too many parameters", offset - 1, lineNumber + 1, offset - lineStart + 1);
        }

        try {
            return Integer.parseInt(args.get(0).value);
        } catch(NumberFormatException e) {
            throw new JsonParseException("Illegal value for NumberInt", offset - 1, lineNumber + 1, offset - lineStart
                    + 1);
        }
    }

    /**
     * Same steps as readNumberInt with Long.parseLong, so a value such as 3000000000 is accepted
     * here but not by NumberInt.
     */
    protected Long readNumberLong() throws JsonParseException {
        // Skip the function name
        offset += "NumberLong".length();

        skipWhiteSpace();

        // Must be '('
        if(isEOF() || text.charAt(offset) != '(') {
            throw new JsonParseException("Expecting a '(' for NumberLong", offset, lineNumber + 1, offset - lineStart
                    + 1);
        }
        advance();

        List<JsonArgument> args = readArguments();

        if(args.size() == 0) {
            throw new JsonParseException("Missing parameter for NumberLong", offset - 1, lineNumber + 1, offset
                    - lineStart + 1);
        }

        if(args.size() > 1) {
            throw new JsonParseException("Too many parameters", offset - 1, lineNumber + 1, offset - lineStart + 1);
        }

        try {
            return Long.parseLong(args.get(0).value);
        } catch(NumberFormatException e) {
            throw new JsonParseException("Illegal value for NumberLong", offset - 1, lineNumber + 1, offset
                    - lineStart + 1);
        }
    }
    
    /**
     * Same argument checks as the other Number readers, converting the single argument to
     * Decimal128.
     */
    protected Decimal128 readNumberDecimal() throws JsonParseException{
        // Skip the function name
        offset += "NumberDecimal".length();
        
        skipWhiteSpace();
        
        // Must be '('
        if(isEOF() || text.charAt(offset) != '('){
            throw new JsonParseException("Expecting a '(' for NumberDecimal", offset, lineNumber + 1,
                                         offset - lineStart + 1);
        }
        advance();
        
        List<JsonArgument> args = readArguments();
        
        if(args.size() == 0){
            throw new JsonParseException("Missing parameter for NumberDecimal", offset - 1, lineNumber + 1,
                                         offset - lineStart + 1);
        }
        
        if(args.size() > 1){
            throw new JsonParseException("Too many parameters", offset - 1, lineNumber + 1, offset - lineStart + 1);
        }
        
        try{
            JsonArgument decAsString = args.get(0);
            // A quoted argument is parsed as written, keeping every digit; a bare one goes through
            // double first, so NumberDecimal(1) becomes 1.0 and long fractions are rounded to
            // double precision.
            if(decAsString.isString){
                return Decimal128.parse(decAsString.value);
            }else{
                return Decimal128.parse(Double.toString(Double.parseDouble(decAsString.value)));
            }
        }catch(NumberFormatException e){
            throw new JsonParseException("Illegal value for NumberDecimal", offset - 1, lineNumber + 1,
                                         offset - lineStart + 1);
        }
    }

    /**
     * Reads a bare number at offset: skipNumber consumes the run of digits, signs, dots and
     * exponent letters, and the text then decides the type.
     */
    protected Object readNumber() throws JsonParseException {
        // Store start position and read to the end of the number
        int start = offset;
        skipNumber();

        String numberAsString = text.substring(start, offset);

        try {
            // Any exponent gives a Double regardless of parseIntegersAsLong.
            if(numberAsString.contains("e")||numberAsString.contains("E")) {
                return Double.parseDouble(numberAsString);
            }
            
            if(parseIntegersAsLong){
                
                if(numberAsString.contains(".")){
                    return Double.parseDouble(numberAsString);
                }
                
                // Whole numbers shrink to Integer when they fit: 42 gives Integer, 3000000000
                // gives Long.
                long l = Long.parseLong(numberAsString);
                
                if(l <= Integer.MAX_VALUE && l >= Integer.MIN_VALUE){
                    return (int) l;
                }else{
                    return l;
                }
                
            }

            // Without parseIntegersAsLong every number, even 42, is a Double.
            return Double.parseDouble(numberAsString);
        } catch(NumberFormatException e) {
            // A run such as 1-2 or -- passes skipNumber but fails here.
            throw new JsonParseException("Illegal number value", offset, lineNumber + 1, offset - lineStart + 1);
        }
    }

    /**
     * Stops at the first character outside isNumeric's set, leaving offset on it; whether the run
     * forms a valid number is left to readNumber.
     */
    protected void skipNumber() {
        int numberLength = text.length();
        while(offset < numberLength) {
            char c = text.charAt(offset);
            if(isNewline(c)) {
                lineNumber++;
                lineStart = offset + 1;
            }
            if(!isNumeric(c)) {
                // No more digits of the number
                break;
            }
            advance();
        }
    }

    /**
     * Reads a key and consumes the ':' after it. Quoted keys end at their matching quote; bare
     * keys end at ':', '}' or whitespace. Returns null when only whitespace remains.
     */
    protected String readKey() throws JsonParseException {
        skipWhiteSpace();

        if(isEOF()) {
            return null;
        }

        char delimiter = text.charAt(offset);
        String endDelimiter;

        if(delimiter == '"' || delimiter == '\'') {
            endDelimiter = Character.toString(delimiter);
            advance();
        } else {
            endDelimiter = ":}" + getWhiteSpace();
        }

        Pair endState = readUntil(endDelimiter);
        // A dot is allowed only inside quoted keys, so a.b must be written "a.b".
        if(((String) endState.getFirst()).indexOf('.') >= 0 && !endDelimiter.equals("'") && !endDelimiter.equals("\"")) {
            throw new JsonParseException("Field names in dot notation need to be in quotes", offset, lineNumber + 1,
                    offset - lineStart + 1);
        }

        // A bare key ended by '}', as in {a}, has no value.
        if(((Character) endState.getSecond()).charValue() == '}') {
            throw new JsonParseException("Detected key without value", offset, lineNumber + 1, offset - lineStart + 1);
        }

        // A key ended by a quote or whitespace still needs a ':' after it, with whitespace allowed
        // before it, e.g. "a" : 1.
        if(((Character) endState.getSecond()).charValue() != ':') {
            // the key must be followed by a ':'

            skipWhiteSpace();

            if(isEOF() || text.charAt(offset) != ':') {
                throw new JsonParseException("Expected a ':' after key", offset, lineNumber + 1, offset - lineStart + 1);
            } else {
                advance();
            }
        }

        return (String) endState.getFirst();

    }

    /**
     * Decodes escape sequences in the whole source: with no end delimiters readUntil runs to the
     * end and cannot fail as unterminated, so a\tb gives a, tab, b; a trailing lone backslash or a
     * bad unicode escape still throws.
     */
    public String parseString(String source) throws JsonParseException {
        reset(source);
        return (String) readUntil("").getFirst();
    }

    /**
     * Collects characters up to the first one listed in endDelimiters, consuming it, and returns
     * the decoded text paired with that delimiter; an escaped quote never ends the read. With an
     * empty list it reads to the end and pairs '\0'; otherwise reaching the end throws.
     */
    protected Pair readUntil(String endDelimiters) throws JsonParseException {
        StringBuilder sb = new StringBuilder();
        while(!isEOF()) {

            // Get char
            char c = text.charAt(offset);
            if(isNewline(c)) {
                lineNumber++;
                lineStart = offset + 1;
            }

            // Escape sequence?
            if(c == '\\') {
                advance();

                if(isEOF())
                    throw new JsonParseException("Unterminated string", offset, lineNumber + 1,
                            offset - lineStart + 1);
              char next = unescapeChar(text.charAt(offset));
              // Unknown escapes such as \d are kept with their backslash, which leaves regex-style
              // text intact.
              if(next == 0) {
                sb.append('\\');
                sb.append(text.charAt(offset));
                advance();
                continue;
              }
              // 'u' is the marker from unescapeChar: skip it and decode the four hex digits that
              // follow.
              if(next == 'u') {
                advance();
                sb.append(readUnicodeEscape());
              } else {
                if(isNewline(next)) {
                  lineNumber++;
                  lineStart = offset + 1;
                }
                sb.append(next);
                advance();
              }
              continue;
            }

            // Done?
            int index = endDelimiters.indexOf(c);
            if(index >= 0) {
              advance();
              return new Pair(sb.toString(), Character.valueOf(endDelimiters.charAt(index)));
            }

            // Regular char: add to buffer and continue
            sb.append(c);
            advance();
        }
        if(!endDelimiters.isEmpty())
          throw new JsonParseException("Unterminated string", offset, lineNumber + 1, offset - lineStart + 1);
        return new Pair(sb.toString(), Character.valueOf('\0'));
    }

    /**
     * Reads function call arguments. Uses comma as separator and requires a
     * matching closing parenthesis.
     *
     * @return The arguments read
     * @throws JsonParseException
     */
    protected List<JsonArgument> readArguments() throws JsonParseException {
        // Called with offset just past '('; reads arguments until the ')' that ends them, which it
        // consumes. Commas are skipped wherever they appear, so (1,,2) gives two arguments and ()
        // gives none.
        List<JsonArgument> rv = new ArrayList<JsonArgument>();

        while(!isEOF()) {
            // read whitespace (that will include comments as well)
            skipWhiteSpace();

            if(isEOF()) {
                throw new JsonParseException("Missing closing ')'", offset, lineNumber + 1, offset - lineStart + 1);
            }

            char c = text.charAt(offset);
            if(c == ',') {
                advance();
                continue;
            } else if(c == ')') {
                advance();
                return rv;
            }

            // Any other character starts an argument.
            rv.add(readArgument());
        }

        // Reached when a quoted last argument ends the text without a ')'.
        throw new JsonParseException("Expecting closing ')'", offset, lineNumber + 1, offset - lineStart + 1);
    }

    /**
     * A quoted argument is read with readString and marked isString; anything else is taken as raw
     * text up to a comma, ')' or whitespace, so NumberInt( 5 ) gives 5 and nested structures are
     * not parsed here.
     */
    protected JsonArgument readArgument() throws JsonParseException {

        // read whitespace (that will include comments as well)
        skipWhiteSpace();

        if(isEOF()) {
            throw new JsonParseException("Unexpected end of JSON text", offset, lineNumber + 1, offset - lineStart + 1);
        }

        JsonArgument item = new JsonArgument();
        // Check for string first
        char c = text.charAt(offset);
        if(c == '"' || c == '\'') {
            item.isString = true;
            item.value = readString();
        } else {

            item.isString = false;
            int start = offset;

            skipUntil(",)" + getWhiteSpace());

            // A bare argument must be followed by a delimiter; running into the end of text
            // throws.
            if(isEOF()) {
                throw new JsonParseException("Unexpected end of function argument", offset, lineNumber + 1, offset
                        - lineStart + 1);
            }
            item.value = text.substring(start, offset);
        }

        return item;
    }

    /**
     * Removes one pair of matching outer quotes: 'x' and "x" give x, while mismatched ends or an
     * unquoted value come back unchanged, as does a one-character string.
     */
    protected String stripQuotes(String s) {
        char c = s.charAt(0);
        if(s.length() < 2) {
            return s;
        } else if(c != '"' && c != '\'') {
            return s;
        }
        if(s.charAt(s.length() - 1) != c) {
            return s;
        }
        return s.substring(1, s.length() - 1);
    }

    /**
     * Whitespace set shared by the skip helpers and used as extra delimiters for bare keys and
     * arguments.
     */
    protected static final String getWhiteSpace() {
        return " \t\n\f\r";
    }

    protected static boolean isWhiteSpace(char character) {
        return getWhiteSpace().indexOf(character) >= 0;
    }

    /**
     * Characters that may appear in a number; skipNumber accepts any run of them, and validity is
     * checked only when converting.
     */
    protected static boolean isNumeric(char character) {
        return "0123456789+-.eE".indexOf(character) >= 0;
    }

    protected static boolean isHexDigit(char character) {
        return "0123456789abcdefABCDEF".indexOf(character) >= 0;
    }

    /**
     * Only '\n' counts as a line break, so '\r\n' counts once and a lone '\r' not at all.
     */
    static boolean isNewline(char character) {
        return character == '\n';
    }

    /**
     * Moves past whitespace, counting newlines for error positions; leaves offset on the first
     * other character or at the end.
     */
    protected void skipWhiteSpace() {
        int textLength = text.length();
        while(offset < textLength) {
            char c = text.charAt(offset);
            if(isNewline(c)) {
                lineNumber++;
                lineStart = offset + 1;
            }
            if(isWhiteSpace(c)) {
                advance();
                continue;
            }
            break;
        }
    }

    /**
     * Stops on, without consuming, the first character found in charList, or at the end of text.
     */
    protected void skipUntil(String charList) {
        int textLength = text.length();
        while(offset < textLength) {
            char c = text.charAt(offset);
            if(isNewline(c)) {
                lineNumber++;
                lineStart = offset + 1;
            }
            int i = charList.indexOf(c);
            if(i >= 0) {
                return;
            }
            advance();
        }
    }

    protected boolean isEOF() {
        return offset >= text.length();
    }

    /**
     * Moves offset forward to skipOffset, clamped to the text length, counting newlines on the
     * way. It steps offset directly, so unlike advance it never skips comments or tracks strings;
     * an offset still at -1, as in a parser never reset, throws.
     */
    protected void skipTo(int skipOffset) throws JsonParseException {
        char check;
        int length = text.length();

        if(offset < 0) {
            throw new JsonParseException("Illegal state", offset, lineNumber + 1, offset - lineStart + 1);
        }
        while(offset < skipOffset && offset < length) {
            check = text.charAt(offset);
            if(isNewline(check)) {
                lineNumber++;
                lineStart = offset + 1;
            }
            offset++;
        }
    }

    /** ******** Low level parsing ************ */

    protected void advance() {

        // Steps one character, then, when skipComments is on, keeps stepping over comments so
        // offset lands on the next character outside one. stringDelimiter tracks quotes so comment
        // markers inside strings stay text; quote characters themselves are stopped on, not
        // skipped.
        char nextChar;
        int textLength = text.length();

        offset++;

        // Check for integer overflow
        if(offset < 0) {
            offset = 0;
        }

        // If not looking for comments, we're done
        if(!skipComments) {
            return;
        }

        // Each pass examines the character at offset; break leaves offset there, while continue or
        // falling through moves on.
        for(; offset < textLength; offset++) {
            // Get the character
            char c = text.charAt(offset);

            // Setup lookahead
            if(offset + 1 < textLength) {
                nextChar = text.charAt(offset + 1);
            } else {
                nextChar = 0;
            }

            // Check what kind of character this is
            if(inLineComment) {
                // End of line comment?
                if(isNewline(c)) {
                    // Stops on the newline itself so the caller counts the line.
                    inLineComment = false;
                    break;
                }
            } else if(inBlockComment) {
                // End of block comment?
                if(c == '*' && nextChar == '/') {
                    inBlockComment = false;
                    // Together with the loop increment this steps past both the '*' and the '/'.
                    offset++;
                    continue;
                }

                // Count lines in comments
                if(isNewline(c)) {
                    lineNumber++;
                    lineStart = offset + 1;
                }
            } else if(stringDelimiter != 0) {
                // We're inside a string, now find the end using the delimiter
                if(c == stringDelimiter) {

                    // End of a string? Check if the string end is escaped
                    if(!isEscaped())
                        stringDelimiter = 0;
                }
                // Inside a string every character is stopped on; the string ends at an unescaped
                // matching quote.
                break;
            } else if(c == '"' && !isEscaped()) {
                // Start of a string only if not escaped
                stringDelimiter = '"';
                break;
            } else if(c == '\'' && !isEscaped()) {
                stringDelimiter = '\'';
                break;

            } else if(c == '/' && nextChar == '/' && !isEscaped()) {
                // Start of line comment?
                offset++;
                // offset was moved onto the second '/' just above; the loop increment then moves
                // past it into the comment.
                inLineComment = true;
            } else if(c == '/' && nextChar == '*' && !isEscaped()) {
                // Start of block comment?
                offset++;
                inBlockComment = true;

            } else {
                // Ordinary character outside strings and comments: stop here.
                break;
            }
        }
    }

    /** Returns whether the data is escaped or not */
    private boolean isEscaped() {
        // Counts the backslashes directly before offset; an odd count means the character is
        // escaped, so one backslash before a quote escapes it while two escape each other and
        // leave the quote active.
        int count = 0;
        for(int pos = offset - 1; pos >= 0; --pos) {
            if(text.charAt(pos) == '\\') {
                count++;
            } else {
                break;
            }
        }
        return count % 2 == 1;
    }

}
