/*
 * Parses shell-style extended JSON text into BasicDBObject trees, using the text cursor (text,
 * offset, lineNumber, lineStart) it inherits from ShellJsonParser. parseDocumentBody walks nested
 * objects and arrays in a loop driven by containerStack, which holds one ScopeContext frame per
 * open container. parseElement reads a single value: for '{' or '[' it pushes a new frame, and for
 * anything else it calls a constructor parser such as parseObjectId, parseBinData, the UUID
 * parsers, parseDBRef or parseTimestampValue. When an object closes, ExtendedTypeParser may
 * replace it in its parent with another type. Every public entry point resets the cursor before
 * parsing, and errors report the offset plus a 1-based line and column.
 */
package t3.utils.json.bson;

import com.google.common.base.Strings;
import com.google.common.io.BaseEncoding;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.math3.util.Pair;
import org.bson.BSONObject;
import org.bson.BasicBSONObject;
import org.bson.BsonUndefined;
import org.bson.types.BSONTimestamp;
import org.bson.types.BasicBSONList;
import org.bson.types.Binary;
import org.bson.types.Code;
import org.bson.types.CodeWScope;
import org.bson.types.MaxKey;
import org.bson.types.MinKey;
import org.bson.types.ObjectId;
import org.bson.types.Symbol;

import app.utils.document.ArrayField;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.json.JsonArgument;
import t3.utils.json.JsonParseException;
import t3.utils.json.ShellJsonParser;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.DashedUuidConverter;
import t3.utils.codec.UuidUtils;

public class JsonParser extends ShellJsonParser
{
  /**
   * Stack of ScopeContext frames, one per object or array that is still open; the top frame is the
   * container that receives the next element. parseObject, reset and parsePattern each replace it
   * with a new list. parseDocumentBody records its size on entry and stops once the stack shrinks
   * back to that size, so a nested call (a DBRef id or a CodeWScope scope) ends at its own closing
   * brace and leaves the enclosing frames alone.
   */
  protected List containerStack;

  /**
   * One codec shared by every UUID parser in this class; it turns 32-character or 36-character
   * text into the UUID bytes.
   */
  protected static DashedUuidConverter uuidCodec = new DashedUuidConverter();


  /**
   * Parses any JSON value, not only an object, by placing it as the only element of an array under
   * the key "array", running the normal document parser and then unwrapping the result. Null text
   * gives a NULL field and blank text gives an empty STRING field, both named "json". For example,
   * "5" becomes {"array": [5]}, which yields a single element that is returned as the value.
   */
  public static DocumentField parseValue(String jsonText, boolean parseIntegersAsLong) throws JsonParseException
  {
    if (jsonText != null)
    {
      if (!jsonText.trim().isEmpty())
      {
        try
        {
          // The wrapped text goes through parseDocument and DocumentConverter under the name
          // "json", and the wrapper array is then taken back out by its key.
          ArrayField wrapper = (ArrayField) DocumentConverter.parseDocument(new JsonParser().parseDocument("{\"array\": [" + jsonText + "]}", parseIntegersAsLong), "json").getChildByName("array");

          DocumentField value;

          // A single element is unwrapped. Otherwise, as with the input 1, 2, the whole array
          // field is returned.
          if (wrapper.getElements().size() == 1)
            value = (DocumentField) wrapper.getElements().get(0);
          else
            value = wrapper;

          // Gives the result the name "json" whether it is the unwrapped element or the wrapper
          // array.
          value.setName("json");

          return value;
        }
        catch (JsonParseException e)
        {
          // n is the length of the 11-character prefix that was added in front of the caller's
          // text. Offset and column are shifted back by n so the error points into the caller's
          // text: wrapped offset 15 at column 16 is reported as offset 4, column 5. The line
          // number is not shifted because the prefix contains no newline.
          int n = "{\"array\": [".length();

          JsonParseException e2 = new JsonParseException(e.getMessage(), e.getOffset() - n, e.getLine(), e.getColumn() - n);

          // Keeps the original stack trace so the rethrown exception still shows where parsing
          // failed.
          e2.setStackTrace(e.getStackTrace());

          throw e2;
        }
      }
      else
      {
        return new DocumentField("json", FieldType.STRING, "");
      }
    }
    else
    {
      return new DocumentField("json", FieldType.NULL, null);
    }
  }

  /**
   * Parses a (partial) json text starting from 'offset', by filling the 'doc' document with data.
   *
   * @param jsontext the text to parse
   * @param doc the document receiving the parsed data
   * @param offset the position where parsing starts
   * @return the offset where parsing stopped (or -1 if no document could be found) and whether a document was found
   * @throws JsonParseException if the jsontext cannot be parsed
   */
  public Pair<Integer, Boolean> parseAt(String jsontext, BasicDBObject doc, int offset, boolean parseIntegersAsLong) throws JsonParseException
  {
    // Reads one document starting at a given position. It can be called repeatedly on the same
    // text, each time with the offset returned by the previous call.
    this.text = jsontext;

    BasicDBObject parsed;

    // doc is filled in place, so it is cleared first; after an empty or failed parse it is left
    // empty.
    doc.clear();

    // The cursor and line counters restart at zero and skipTo then moves forward, so line and
    // column values stay measured from the start of the whole text.
    this.offset = 0;
    this.lineNumber = 0;
    this.lineStart = 0;

    skipTo(offset);

    // Steps back one character because parseDocumentBody advances once before looking for '{'
    // whenever the current character is not '{'.
    this.offset--;

    boolean foundDocument = false;

    try
    {
      // With expectNewObject false, parseObject returns null instead of an empty object when no
      // '{' is found, and it does not reject trailing text, so later documents stay available for
      // the next call.
      parsed = parseObject(false, parseIntegersAsLong);

      if (parsed != null)
      {
        doc.putAll((BSONObject) parsed);
        foundDocument = true;
      }
    }
    catch (JsonParseException e)
    {
      // A failure at end of text means the input ran out, whether mid-document or before any
      // document, so (-1, false) is returned. Any other parse error is passed on to the caller.
      if (isEOF())
        return new Pair<>(-1, false);
      else
        throw e;
    }

    // The returned offset sits just after the parsed document; passing it back to parseAt
    // continues with the next document.
    return new Pair<>(this.offset, foundDocument);
  }


