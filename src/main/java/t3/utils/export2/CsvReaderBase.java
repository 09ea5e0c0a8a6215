/*
 * Reads CSV text through Apache Commons CSV and turns each record into a Document2. Dotted header
 * names become nested objects, and a dotted prefix followed by contiguous integer indexes becomes
 * an array. Callers call init before run or the preview readers, because init builds the parser
 * and headers they use. If that setup fails, the reader falls back to single-column mode, where
 * each raw line becomes one field. run feeds buffered pending records, then the remaining parser
 * records, through buildDocument to the onDocument hook. The shared CsvFormat carries both the
 * options and the mode that was chosen.
 */
package t3.utils.export2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.math3.util.Pair;
import org.bson.types.Decimal128;
import org.bson.types.ObjectId;
import org.joda.time.DateTime;
import org.pmw.tinylog.Logger;

import app.utils.NumberUtils;
import app.utils.TextUtils;
import app.utils.document.ArrayField;
import app.utils.document.CompositeField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;
import t3.utils.export.conflict.CsvFormat;
import t3.utils.export.conflict.DisplayMode;
import t3.utils.json.ShellJsonParser;

public class CsvReaderBase {

    /**
     * Shared with the caller and written to here (parseError, headerNames, noNestedFields), so the
     * caller sees which mode and header names were chosen.
     */
    protected final CsvFormat settings;

    /**
     * Built by openCsvParser over reader; in single-column mode the reader is read directly with
     * readLine instead.
     */
    protected CSVParser csvParser;
    protected CSVFormat csvFormat;
    protected BufferedReader reader;
    /**
     * Number of columns buildDocument loops over; a record may hold fewer values than this.
     */
    private int headerCount;
    /**
     * Position i holds the name of column i; without a header line the names are Field_0, Field_1
     * and so on.
     */
    private List headers = null;
    /**
     * Records already taken from the parser that must be emitted before it continues; without a
     * header line this holds the first record, consumed to count the columns.
     */
    private List pendingRecords = new ArrayList();
    /**
     * Character position of the last imported record, or in raw mode a running sum of line lengths
     * without line terminators.
     */
    private long offset;

    /**
     * Maps each dotted prefix whose children are the integers 0..n-1 to a map from index to header
     * position; built only when a header line is read, otherwise null.
     */
    private Map nestedIndexes;

    /**
     * Replaces names and count only; nestedIndexes is not rebuilt from the new names.
     */
    public void setHeaders(ArrayList headers2) {
        this.headers = headers2;
        this.headerCount = headers2.size();
    }
    
    public List getHeaders() {
        return headers;
    }

    public void setParseError(boolean parseError) {
        settings.parseError = parseError;
    }

    public CsvReaderBase(Reader fileReader){
        this(fileReader, new CsvFormat());
    }

    public boolean isParseError() {
        return settings.parseError;
    }

    public CsvReaderBase(Reader fileReader, CsvFormat settings){
        this.reader = new BufferedReader(fileReader);
        this.settings = settings;
    }

    /**
     * parseError is raised first and cleared only after the headers are read, so if building the
     * parser or reading headers throws, the flag stays true and later calls take the raw-line
     * path.
     */
    protected void openCsvParser() throws IOException {
        settings.parseError = true;
        pendingRecords.clear();
        csvFormat = CSVFormat.DEFAULT;
        csvFormat = csvFormat.withDelimiter(settings.delimiter);
        csvFormat = csvFormat.withQuote(settings.encapsulator);
        if (settings.escapeControlChars)
            csvFormat = csvFormat.withEscape('\\');
        // withHeader() with no names makes the parser take the first record as the header row.
        if (!settings.noHeader)
            csvFormat = csvFormat.withHeader();
        csvParser = new CSVParser(reader, csvFormat);
        readHeaders();
        settings.parseError = false;
    }