  /**
   * Parses the filter text of a query; a parse error is marked as one of the filter.
   */
  public static BasicDBObject parseQuery(String text) throws JsonParseException
  {
    return parsePart(text, JsonParseException.QueryPart.QUERY);
  }

  /**
   * Same as parseQuery, but a parse error is marked as belonging to the projection.
   */
  public static BasicDBObject parseProjection(String text) throws JsonParseException
  {
    return parsePart(text, JsonParseException.QueryPart.PROJECTION);
  }

  /**
   * Same as parseQuery, but a parse error is marked as belonging to the sort.
   */
  public static BasicDBObject parseSort(String text) throws JsonParseException
  {
    return parsePart(text, JsonParseException.QueryPart.SORT);
  }

  /**
   * Uses a fresh parser on every call, so the static entry points share no cursor or stack state.
   * Any JsonParseException is rethrown after inPart tags it with the query part.
   */
  private static BasicDBObject parsePart(String text, JsonParseException.QueryPart part) throws JsonParseException
  {
    try
    {
      return new JsonParser().parse(text);
    }
    catch (JsonParseException e)
    {
      throw e.inPart(part);
    }
  }


  /**
   * Parses a whole document from a string
   *
   * @param jsonText
   * @return a BasicDBObject represented by the describing String
   * @throws JsonParseException if text is not valid JSON
   */
  public BasicDBObject parse(final String jsonText) throws JsonParseException
  {
    if (jsonText != null)
    {
      this.text = jsonText;

      this.offset = -1; // -1 signals there is no parsing of the text yet.
      this.lineNumber = 0;
      this.lineStart = 0;

      // expectNewObject is true, so empty text gives an empty object and any non-space character
      // after the document is an error. Integers are not forced to long.
      return parseObject(true, false);
    }
    else
    {
      return null;
    }
  }


  /**
   * Same flow as parse, except the caller chooses whether integers become longs; parseValue uses
   * this with its wrapped text.
   */
  public BasicDBObject parseDocument(final String jsonText, boolean parseIntegersAsLong) throws JsonParseException
  {
    this.text = jsonText;
    this.offset = -1;
    this.lineNumber = 0;
    this.lineStart = 0;

    return parseObject(true, parseIntegersAsLong);
  }


  /**
   * Resets the comment and string flags inherited from ShellJsonParser, starts an empty
   * containerStack, parses one object and checks the result. With expectNewObject true, a missing
   * document gives an empty object and trailing text is rejected. With it false, a missing
   * document gives null.
   */
  protected BasicDBObject parseObject(boolean expectNewObject, boolean parseIntegersAsLong) throws JsonParseException
  {
    this.stringDelimiter = '\0';
    this.inLineComment = this.inBlockComment = false;
    this.skipComments = true;

    containerStack = new ArrayList();

    this.parseIntegersAsLong = parseIntegersAsLong;

    final int textLen = this.text.length();

    // Empty text, or a cursor already at the end, means there is no document to read.
    if (Strings.isNullOrEmpty(this.text) || isEOF())
    {
      return expectNewObject ? new BasicDBObject() : null;
    }

    Object value = parseDocumentBody();

    if (value == null)
    {
      if (expectNewObject)
        value = new BasicDBObject();
      else
        return null;
    }

    // The top level must be an object. A special object that ExtendedTypeParser turns into
    // another type is rejected here.
    if (!(value instanceof BasicDBObject))
      throw new JsonParseException("Document must be of type object", 0, 1, 1);

    BasicDBObject obj = (BasicDBObject) value;

    // After the document only whitespace may remain when expectNewObject is set. For "{a:1} x" the
    // cursor stops on 'x', which is reported as an orphan at that offset, with column offset -
    // lineStart + 1.
    skipWhiteSpace();

    if (expectNewObject && offset >= 0 && offset < textLen)
      throw new JsonParseException("Orphan character detected", offset, lineNumber + 1, offset - lineStart + 1);

    return obj;
  }


  /**
   * Parses one object starting at the cursor without recursion: each '{' or '[' found by
   * parseElement pushes a frame, and the loop fills the top frame until the frame pushed here is
   * popped. Returns the object, the value ExtendedTypeParser made from it, or null when the text
   * ends before any '{'. On return the cursor sits just past the closing '}'.
   */
  protected Object parseDocumentBody() throws JsonParseException
  {
    // Entry points set offset to -1 before any parsing, so it is moved to the first character
    // here.
    if (offset < 0)
      offset = 0;

    int parentContainerSize = containerStack.size();

    Object value;

    // Moves past the current character when it is not '{'; whitespace before the brace is handled
    // next.
    if (text.charAt(offset) != '{')
      advance();

    if (isEOF())
      return null;

    skipWhiteSpace();

    if (isEOF())
      return null;

    // The first non-space character must open an object; for example, "[1]" fails here.
    if (text.charAt(offset) != '{')
      throw new JsonParseException("Expecting an opening '{'", offset, lineNumber + 1, offset - lineStart + 1);

    value = new BasicDBObject();

    // The root frame has no parent, so if this object is converted its value comes back through
    // value rather than being put into a parent.
    containerStack.add(new ScopeContext((BasicDBObject) value, null, ""));

    advance();

    while (!isEOF())
    {
      skipWhiteSpace();

      if (isEOF())
        break;

      // The frame pushed by this call has been closed, so parsing stops and any text after it is
      // left for the caller.
      if (containerStack.size() <= parentContainerSize)
        break;

      char ch = text.charAt(offset);

      if (ch == '}')
      {
        // '}' indicates the end of an object

        if (containerStack.size() == parentContainerSize)
          throw new JsonParseException("Unexpected '}'", offset, lineNumber + 1, offset - lineStart + 1);

        // '}' may only close an object frame, so for example "[1}" fails here.
        if (!(currentContainer().container instanceof BasicBSONObject))
          throw new JsonParseException("Unexpected '}'", offset, lineNumber + 1, offset - lineStart + 1);

        ScopeContext scope = (ScopeContext) containerStack.remove(containerStack.size() - 1);

        // ExtendedTypeParser inspects the finished object. A non-null result replaces the object
        // under the same name in its parent; for an array parent, that name is the element's index
        // as text. If no conversion happens, the parent already holds the object, because it was
        // stored before its content was read.
        Object complexValue = ExtendedTypeParser.parse((BSONObject) scope.container);

        if (complexValue != null)
        {
          if (scope.parent != null)
            scope.parent.put(scope.name, complexValue);

          // Only the root object's conversion changes the returned value, and parseObject then
          // rejects the top level because it is no longer a BasicDBObject.
          if (containerStack.size() <= parentContainerSize)
            value = complexValue;
        }

        advance();
      }
      else if (ch == ']')
      {
        /*
         * ']' indicates the end of an array
         */

        if (containerStack.size() == parentContainerSize)
          throw new JsonParseException("Unexpected ']'", offset, lineNumber + 1, offset - lineStart + 1);

        // ']' may only close an array frame, so for example "{a:1]" fails here.
        if (!(currentContainer().container instanceof BasicBSONList))
          throw new JsonParseException("Unexpected ']'", offset, lineNumber + 1, offset - lineStart + 1);

        // Arrays are popped without going through ExtendedTypeParser.
        containerStack.remove(containerStack.size() - 1);

        advance();
      }
      else if (ch == ',')
      {
        /*
         * ',' indicates the next element in the current container
         */

        ScopeContext nestedContainer = currentContainer();

        // Each frame counts its elements and commas, and the comma count may never exceed the
        // element count. For example, "[,1]" and "{a:1,,b:2}" both fail at the extra comma, while
        // one trailing comma, as in "[1,]", passes.
        ++nestedContainer.commaCount;

        if (nestedContainer.commaCount > nestedContainer.elementCount)
          throw new JsonParseException("Extra comma", offset, lineNumber + 1, offset - lineStart + 1);

        advance();
      }
      else
      {
        ScopeContext parentContext = (ScopeContext) containerStack.get(containerStack.size() - 1);
        Object parentObject = parentContext.container;

        if (parentObject instanceof BasicBSONObject)
        {
          ScopeContext nestedContainer = currentContainer();

          ++nestedContainer.elementCount;

          // The element count may be at most the comma count plus one. In "{a:1 b:2}" the key b is
          // element 2 with 0 commas, so this raises "missing a comma".
          if (nestedContainer.elementCount > nestedContainer.commaCount + 1)
            throw new JsonParseException("Unexpected character (missing a comma?)", offset, lineNumber + 1, offset - lineStart + 1);

          // The key is read first. An empty name stores nothing, and no value is parsed for it
          // here.
          String name = readKey();

          if (!name.isEmpty())
          {
            BasicBSONObject parent = (BasicBSONObject) parentObject;

            // For '{' or '[', parseElement returns a new empty container and pushes its frame; the
            // loop then fills it, so the parent holds the container before its content is read.
            // ",}" lists the characters allowed after a scalar value in an object.
            parent.put(name, parseElement(parent, name, ",}"));
          }
        }
        else if (parentObject instanceof BasicBSONList)
        {
          ScopeContext nestedContainer = currentContainer();

          ++nestedContainer.elementCount;

          if (nestedContainer.elementCount > nestedContainer.commaCount + 1)
            throw new JsonParseException("Unexpected character (missing a comma?)", offset, lineNumber + 1, offset - lineStart + 1);

          BasicBSONList parent = (BasicBSONList) parentObject;

          // An array element is named by its index, which is its position before the add, and it
          // may be followed by ',' or ']'.
          parent.add(parseElement(parent, Integer.toString(parent.size()), ",]"));
        }
        else
        {
          throw new JsonParseException("Illegal state", offset, lineNumber + 1, offset - lineStart + 1);
        }
      }
    }

    if (containerStack.size() > parentContainerSize)
      throw new JsonParseException("Unterminated object", offset, lineNumber + 1, offset - lineStart + 1);

    return value;
  }


  /**
   * Returns the top frame; an empty stack means a '}', ']' or ',' appeared outside any container.
   */
  private ScopeContext currentContainer() throws JsonParseException
  {
    if (containerStack.size() == 0)
      throw new JsonParseException("Orphan character", offset, lineNumber + 1, offset - lineStart + 1);

    return (ScopeContext) containerStack.get(containerStack.size() - 1);
  }