    /**
     * Fallback when the CSV cannot be parsed: every line becomes a single column
     * @throws IOException 
     */
    protected void useSingleColumnHeader() throws IOException {
        // noNestedFields makes putValue flatten a dotted header name with underscores instead of
        // nesting it.
        settings.parseError = true;
        settings.noNestedFields = true;
        pendingRecords.clear();
        headerCount = 1;
        headers = new ArrayList<>();
        if (settings.noHeader)
            headers.add("Field_0");
        else
            headers.add(readLines(1).get(0));
        settings.headerNames = headers;
    }

    /**
     * Only an IOException from setup, including a header that cannot be read, switches to
     * single-column mode; any other exception propagates.
     */
    public void init() throws IOException {
        pendingRecords.clear();
        try {
            openCsvParser();
        } catch (IOException e) {
            useSingleColumnHeader();
        }
    }

    private void readHeaders() throws IOException {
        assert(csvParser!=null && csvFormat!=null && this.reader!=null);
        // Without a header line the first record is pulled to learn the column count, so it is
        // kept in pendingRecords for import; empty input gives NoSuchElementException, wrapped so
        // init falls back.
        if (settings.noHeader) {
            CSVRecord record;
            try {
                record = csvParser.iterator().next();
                pendingRecords.add(record);
                headerCount = record.size();
                headers = new ArrayList<>(headerCount);
                for (int i = 0; i < headerCount; i++)
                    headers.add("Field_" + i);
            } catch (NoSuchElementException e) {
                throw new IOException(e);
            }
        } else {
            // The header map goes from column name to column index.
            Map headerMap = csvParser.getHeaderMap();
            if (headerMap == null)
                throw new IOException("Cannot parse header");
            headerCount = headerMap.size();
            headers = new ArrayList<>(headerCount);
            Set<Map.Entry> headerEntrySet = headerMap.entrySet();
            for (Map.Entry pair: headerEntrySet) {
                String key = normalizeValue((String)pair.getKey());
                Integer value = (Integer)pair.getValue();
                // Inserting at the column index puts each name at its position;
                // ArrayList.add(index, ...) needs every index to be no greater than the current
                // list size when it arrives.
                headers.add(value, key);
            }
            // Array detection is enabled only here, so files without a header line are never
            // nested by index.
            nestedIndexes = buildNestedIndexMap(headers);
        }
        assert(headers != null);
        this.settings.headerNames = headers;
    }

    /**
     * Pending records go first, then the rest of the parser. An InterruptedException propagates.
     * Any other exception ends the import and is rethrown. The reader is closed in every case.
     */
    public void run() throws InterruptedException {
        assert(headers != null);
        int errors = 0;
        // In raw mode the whole input is read line by line; useSingleColumnHeader cleared
        // pendingRecords, so none are expected.
        if(settings.parseError) {
            assert(pendingRecords.isEmpty());
            importRawLines();
            return;
        }
        try {
            for(Object aRecord: pendingRecords) {
                CSVRecord record = (CSVRecord) aRecord;
                if(Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException("CSV document importer is interrupted");
                }
                importRecord(record);
            }
            pendingRecords.clear();
            // The parser continues after the records already consumed into pendingRecords or by
            // the preview readers.
            for(Object object: csvParser) {
                CSVRecord record = (CSVRecord) object;
                importRecord(record);
            }
        } catch (InterruptedException ex) {
            throw ex;
        } catch (Exception e) {
            errors++;
            throw e;
        } finally {
            close();
        }
    }

    /**
     * Each line becomes a document whose single field is named by headers.get(0); an IOException
     * is rethrown unchecked.
     */
    public void importRawLines() throws InterruptedException {
        try {
            String line;
            while((line = reader.readLine())!=null) {
                Document2 document = new Document2();
                putValue(document, (String) headers.get(0), line);
                onDocument(document);
                offset += line.length();
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    void importRecord(CSVRecord record) throws InterruptedException {
        Document2 document = buildDocument(record);
        // The offset is set before onDocument so the hook can read getOffset for this record.
        offset = record.getCharacterPosition();
        onDocument(document);
    }

    /**
     * Builds one document from a record; columns flagged in arrayFlags or nestedFlags are skipped.
     */
    Document2 buildDocument(CSVRecord record) {
        Document2 document = new Document2();
        for (int i = 0; i < headerCount; i++) {
            if(settings.arrayFlags != null && settings.arrayFlags[i]) {
                continue;
            }
            if(settings.nestedFlags != null && settings.nestedFlags[i]) {
                continue;
            }
            // A short record leaves the missing columns to the empty-field strategy.
            if(i >= record.size()) {
                settings.emptyFieldStrategy.addFieldToDocument(headers, document, i);
                continue;
            }
            // Empty values are dropped only under EXCLUDE; any other strategy still adds the
            // field.
            if (!record.get(i).isEmpty() || settings.emptyFieldStrategy != DisplayMode.EXCLUDE) {
                String fieldName = (String) headers.get(i);
                // Example: headers a.0.x and a.1.x give nestedIndexes an entry for "a", so these
                // columns go to putNestedValue and build an array a of two objects.
                if (!settings.noArrays && isNestedField(fieldName)) {
                    putNestedValue(document, fieldName, record);
                } else {
                    putValue(document, fieldName, normalizeValue(record.get(i)));
                }
            }
        }
        // Array elements left as objects with no fields, for example when both of their values
        // were empty and excluded, are removed.
        if(!settings.noArrays)
            removeEmptyArrayObjects(document);
        return document;
    }

    /**
     * Строит документ; если запись не удалось преобразовать, возвращает документ с текстом ошибки
     * @param record
     * @return 
     */
    Document2 buildDocumentOrError(CSVRecord record) {
        Document2 document;
        try{
            document = buildDocument(record);
        } catch(Exception e){
            document = new Document2();
            DocumentField error = new DocumentField("error", FieldType.STRING, e.getLocalizedMessage() + "\n" +
            "The document will ignored during import");
            document.addField(error);
        }
        return document;
    }

    /**
     * True when any dotted prefix of the name is an indexed prefix; "a.0.x" has the prefixes "a"
     * and "a.0", and a name without dots has none and gives false.
     */
    private boolean isNestedField(String fieldName) {
        Stream stream = getPathPrefixes(fieldName).stream();
        Set paths = (Set) stream.collect(Collectors.toSet());
        if(nestedIndexes == null || paths.isEmpty()) {
            return false;
        }
        paths.retainAll(nestedIndexes.keySet());
        if(paths.isEmpty()) {
            return false;
        }
        return true;
    }

    private boolean isNestedPath(String path) {
        if(nestedIndexes == null) {
            return false;
        }
        return nestedIndexes.containsKey(path);
    }

    /**
     * Hook called once per built document by run and importRawLines; does nothing here, and an
     * override may throw InterruptedException to stop the import.
     */
    protected void onDocument(Document2 doc) throws InterruptedException {}

    /**
     * Walks every key part except the last, tracking the path so far, for example "a" then "a.0"
     * for "a.0.x". It creates an array sized to the prefix's index count when that path is an
     * indexed prefix, and an object otherwise.
     */
    void putNestedValue(Document2 document, String key, CSVRecord record) {
        assert(document != null);
        
        CompositeField current = document;
        String[] keys = key.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            final String next = keys[i];
            DocumentField io = current.getChild(next);
            
            final String partOfThePath = joinPath(keys, 0, i);
            if (io == null) {
                if (isNestedPath(partOfThePath)) {
                    Integer pathSize = ((Map) nestedIndexes.get(partOfThePath)).size();
                    io = new ArrayField(next, pathSize);
                } else {
                    io = new ObjectNode(next);
                }
                // An object parent takes the child by name; an array parent takes it at the slot
                // named by the index text.
                if(current instanceof ObjectNode) {
                    ((ObjectNode)current).addField(io);
                } else if(current instanceof ArrayField) {
                    ((ArrayField)current).setElement(next, io);
                }
            }
            // If the parent is an array and this path is itself an indexed prefix but the child
            // found is an object, the child is replaced by a fresh array of the prefix's index
            // count.
            if(current.getFieldType() == FieldType.ARRAY && isNestedPath(partOfThePath) && io.getFieldType() == FieldType.OBJECT) {
                Integer pathSize = ((Map) nestedIndexes.get(partOfThePath)).size();
                io = new ArrayField("placeholder", pathSize);
                ((ArrayField)current).setElement(next, io);
            }
            if(io.getFieldType() == FieldType.ARRAY) {
                current = (ArrayField) io;
                continue;
            }
            if(io.getFieldType() == FieldType.OBJECT) {
                current = (ObjectNode) io;
                continue;
            }
            // Only arrays and objects can be walked into; a plain value in the middle of the path
            // ends the record with an exception.
            throw new RuntimeException("Logic error: unexpected child element type " + io.getFieldType());
        }
        if(current != null) {
            String last = keys[keys.length-1];
            // The value is fetched by the full header name, which needs the header map that only
            // header mode sets up.
            String value = normalizeValue(record.get(key));
            FieldType fieldType = FieldType.STRING;
            Object fieldValue = value;
            if (settings.fieldTypes != null) {
                int i = headers.indexOf(key);
                FieldType type = settings.fieldTypes[i];
                Optional<Pair<FieldType, Object>> pairOptional = parseTypedOptional(type , value, this.settings.emptyFieldStrategy);
                // An empty value for which the strategy gives no pair leaves the field out.
                if (!pairOptional.isPresent())
                    return;
                fieldType = pairOptional.get().getFirst();
                fieldValue = pairOptional.get().getSecond();
            }
            // Under an object the field is named by the last key part.
            if(current.getFieldType() == FieldType.OBJECT) {
                ObjectNode io = (ObjectNode)current;
                DocumentField f = new DocumentField(keys[keys.length - 1], fieldType, fieldValue);
                io.addField(f);
                return;
            }
            // Under an array the last key part is the index, and the element is set at that slot.
            if(current.getFieldType() == FieldType.ARRAY) {
                String partOfThePath = joinPath(keys, 0, keys.length - 2);
                int indexOfArray = Integer.parseInt(last);
                Map map = (Map) nestedIndexes.get(partOfThePath);
                int index = (int) map.get(indexOfArray);
                ((ArrayField) current).setElement(last, new DocumentField("irrelevant", fieldType, fieldValue));
                return;
            }
        }
    }

    /**
     * With fieldTypes set, the type comes from the header's position. A name missing from headers,
     * or an empty value for which the strategy gives no pair, adds nothing.
     */
    void putValue(Document2 document, String key, String value) {
        assert(document != null);
        FieldType fieldType = FieldType.STRING;
        Object fieldValue = value;
        if (settings.fieldTypes != null) {
            assert(headers != null);
            int i = headers.indexOf(key);
            // надо разобраться, почему это происходит
            if(i==-1){
                return;
            }
            FieldType type = settings.fieldTypes[i];
            Optional<Pair<FieldType, Object>> pairOptional = parseTypedOptional(type , value, this.settings.emptyFieldStrategy);
            if (pairOptional.isPresent()) {
                fieldType = pairOptional.get().getFirst();
                fieldValue = pairOptional.get().getSecond();
            } else {
                return;
            }
        }
        // fieldNames renames the field by the same header position.
        String newKey = settings.fieldNames == null ? key : (String) settings.fieldNames.get(headers.indexOf(key));
        if (!newKey.contains(".")) {
            DocumentField f = new DocumentField(newKey, fieldType, fieldValue);
            document.addField(f);
            return;
        }
        if(settings.noNestedFields){
            // Example: "a.b" is stored flat as "a_b".
            document.addField(new DocumentField(newKey.replaceAll("\\.", "_"), fieldType, fieldValue));
            return;
        }
        // Reuses or creates one object per middle part; if a middle part is already a plain value,
        // for example header "a" then "a.b", it throws IllegalArgumentException.
        String[] keys = newKey.split("\\.");
        ObjectNode io = document;
        for (int i = 0; i < keys.length - 1; i++) {
            String next = keys[i];
            DocumentField o = io.getChild(next);
            if (o == null) {
                o = new ObjectNode(next);
                io.addField(o);
            }
            if (o instanceof ObjectNode) {
                io = (ObjectNode) o;
            } else
                throw new IllegalArgumentException("Cannot create JSON");
        }
        if(io != null) {
            io.addField(new DocumentField(keys[keys.length - 1], fieldType, fieldValue));
        }
    }

    /**
     * Each dotted prefix of each header is examined once and kept only if its index map is
     * contiguous. Example: ["a.0","a.1","b.x"] gives "a" mapped to {0:0, 1:1}; "b" is dropped
     * because "x" is not an integer.
     */
    protected static Map buildNestedIndexMap(List headers) {
        Map m = new HashMap();
        for(Object objectHeader: headers) {
            String currentHeader = (String) objectHeader;
            Collection<String> prefixes = getPathPrefixes(currentHeader);
            if(prefixes.isEmpty()) continue;
            for(String prefix: prefixes) {
                if(m.containsKey(prefix)) continue;
                Map indexMap = collectIndexes(prefix, headers);
                if(!isContiguousIndexMap(indexMap)) {
                    continue;
                }
                m.put(prefix, indexMap);
            }
        }
        return m;
    }

    /**
     * A null list counts as valid. A name is rejected if it starts or ends with a dot, contains an
     * empty part, repeats an earlier name, equals a prefix of an earlier name, or has an earlier
     * name as a prefix. Example: both ["a","a.b"] and ["a.b","a"] are invalid.
     */
    protected static boolean isValidHeaderList(List headers) {
        if(headers == null) {
            return true;
        }
        Set paths = new HashSet();
        Set existingPrefixes = new HashSet();
        for(Object objectPath: headers) {
            String currentPath = (String) objectPath;
            if(currentPath.endsWith(".") || currentPath.startsWith(".")) {
                return false;
            }
            if(existingPrefixes.contains(currentPath) || paths.contains(currentPath)) {
                return false;
            }
            Collection<String> allPrefixes = getPathPrefixes(currentPath);
            for(String prefix: allPrefixes) {
                if(prefix.endsWith(".")) {
                    return false;
                }
                if(paths.contains(prefix)) {
                    return false;
                }
                existingPrefixes.add(prefix);
            }

            paths.add(currentPath);
        }
        return true;
    }

    protected static Map collectIndexes(String prefix, List headers) {
        HashMap map = new HashMap();
        // padding counts the headers passed so far, so it is the current header's position and the
        // map goes from array index to header position.
        int padding = 0;
        // Captures the first path part after the prefix, up to the next dot or the end.
        Pattern arrayIndexPattern = Pattern.compile("(^)([^\\.]+)(\\.|$)");
        for(Object header: headers) {
            String currentPath = (String) header;
            // Only headers starting with prefix + "." count; a header equal to prefix + "." has no
            // part to match and is skipped.
            boolean pathContains = !currentPath.startsWith(prefix + ".");
            if(pathContains || (currentPath.length() <= prefix.length())) {
                padding++;
                continue;
            }
            String arrayIndexPlacePath = currentPath.substring(prefix.length() + 1, currentPath.length());
            Matcher indexMatcher = arrayIndexPattern.matcher(arrayIndexPlacePath);
            if(!indexMatcher.find()) {
                padding++;
                continue;
            }

            // Example: prefix "a" with headers ["id","a.1.x","a.0.x"] gives {1:1, 0:2}. A repeated
            // index keeps the later position, and a single non-integer part makes the whole map
            // empty.
            try {
                int arrayIndex = Integer.parseInt(indexMatcher.group(2));
                map.put(arrayIndex, padding);
            }catch(NumberFormatException e) {
                return new HashMap();
            }
            padding++;
        }
        return map;
    }
    
    /**
     * Null or empty gives false; otherwise true only when the keys are exactly 0..size-1, so
     * {0,1,2} passes while {1,2} and {0,2} fail.
     */
    protected static Boolean isContiguousIndexMap(Map indexMap) {
        if(indexMap == null || indexMap.size() == 0) return false;
        Set keys = indexMap.keySet();
        Integer noHoleCounter = 0;
        while(noHoleCounter < keys.size()) {
            if(!keys.contains(noHoleCounter)) {
                return false;
            }
            noHoleCounter++;
        }
        return true;
    }

    /**
     * One prefix per dot, each ending just before that dot: "a.b.c" gives ["a","a.b"], "a..b"
     * gives ["a","a."], and a name without dots gives an empty list.
     */
    protected static Collection<String> getPathPrefixes(String path) {
        ArrayList prefixes = new ArrayList();
        for(int i = 0; i < path.length(); i++) {
            char currentChar = path.charAt(i);
            if(currentChar == '.') {
                prefixes.add(path.substring(0, i));
            }
        }
        return prefixes;
    }

    /**
     * Joins keys[begin..endInclusive] with dots: for {"a","0","x"}, (0,1) gives "a.0". If begin is
     * past endInclusive, the result is keys[endInclusive] alone.
     */
    static String joinPath(String keys[], int begin, int endInclusive) {
        if(endInclusive >= keys.length) {
            throw new IndexOutOfBoundsException("Array is smaller than end index");
        }
        String resultKey = "";
        for(int i = begin; i < endInclusive; i++) {
            resultKey += keys[i] + ".";
        }
        resultKey += keys[endInclusive];
        return resultKey;
    }

    /**
     * Rows read here are taken from pendingRecords and the parser, so a later run continues after
     * them. Pending records do not count toward max, and a max of 0 or less never matches the
     * counter, so all remaining records are read.
     */
    public List readRawRows(int max) throws IOException {
        ArrayList rows = new ArrayList();
        if(settings.parseError) {
            readLines(max).forEach((line-> {
                ArrayList r = new ArrayList();
                r.add(line);
                rows.add(r);
            }));
            return rows;
        }

        List records = new ArrayList(pendingRecords);
        pendingRecords.clear();
        int read = 0;
        Iterator i = csvParser.iterator();
        while(i.hasNext()) {
            CSVRecord record = (CSVRecord)i.next();
            records.add(record);
            if(++read == max)
                break;
        }
        
        records.forEach((aRecord)-> {
            ArrayList r = new ArrayList();
            ((CSVRecord)aRecord).forEach((field)-> {
                r.add(field);
            });
            rows.add(r);
        });
        
        return rows;
    }

    /**
     * One counter covers both pending and parser records; each record goes through
     * buildDocumentOrError, so a bad row yields an error document.
     */
    List readDocuments(int max) {
        if(settings.parseError) {
            return readDocumentsFromLines(max);
        }
        List documents = new ArrayList();
        int read = 0;
        for(Object aRecord: pendingRecords) {
            CSVRecord record = (CSVRecord) aRecord;
            documents.add(buildDocumentOrError(record));
            if(++read == max)
                break;
        }
        pendingRecords.clear();
        Iterator i = csvParser.iterator();
        while(i.hasNext()) {
            CSVRecord record = (CSVRecord)i.next();
            documents.add(buildDocumentOrError(record));
            if(++read == max)
                break;
        }
        return documents;
    }

    /**
     * Reads up to max raw lines into one-field documents; unlike importRawLines it neither calls
     * onDocument nor moves the offset.
     */
    public List readDocumentsFromLines(int max) {
        ArrayList docs = new ArrayList();
        assert(pendingRecords.isEmpty());
        reader.lines().limit(max).forEach((line)-> {
            Document2 doc = new Document2();
            this.putValue(doc, (String) headers.get(0), line);
            docs.add(doc);
        });
        return docs;
    }

    public List readLines(int max) throws IOException {
        ArrayList list = new ArrayList();
        int read = 0;
        String str;
        // read++ is tested before readLine, so at most max lines are read and a max of 0 reads
        // none.
        while(read++ < max && (str = reader.readLine())!=null ){
            list.add(str);
        }
        return list;
    }

    /**
     * Any parse failure falls back to a STRING pair holding the original text, and so does any
     * type not listed here. Example: NUMBER_INT with "12" gives (NUMBER_INT, 12), but with "1.5"
     * gives (STRING, "1.5").
     */
    public static Pair parseTypedValue(FieldType fieldType, String value) {
        try {
            if (fieldType == FieldType.NUMBER) {
                return new Pair(FieldType.NUMBER, Double.parseDouble(value));
            }
            if (fieldType == FieldType.NUMBER_INT) {
                return new Pair(FieldType.NUMBER_INT, Integer.parseInt(value));
            }
            if (fieldType == FieldType.NUMBER_LONG) {
                return new Pair(FieldType.NUMBER_LONG, Long.parseLong(value));
            }
            if (fieldType == FieldType.NUMBER_DECIMAL) {
                return new Pair(FieldType.NUMBER_DECIMAL, Decimal128.parse(value));
            }
            if (fieldType == FieldType.BOOLEAN) {
                // Boolean.parseBoolean never throws: only "true", in any case, gives true, and any
                // other text gives false.
                return new Pair(FieldType.BOOLEAN, Boolean.parseBoolean(value));
            }
            if (fieldType == FieldType.DATE) {
                DateTime dt = ShellJsonParser.parseDateTime(value);
                // A date the shell parser cannot read stays a string.
                if(dt == null) return new Pair(FieldType.STRING, value);
                return new Pair(FieldType.DATE, new Date(dt.getMillis()));
            }
            if (fieldType == FieldType.OBJECT_ID) {
                return new Pair(FieldType.OBJECT_ID, new ObjectId(value));
            }

        } catch (Exception e) {
        }
        return new Pair(FieldType.STRING, value);
    }

    public static Optional<Pair<FieldType, Object>> parseTypedOptional(FieldType fieldType, String value, DisplayMode emptyFieldStrategy) {
        // Only an empty value can give an empty Optional, and only when the strategy returns one;
        // the caller then leaves the field out.
        if(value.isEmpty()) {
            Optional<Pair<FieldType, Object>> pair = emptyFieldStrategy.makePair();
            return pair;
        }
        return Optional.of(parseTypedValue(fieldType, value));
    }

    /**
     * For each indexed prefix, walks the document along the prefix; if the path is absent, it
     * moves on to the next prefix.
     */
    private void removeEmptyArrayObjects(Document2 document) {
        CompositeField currentField = document;
        if(this.nestedIndexes == null) {
            return;
        }
        Set indexMapSet = this.nestedIndexes.entrySet();
        Iterator mapIterator = indexMapSet.iterator();
        arrays:
        while(mapIterator.hasNext()) {
            Map.Entry nested = (Map.Entry)mapIterator.next();
            currentField = document;
            String wholePath = (String) nested.getKey();
            String path[] = wholePath.split("\\.");
            for (int i = 0; i < path.length; i++) {
                final String next = path[i];
                DocumentField io = currentField.getChild(next);
                if(io == null) {
                    continue arrays;
                }
                if(io.getFieldType() == FieldType.ARRAY) {
                    currentField = (ArrayField) io;
                    continue;
                }
                if(io.getFieldType() == FieldType.OBJECT) {
                    currentField = (ObjectNode) io;
                    continue;
                }
                // A plain value on an indexed path cannot be walked into.
                throw new RuntimeException("Logic error");
            }
            assert(currentField instanceof ArrayField);
            ArrayField array = (ArrayField) currentField;
            Map indexMap = (Map) nested.getValue();
            int size = indexMap.size();
            // Scans as many slots as the prefix has indexes and removes objects with no fields; i
            // and size step back so the element that shifts into slot i is checked next. Elements
            // that are not objects are kept.
            for(int i = 0; i < size; i++) {
                DocumentField element = array.getElementAt(i);
                if (!(element instanceof ObjectNode))
                    continue;
                if(!element.hasChildren()) {
                    array.removeElementAt(i);
                    i--;
                    size--;
                }
            }
        }
    }

    /**
     * Empty strings are skipped; true only if at least one value is present and every present
     * value parses as a date.
     */
    private static boolean isDateArray(String fieldValues[]) {
        int counter = 0;
        try {
            for (int i = 0; i < fieldValues.length; i++) {
                if (!fieldValues[i].isEmpty()) {
                    DateTime z = ShellJsonParser.parseDateTime(fieldValues[i]);
                    counter++;
                    if (z == null) {
                        return false;
                    }
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        // no useful info to infer type
        return counter > 0;
    }


    public static Optional detectNumberType(String fieldValues[]) {
        return NumberUtils.findNumberKind(fieldValues).map(NumberUtils::toFieldType);
    }


    /**
     * The ObjectId constructor throws IllegalArgumentException for text that is not a valid id;
     * true only if at least one non-empty value is present and all of them are valid.
     */
    private static boolean isObjectIdArray(String fieldValues[]) {
        int counter = 0;
        for (int i = 0; i < fieldValues.length; i++) {
            if (fieldValues[i].isEmpty()) {
                continue;
            }
            try {
                new org.bson.types.ObjectId(fieldValues[i]);
                counter++;
            } catch (IllegalArgumentException iae) {
                return false;
            }
        }
        // no useful info to infer type
        return counter > 0;
    }

    /**
     * Accepts "true" and "false" in any case; empty values are skipped, and at least one value
     * must be present.
     */
    private static boolean isBooleanArray(String fieldValues[]) {
        int counter = 0;
        for (int i = 0; i < fieldValues.length; i++) {
            if (fieldValues[i].isEmpty()) continue;
            if(fieldValues[i].toLowerCase().equals("false") || fieldValues[i].toLowerCase().equals("true")) {
                counter++;
            } else return false;
        }
        // no useful info to infer type
        return counter>0;
    }

    /**
     * Определяет тип поля на основании массива всех значений этого поля из CSV
     * @param values
     */
    static FieldType detectFieldType(String[] values) {
        Optional<FieldType> fieldType;
        // The checks run in this order and the first match wins, so a column accepted as numeric
        // is never classed as a date, ObjectId or boolean.
        fieldType = detectNumberType(values);
        if(fieldType.isPresent())
            return fieldType.get();
        if(isDateArray(values))
            return FieldType.DATE;
        if(isObjectIdArray(values))
            return FieldType.OBJECT_ID;
        if(isBooleanArray(values))
            return FieldType.BOOLEAN;
        return FieldType.STRING;
    }

    /**
     * Возвращает текущую позицию в файле
     */
    public long getOffset() {
        return offset;
    }

    /**
     * Applied to header names and cell values. trim() removes characters up to and including space
     * at both ends, while a one-sided trim is left to TextUtils.
     */
    public String normalizeValue(String value) {
        if (settings.trimLeadingSpaces && settings.trimTrailingSpaces) {
            return value.trim();
        } else if (settings.trimLeadingSpaces) {
            return TextUtils.trimLeading(value);
        } else if (settings.trimTrailingSpaces) {
            return TextUtils.trimTrailing(value);
        } else {
            return value;
        }
    }

    /**
     * Closes the parser, then the reader; an IOException is logged and not thrown, so run's
     * finally block never replaces the exception it is already propagating.
     */
    public void close() {
        try {
            if (csvParser != null) csvParser.close();
            if (reader != null) reader.close();
        } catch (IOException e) {
            Logger.warn(e);
        }
    }

}