  /**
   * Reads one value at the cursor. An object or array is returned empty with its frame pushed, and
   * no terminator check is made. Any other value is recognized by its leading text, and afterwards
   * the next non-space character must be one of terminator, or the text must end. The literal null
   * returns null, while input that matches nothing throws.
   */
  protected Object parseElement(BSONObject parent, String name, String terminator) throws JsonParseException
  {
    skipWhiteSpace();

    if (isEOF())
      return null;

    // Records where the value starts so that an error for a missing value points at its first
    // character; these locals shadow the cursor fields.
    int start = offset;
    int lineNumber = this.lineNumber;
    int lineStart = this.lineStart;

    Object value = null;

    boolean noValue = false;

    char ch = text.charAt(offset);

    if (ch == '{')
    {
      // object expected

      advance();

      value = new BasicDBObject();

      containerStack.add(new ScopeContext((BasicDBObject) value, parent, name));
    }
    else if (ch == '[')
    {
      // array expected

      advance();

      value = new BasicDBList();

      containerStack.add(new ScopeContext((BasicBSONList) value, parent, name));
    }
    else
    {
      /*
       * The following are supported:
       *
       * new Date()
       * new ObjectId()
       * MongoDB Date (Date())
       * RegExp (/abcd/)
       * BinData (new BinData(16, "xxxx"))
       * DBRef
       * LUUID("4192D269926B11E68AA43AD8945C6171")
       * JUUID("4192D269926B11E68AA43AD8945C6171")
       * HexData(0, "ddd")
       */

      if (text.startsWith("new", offset))
      {
        // Skips an optional "new" so that "new Date()" and "Date()" go through the same branch. ch
        // is read again so the checks for quotes, regex and numbers see the character after "new".
        offset += "new".length();

        skipWhiteSpace();

        if (isEOF())
          throw new JsonParseException("Unexpected end of JSON text", text.length(), this.lineNumber + 1, offset - this.lineStart + 1);

        ch = text.charAt(offset);
      }

      // Holds a lowercased window of up to 20 characters so that true, false, null, NaN and
      // Infinity match in any case, for example "TRUE" or "NAN". Every other keyword check uses
      // text.startsWith and is case-sensitive.
      String largeSubstr = text.substring(offset, Math.min(text.length(), offset + 20)).toLowerCase();

      if (ch == '"' || ch == '\'')
        value = readString();
      else if (text.startsWith("NumberInt", offset))
        value = readNumberInt();
      else if (text.startsWith("NumberLong", offset))
        value = readNumberLong();
      else if (text.startsWith("NumberDecimal", offset))
        value = readNumberDecimal();
      else if (text.startsWith("ObjectId", offset))
        value = parseObjectId();
      else if (text.startsWith("ISODate", offset))
        value = readIsoDate();
      else if (text.startsWith("Date", offset))
        value = readDate();
      else if (text.startsWith("LUUID", offset))
        value = parseLUuid();
      else if (text.startsWith("CSUUID", offset))
        value = parseCSUuid();
      else if (text.startsWith("JUUID", offset))
        value = parseJUuid();
      else if (text.startsWith("PYUUID", offset))
        value = parsePYUuid();
      else if (text.startsWith("UUID", offset))
        value = parseUuid();
      else if (largeSubstr.startsWith("true"))
      {
        offset += "true".length();
        value = Boolean.TRUE;
      }
      else if (largeSubstr.startsWith("false"))
      {
        offset += "false".length();
        value = Boolean.FALSE;
      }
      else if (largeSubstr.startsWith("null"))
      {
        // null sets noValue, so it is not treated as a missing value even though value stays null.
        offset += "null".length();
        noValue = true;
      }
      else if (largeSubstr.startsWith("nan"))
      {
        offset += "nan".length();
        value = Double.NaN;
      }
      else if (largeSubstr.startsWith("infinity"))
      {
        offset += "infinity".length();
        value = Double.POSITIVE_INFINITY;
      }
      else if (largeSubstr.startsWith("+infinity"))
      {
        offset += "+infinity".length();
        value = Double.POSITIVE_INFINITY;
      }
      else if (largeSubstr.startsWith("-infinity"))
      {
        offset += "-infinity".length();
        value = Double.NEGATIVE_INFINITY;
      }
      else if (text.startsWith("MinKey", offset))
      {
        offset += "MinKey".length();
        value = new MinKey();
      }
      else if (text.startsWith("MaxKey", offset))
      {
        offset += "MaxKey".length();
        value = new MaxKey();
      }
      else if (text.startsWith("function", offset))
      {
        final String funcStr = this.readFunction();

        value = new Code(funcStr);
      }
      else if (text.startsWith("Timestamp", offset))
        value = parseTimestampValue();
      else if (text.startsWith("Symbol", offset))
        value = parseSymbol();
      else if (text.startsWith("DBRef", offset))
        value = parseDBRef();
      else if (text.startsWith("BinData", offset))
        value = parseBinData();
      else if (text.startsWith("HexData", offset))
        value = parseHexData();
      else if (text.startsWith("undefined", offset))
      {
        offset += "undefined".length();
        value = new BsonUndefined();
      }
      else if (text.startsWith("CodeWScope", offset))
      {
        // A StackOverflowError while the scope is parsed is turned into a parse error at the
        // current cursor.
        try { value = parseCodeWScope(); }
        catch (StackOverflowError err) { throw new JsonParseException("Scope too complex", offset, this.lineNumber + 1, offset - this.lineStart + 1); }
      }
      else if (ch == '/')
        value = readRegex();
      else if (isNumeric(ch))
        value = readNumber();

      // After a scalar value, the next non-space character must end the value. In "{a: true x}"
      // the cursor stops on 'x', skipUntil moves past the bad token, and the error names 'x' at
      // its starting position.
      skipWhiteSpace();

      if (!isEOF())
      {
        if (terminator.indexOf(text.charAt(offset)) == -1)
        {
          int start2 = offset;
          int lineNumber2 = this.lineNumber;
          int lineStart2 = this.lineStart;

          skipUntil(getWhiteSpace());

          throw new JsonParseException("Unexpected character '" + text.charAt(start2) + "'", start2, lineNumber2 + 1, start2 - lineStart2 + 1);
        }
      }
    }

    // Nothing was recognized and the value was not the null literal. For example, in "{a: }" the
    // '}' matches no branch, so this reports "Key without a value" at the '}'.
    if (value == null && !noValue)
      throw new JsonParseException("Key without a value detected", start, lineNumber + 1, start - lineStart + 1);

    return value;
  }


  /**
   * Also clears containerStack so that the *Text methods start without frames left over from
   * earlier use.
   */
  @Override
  protected void reset(String text)
  {
    containerStack = new ArrayList();
    super.reset(text);
  }


  /**
   * Parses text that is only a BinData(...) expression; parseBinData skips the keyword by its
   * length without checking it.
   */
  public Binary parseBinDataText(String jsonText) throws JsonParseException
  {
    reset(jsonText);
    return parseBinData();
  }


  /**
   * Parses text that is only a HexData(...) expression, in the same way as parseBinDataText.
   */
  public Binary parseHexDataText(String jsonText) throws JsonParseException
  {
    reset(jsonText);
    return parseHexData();
  }


  /**
   * Parses BinData(subtype, data). The subtype must be an integer literal and is narrowed to a
   * byte. Quoted data is decoded as base64, and unquoted data as hexadecimal.
   */
  protected Binary parseBinData() throws JsonParseException
  {
    offset += "BinData".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      // two arguments are expected: the binary type (numeric) and the data

      advance();

      // 1st arg is expected to be numeric and signals the binary type

      int start = offset;
      int lineNo = this.lineNumber;
      int lineStart = this.lineStart;

      String subTypeArgVal = readArgument().value;

      byte subType;

      skipWhiteSpace();

      if (!isEOF() && text.charAt(offset) == ',')
      {
        try
        {
          // The cast keeps only the low 8 bits: 130 becomes -126 and 256 becomes 0.
          subType = (byte) Integer.parseInt(subTypeArgVal);
        }
        catch (NumberFormatException e)
        {
          throw new JsonParseException("BinData: first argument must be numeric and signals the binary type", start, lineNo + 1, start - lineStart + 1);
        }

        advance();

        skipWhiteSpace();

        if (isEOF())
          throw new JsonParseException("BinData: expecting second argument", offset, this.lineNumber + 1, offset - this.lineStart + 1);

        boolean base64ValueInArgument = text.startsWith("#BinDataRef_");

        start = offset;
        lineNo = this.lineNumber;
        lineStart = this.lineStart;

        JsonArgument arg = readArgument();
        String base64Value = arg.value;

        skipWhiteSpace();

        if (isEOF())
          throw new JsonParseException("BinData: unexpected end of JSON text", offset, this.lineNumber + 1, offset - this.lineStart + 1);

        if (text.charAt(offset) != ')')
          throw new JsonParseException("BinData: expecting closing ')'", offset, this.lineNumber + 1, offset - this.lineStart + 1);

        advance();

        byte[] binVal;

        if (!arg.isString)
        {
          // an unquoted argument is hexadecimal

          try
          {
            // Guava's base16 encoding accepts only uppercase digits and an even length, and this
            // branch does not change case, so "FF" gives one byte 0xFF while "ff" fails.
            binVal = BaseEncoding.base16().decode(base64Value);
          }
          catch (Exception e)
          {
            throw new JsonParseException("BinData: invalid hexadecimal binary data", start, lineNo + 1, start - lineStart + 1);
          }
        }
        else
        {
          // a quoted argument is base64

          try
          {
            // Standard base64 decoding; for example, "AQI=" gives the two bytes 1 and 2.
            binVal = BaseEncoding.base64().decode(base64Value);
          }
          catch (Exception e)
          {
            throw new JsonParseException("BinData: invalid binary data", start, lineNo + 1, start - lineStart + 1);
          }
        }

        return new Binary(subType, binVal);
      }
      else
      {
        throw new JsonParseException("BinData: expecting second argument", offset, this.lineNumber + 1, offset - this.lineStart + 1);
      }
    }
    else
    {
      throw new JsonParseException("Missing opening '(' of BinData", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * Parses HexData(subtype, "hex"). The subtype is handled as in BinData, but the data must be
   * quoted and is always read as hexadecimal.
   */
  protected Binary parseHexData() throws JsonParseException
  {
    offset += "HexData".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      // two arguments are expected:
      // a. type (numeric)
      // b. hexadecimal string

      advance();

      // 1st arg is expected to be numeric and signals the binary type

      int start = offset;
      int lineNo = this.lineNumber;
      int lineStart = this.lineStart;

      String subTypeArgVal = readArgument().value;

      byte subType;

      skipWhiteSpace();

      if (!isEOF() && text.charAt(offset) == ',')
      {
        try
        {
          subType = (byte) Integer.parseInt(subTypeArgVal);
        }
        catch (NumberFormatException e)
        {
          throw new JsonParseException("HexData: first argument must be numeric and signals the binary type", start, lineNo + 1, start - lineStart + 1);
        }

        advance();

        skipWhiteSpace();

        if (isEOF())
          throw new JsonParseException("HexData: expecting second argument", offset, this.lineNumber + 1, offset - this.lineStart + 1);

        start = offset;
        lineNo = this.lineNumber;
        lineStart = this.lineStart;

        JsonArgument arg = readArgument();

        String hexVal = arg.value;

        skipWhiteSpace();

        if (isEOF())
          throw new JsonParseException("HexData: unexpected end of JSON text", offset, this.lineNumber + 1, offset - this.lineStart + 1);

        if (text.charAt(offset) != ')')
          throw new JsonParseException("HexData: expecting closing ')'", offset, this.lineNumber + 1, offset - this.lineStart + 1);

        advance();

        byte[] binVal;

        if (arg.isString)
        {
          try
          {
            // Uppercasing first lets Guava's base16 accept "ff" as well as "FF". An odd number of
            // digits still fails.
            hexVal = hexVal.toUpperCase();
            binVal = BaseEncoding.base16().decode(hexVal);
          }
          catch (Exception e)
          {
            throw new JsonParseException("HexData: invalid hex data", start, lineNo + 1, start - lineStart + 1);
          }
        }
        else
        {
          // An unquoted second argument is rejected even if it looks like hexadecimal.
          throw new JsonParseException("HexData: hex value must be given as string", start, lineNo + 1, start - lineStart + 1);
        }

        return new Binary(subType, binVal);
      }
      else
      {
        throw new JsonParseException("HexData: expecting second argument", offset, this.lineNumber + 1, offset - this.lineStart + 1);
      }
    }
    else
    {
      throw new JsonParseException("Missing opening '(' of HexData", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * Parses a DBRef of the form:
   * <pre>
   * DBRef("collection", id)
   * DBRef("collection", id, "database")
   * </pre>
   *
   * @throws JsonParseException if the DBRef cannot be parsed
   */
  protected DBRef parseDBRef() throws JsonParseException
  {
    // The keyword is skipped by its length; parseElement has already matched it.
    offset += "DBRef".length();

    // 'DBRef("collection", "id")'

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      advance();

      JsonArgument arg1 = readArgument();

      // An unquoted null cannot name the collection, while the quoted string "null" is accepted as
      // a name.
      if (!arg1.isString && "null".equals(arg1.value))
        throw new JsonParseException("Collection in DBRef cannot be null", offset, this.lineNumber + 1, offset - lineStart + 1);

      String collection = arg1.value;

      skipWhiteSpace();

      if (isEOF())
        throw new JsonParseException("Unexpected end of JSON text", offset, this.lineNumber + 1, offset - lineStart + 1);

      if (text.charAt(offset) != ',')
        throw new JsonParseException("Missing id field in DBRef", offset, this.lineNumber + 1, offset - lineStart + 1);

      advance();

      skipWhiteSpace();

      if (isEOF())
        throw new JsonParseException("Expecting id value for DBRef", offset, this.lineNumber + 1, offset - lineStart + 1);

      char ch = text.charAt(offset);

      if (ch == '[' || ch == ']')
        throw new JsonParseException("The id value cannot be an array", offset, this.lineNumber + 1, offset - lineStart + 1);

      Object id;

      // An object id is parsed by a nested parseDocumentBody on the same containerStack. Because
      // that call stops when its own frame closes, the enclosing frames are untouched. A
      // StackOverflowError during it is reported as a parse error at the id's start.
      if (ch == '{')
      {
        int start = offset;
        int lineNo = this.lineNumber;
        int lineStart = this.lineStart;

        try
        {
          id = parseDocumentBody();

          if (id == null)
            id = new BasicDBObject();
        }
        catch (StackOverflowError err)
        {
          throw new JsonParseException("id object is too complex", start, lineNo + 1, start - lineStart + 1);
        }
      }
      else
      {
        // Any other id goes through parseElement with no parent and ",)" as the allowed following
        // characters; arrays were already rejected above.
        id = parseElement(null, "", ",)");
      }

      skipWhiteSpace();

      if (isEOF())
        throw new JsonParseException("Unterminated DBRef", offset, this.lineNumber + 1, offset - lineStart + 1);

      String db = null;

      ch = text.charAt(offset);

      if (ch == ',')
      {
        // optional database field

        advance();

        skipWhiteSpace();

        if (isEOF())
          throw new JsonParseException("Expecting database name for DBRef", offset, this.lineNumber + 1, offset - lineStart + 1);

        JsonArgument arg2 = readArgument();

        // An unquoted null for the database means no database, which selects the two-argument
        // DBRef constructor.
        if (!arg2.isString && "null".equals(arg2.value))
          db = null;
        else
          db = arg2.value;

        skipWhiteSpace();

        if (isEOF())
          throw new JsonParseException("Unterminated DBRef", offset, this.lineNumber + 1, offset - lineStart + 1);

        ch = text.charAt(offset);
      }

      if (ch != ')')
        throw new JsonParseException("Unexpected character (expecting closing ')' of DBRef", offset, this.lineNumber + 1, offset - lineStart + 1);

      DBRef dbRef;

      // The three-argument form takes the database name first, then the collection and the id.
      if (db != null)
        dbRef = new DBRef(db, collection, id);
      else
        dbRef = new DBRef(collection, id);

      advance();

      return dbRef;
    }
    else
    {
      throw new JsonParseException("Missing opening '(' of DBRef", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * Parses CodeWScope(function ..., {scope}), or CodeWScope(function ...), which gives an empty
   * scope. The function text must come first, and the scope is read by a nested parseDocumentBody.
   */
  protected CodeWScope parseCodeWScope() throws JsonParseException
  {
    offset += "CodeWScope".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      advance();

      skipWhiteSpace();

      if (!isEOF() && text.startsWith("function", offset))
      {
        final String func = readFunction();

        skipWhiteSpace();

        if (isEOF())
          throw new JsonParseException("Missing scope for CodeWScope", offset, this.lineNumber + 1, offset - lineStart + 1);

        char ch = text.charAt(offset);

        if (ch == ',')
        {
          advance();

          int start = offset;
          int lineNo = this.lineNumber;
          int lineStart = this.lineStart;

          // parseDocumentBody may return null at end of text, which becomes an empty scope. It may
          // also return a non-object value converted by ExtendedTypeParser, which the check below
          // rejects.
          Object obj = parseDocumentBody();

          if (obj == null)
            obj = new BasicDBObject();

          if (!(obj instanceof BSONObject))
            throw new JsonParseException("Scope must be a JSON object", start, lineNo + 1, start - lineStart + 1);

          BSONObject scope = (BSONObject) obj;

          skipWhiteSpace();

          if (isEOF() || text.charAt(offset) != ')')
            throw new JsonParseException("Missing closing ')' of CodeWScope", offset, this.lineNumber + 1, offset - this.lineStart + 1);

          advance();

          return new CodeWScope(func, scope);
        }
        else if (ch == ')')
        {
          advance();

          return new CodeWScope(func, new BasicDBObject());
        }

        throw new JsonParseException("Missing scope for CodeWScope", offset, this.lineNumber + 1, offset - lineStart + 1);
      }
      else
      {
        throw new JsonParseException("Missing function declaration of CodeWScope", offset, this.lineNumber + 1, offset - lineStart + 1);
      }
    }
    else
    {
      throw new JsonParseException("Missing opening '(' of CodeWScope", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * Parses UUID("...") with exactly one argument of 32 or 36 characters and returns it as binary
   * subtype 4, which is the standard BSON UUID subtype. Both lengths go to the same codec call.
   * Any other length, or a codec rejection, reports "must be 32-digit hex" at the argument's
   * start.
   */
  protected Binary parseUuid() throws JsonParseException
  {
    offset += "UUID".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      advance();

      skipWhiteSpace();

      int start = offset;
      int lineNo = this.lineNumber;
      int lineStart = this.lineStart;

      List<JsonArgument> args = readArguments();

      // Zero or several arguments are an error, reported at the character before the cursor left
      // by readArguments.
      if (args.size() == 0 || args.size() > 1)
        throw new JsonParseException("Illegal number of arguments for UUID", offset - 1, this.lineNumber + 1, offset - this.lineStart + 1);

      String uuidStr = args.get(0).value;

      byte[] uuidBytes;

      if (uuidStr.length() == 32)
      {
        try
        {
          uuidBytes = uuidCodec.parseBytes(uuidStr);
        }
        catch (IllegalArgumentException e)
        {
          throw new JsonParseException("UUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
        }
      }
      else if (uuidStr.length() == 36)
      {
        try
        {
          uuidBytes = uuidCodec.parseBytes(uuidStr);
        }
        catch (IllegalArgumentException e)
        {
          throw new JsonParseException("UUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
        }
      }
      else
      {
        throw new JsonParseException("UUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
      }

      return new Binary((byte) 4, uuidBytes);
    }
    else
    {
      throw new JsonParseException("Missing opening '(')", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * Parses text that is only a UUID(...) expression, after resetting the cursor and stack.
   */
  public Binary parseUuidText(String text) throws JsonParseException
  {
    reset(text);
    return parseUuid();
  }


  /**
   * Parses LUUID("...") the same way as UUID, but wraps the bytes, unchanged, as binary subtype 3,
   * the legacy UUID subtype.
   */
  protected Binary parseLUuid() throws JsonParseException
  {
    offset += "LUUID".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      advance();

      skipWhiteSpace();

      int start = offset;
      int lineNo = this.lineNumber;
      int lineStart = this.lineStart;

      List<JsonArgument> args = readArguments();

      if (args.size() == 0 || args.size() > 1)
        throw new JsonParseException("Illegal number of arguments for LUUID", offset - 1, this.lineNumber + 1, offset - this.lineStart + 1);

      String uuidStr = args.get(0).value;

      byte[] uuidBytes;

      if (uuidStr.length() == 32 || uuidStr.length() == 36)
      {
        try
        {
          uuidBytes = uuidCodec.parseBytes(uuidStr);
        }
        catch (IllegalArgumentException e)
        {
          throw new JsonParseException("LUUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
        }
      }
      else
      {
        throw new JsonParseException("LUUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
      }

      return new Binary((byte) 3, uuidBytes);
    }
    else
    {
      throw new JsonParseException("Missing opening '(')", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * Parses text that is only an LUUID(...) expression.
   */
  public Binary parseLUuidText(String text) throws JsonParseException
  {
    reset(text);
    return parseLUuid();
  }


  /**
   * Parses JUUID("...") like LUUID, but reorders the bytes with UuidUtils.swapJUuidBytes before
   * wrapping them as subtype 3. The swap is inside the try, so an IllegalArgumentException from it
   * is also reported as "must be 32-digit hex".
   */
  protected Binary parseJUuid() throws JsonParseException
  {
    offset += "JUUID".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      advance();

      skipWhiteSpace();

      int start = offset;
      int lineNo = this.lineNumber;
      int lineStart = this.lineStart;

      List<JsonArgument> args = readArguments();

      if (args.size() == 0 || args.size() > 1)
        throw new JsonParseException("Illegal number of arguments for JUUID", offset - 1, this.lineNumber + 1, offset - this.lineStart + 1);

      String uuidStr = args.get(0).value;

      byte[] uuidBytes;

      if (uuidStr.length() == 32 || uuidStr.length() == 36)
      {
        try
        {
          uuidBytes = uuidCodec.parseBytes(uuidStr);

          UuidUtils.swapJUuidBytes(uuidBytes);
        }
        catch (IllegalArgumentException e)
        {
          throw new JsonParseException("JUUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
        }
      }
      else
      {
        throw new JsonParseException("JUUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
      }

      return new Binary((byte) 3, uuidBytes);
    }
    else
    {
      throw new JsonParseException("Missing opening '(')", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * Parses text that is only a JUUID(...) expression.
   */
  public Binary parseJUuidText(String text) throws JsonParseException
  {
    reset(text);

    return parseJUuid();
  }


  /**
   * Parses CSUUID("...") like JUUID, but reorders the bytes with UuidUtils.swapCsUuidBytes before
   * wrapping them as subtype 3.
   */
  protected Binary parseCSUuid() throws JsonParseException
  {
    offset += "CSUUID".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      advance();

      skipWhiteSpace();

      int start = offset;
      int lineNo = this.lineNumber;
      int lineStart = this.lineStart;

      List<JsonArgument> args = readArguments();

      if (args.size() == 0 || args.size() > 1)
        throw new JsonParseException("Illegal number of arguments for CSUUID", offset - 1, this.lineNumber + 1, offset - this.lineStart + 1);

      String uuidStr = args.get(0).value;

      byte[] uuidBytes;

      if (uuidStr.length() == 32 || uuidStr.length() == 36)
      {
        try
        {
          uuidBytes = uuidCodec.parseBytes(uuidStr);

          UuidUtils.swapCsUuidBytes(uuidBytes);
        }
        catch (IllegalArgumentException e)
        {
          throw new JsonParseException("CSUUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
        }
      }
      else
      {
        throw new JsonParseException("CSUUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
      }

      return new Binary((byte) 3, uuidBytes);
    }
    else
    {
      throw new JsonParseException("Missing opening '(')", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * Parses text that is only a CSUUID(...) expression.
   */
  public Binary parseCSUuidText(String text) throws JsonParseException
  {
    reset(text);
    return parseCSUuid();
  }


  /**
   * Parses PYUUID("...") like LUUID, but passes the bytes through UuidUtils.passThrough before
   * wrapping them as subtype 3.
   */
  protected Binary parsePYUuid() throws JsonParseException
  {
    offset += "PYUUID".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      advance();

      skipWhiteSpace();

      int start = offset;
      int lineNo = this.lineNumber;
      int lineStart = this.lineStart;

      List<JsonArgument> args = readArguments();

      if (args.size() == 0 || args.size() > 1)
        throw new JsonParseException("Illegal number of arguments for PYUUID", offset - 1, this.lineNumber + 1, offset - this.lineStart + 1);

      String uuidStr = args.get(0).value;

      byte[] uuidBytes;

      if (uuidStr.length() == 32 || uuidStr.length() == 36)
      {
        try
        {
          uuidBytes = uuidCodec.parseBytes(uuidStr);

          UuidUtils.passThrough(uuidBytes);
        }
        catch (IllegalArgumentException e)
        {
          throw new JsonParseException("PYUUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
        }
      }
      else
      {
        throw new JsonParseException("PYUUID must be 32-digit hex", start, lineNo + 1, start - lineStart + 1);
      }

      return new Binary((byte) 3, uuidBytes);
    }
    else
    {
      throw new JsonParseException("Missing opening '(')", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * Parses text that is only a PYUUID(...) expression.
   */
  public Binary parsePYUuidText(String text) throws JsonParseException
  {
    reset(text);
    return parsePYUuid();
  }


  /**
   * Sets up the cursor by hand instead of calling reset, with skipComments false, unlike
   * parseObject. The text is read from offset 0 by readRegex, so it is expected to begin with the
   * regex itself.
   */
  public Pattern parsePattern(String text) throws JsonParseException
  {
    containerStack = new ArrayList();
    this.text = text;
    this.offset = 0;
    this.stringDelimiter = '\0';
    this.inLineComment = this.inBlockComment = false;
    this.skipComments = false;
    this.lineStart = 0;
    this.lineNumber = 0;

    return readRegex();
  }


  /**
   * Parses a string of the form <code>Timestamp(time, inc)</code>.
   *
   * @param text the text to parse
   * @return the timestamp, or null if the text cannot be parsed
   */
  public static BSONTimestamp parseTimestamp(String text)
  {
    // Uses a fresh parser with only offset and text set; containerStack stays unset, and
    // parseTimestampValue does not use it.
    JsonParser parser = new JsonParser();

    parser.offset = 0;
    parser.text = text;

    try
    {
      return parser.parseTimestampValue();
    }
    catch (Exception e)
    {
      // Every failure, including malformed text, gives null instead of an exception.
      return null;
    }
  }


  /**
   * Parses a string of the form:
   * <pre>
   * Timestamp(time, inc)
   * </pre>
   * where: <code>time</code> is epoch time in seconds and <code>inc</code>
   * is of type "number".
   */
  protected BSONTimestamp parseTimestampValue() throws JsonParseException
  {
    // Timestamp() gives new BSONTimestamp(), one argument gives (time, 0), two give (time, inc),
    // and more than two are an error. Both parts go through Integer.parseInt, so "1.5", or a value
    // above 2147483647 such as 4294967295, is reported as a bad number.
    offset += "Timestamp".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      int time = 0;
      int inc = 0;

      advance();

      List<JsonArgument> args = readArguments();

      if (args.size() == 0)
        return new BSONTimestamp();

      if (args.size() > 2)
        throw new JsonParseException("Too many parameters", offset - 1, lineNumber + 1, offset - lineStart + 1);

      try
      {
        time = Integer.parseInt(args.get(0).value);
      }
      catch (NumberFormatException e)
      {
        throw new JsonParseException("Bad number for Timestamp", offset - 1, lineNumber + 1, offset - lineStart + 1);
      }

      if (args.size() == 1)
        return new BSONTimestamp(time, 0);

      try
      {
        inc = Integer.parseInt(args.get(1).value);
      }
      catch (NumberFormatException e)
      {
        throw new JsonParseException("Bad number for the inc component of the Timestamp", offset - 1, lineNumber + 1, offset - lineStart + 1);
      }

      return new BSONTimestamp(time, inc);
    }
    else
    {
      throw new JsonParseException("Expecting a '(' for Timestamp", offset, lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * ObjectId() creates a new id. A single argument must be quoted and is passed to the ObjectId
   * string constructor. Its IllegalArgumentException, like the one thrown here for an unquoted
   * argument, becomes a JsonParseException at the argument's start, with the message appended.
   */
  protected ObjectId parseObjectId() throws JsonParseException
  {
    offset += "ObjectId".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      advance();

      int start = offset;

      int lineNo = this.lineNumber;
      int lineStart = this.lineStart;

      List<JsonArgument> args = readArguments();

      if (args.size() == 0)
        return new ObjectId();

      if (args.size() > 1)
        throw new JsonParseException("Too many parameters", offset - 1, this.lineNumber + 1, offset - this.lineStart + 1);

      try
      {
        if (!args.get(0).isString)
          throw new IllegalArgumentException("argument should be a String");

        return new ObjectId(args.get(0).value);
      }
      catch (IllegalArgumentException e)
      {
        throw new JsonParseException("Illegal ObjectId: " + e.getMessage(), start, lineNo + 1, start - lineStart + 1);
      }
    }
    else
    {
      throw new JsonParseException("Expecting a '(' for ObjectId", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }


  /**
   * Parses Symbol("name"). Only a double quote may open the name, even though parseElement's
   * readString branch also accepts single quotes.
   */
  protected Symbol parseSymbol() throws JsonParseException
  {
    offset += "Symbol".length();

    skipWhiteSpace();

    if (!isEOF() && text.charAt(offset) == '(')
    {
      advance();

      int start = offset;

      int lineNo = this.lineNumber;
      int lineStart = this.lineStart;

      skipWhiteSpace();

      if (isEOF())
        throw new JsonParseException("Unterminated Symbol", start, lineNo + 1, start - lineStart + 1);

      if (text.charAt(offset) != '\"')
        throw new JsonParseException("Missing opening \" for Symbol", offset, this.lineNumber + 1, offset - this.lineStart + 1);

      String name = readString();

      skipWhiteSpace();

      if (isEOF() || text.charAt(offset) != ')')
        throw new JsonParseException("Missing closing ')' for Symbol", offset, this.lineNumber + 1, offset - this.lineStart + 1);

      advance();

      return new Symbol(name);
    }
    else
    {
      throw new JsonParseException("Expecting a '(' for Symbol", offset, this.lineNumber + 1, offset - lineStart + 1);
    }
  }
}
