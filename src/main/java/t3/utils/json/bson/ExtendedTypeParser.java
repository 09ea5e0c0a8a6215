/*
 * Recognises extended JSON wrapper maps, such as one holding only $oid or $numberLong, and turns
 * them into the matching BSON or driver value. parse tries each parser in a fixed order and
 * returns the first non-null result, or null when no parser matches. All but parseDBRef require an
 * exact key set. A wrong value type gives null, and so do the parse failures that each parser
 * catches.
 */
package t3.utils.json.bson;

import com.google.common.io.BaseEncoding;
import com.mongodb.DBRef;

import java.util.Date;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.bson.BSONObject;
import org.bson.BsonUndefined;
import org.bson.types.BSONTimestamp;
import org.bson.types.Binary;
import org.bson.types.Code;
import org.bson.types.CodeWScope;
import org.bson.types.Decimal128;
import org.bson.types.MaxKey;
import org.bson.types.MinKey;
import org.bson.types.ObjectId;
import org.joda.time.DateTime;

import app.utils.OptionFlags;

public class ExtendedTypeParser
{
    /**
     * Converts an extended JSON wrapper document into its BSON value, or null if it is none.
     */
    static Object  parse( BSONObject value )
    {
        // The chain stops at the first non-null result, and a null from every parser falls through
        // to the final null return.
        Object object;

        if ( (object = parseObjectId( value )) != null ) { return object; }
        if ( (object = parseInt( value )) != null ) { return object; }
        if ( (object = parseLong( value )) != null ) { return object; }
        if ( (object = parseDecimal( value )) != null ) { return object; }
        if ( (object = parseDate( value )) != null ) { return object; }
        if ( (object = parseBinary( value )) != null ) { return object; }
        if ( (object = parseTimestamp( value )) != null ) { return object; }
        if ( (object = parsePattern( value )) != null ) { return object; }
        if ( (object = parseDBRef( value )) != null ) { return object; }
        if ( (object = parseCode( value )) != null ) { return object; }
        if ( (object = parseCodeWScope( value )) != null ) { return object; }
        if ( (object = parseMinKey( value )) != null ) { return object; }
        if ( (object = parseMaxKey( value )) != null ) { return object; }
        if ( (object = parseUndefined( value )) != null ) { return object; }
        return null;
    }

    /**
     * Accepts only a map whose single key is $date.
     */
    static Date parseDate( BSONObject dictionary )
    {
        Date  value = null;

        // A string date goes through JsonParser.parseDateTime and gives null when that returns
        // null. A number is taken as milliseconds since the epoch, so 0 gives the epoch instant.
        // Any other type gives null.
        if ( dictionary.containsField( "$date" ) && dictionary.keySet().size() == 1 ) {
            Object date_value = dictionary.get( "$date" );
            
            if ( date_value instanceof String ) {
                DateTime date_time = JsonParser.parseDateTime( (String) date_value );

                if ( date_time != null ) {
                    value = date_time.toDate();
                }
            }
            else if ( date_value instanceof Number ) {
                value = new Date( ((Number) date_value).longValue() );
            }
        }
        
        return value;
    }

    /**
     * Needs exactly the two keys $regex and $options, and both values must be strings.
     */
    static Pattern  parsePattern( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$regex" ) && dictionary.containsField( "$options" ) &&
             dictionary.keySet().size() == 2 ) 
        {
            final Object regex_value = dictionary.get( "$regex" );
            final Object options_value = dictionary.get( "$options" );
            
            if ( regex_value instanceof String && options_value instanceof String ) {
                int  flags = 0;
                
                // Options are read left to right, and reading stops at the first letter that
                // OptionFlags maps to 0, so every letter after it is dropped. For an options
                // string whose second letter maps to 0, only the first letter's flag is kept.
                for( char option : ((String) options_value).toCharArray() ) {
                    final int option_flag = OptionFlags.getFlag( option );
                    
                    if ( option_flag == 0 ) {
                        break;
                    }
                    
                    flags |= option_flag;
                }
                
                // A source that does not compile, or flags that Pattern.compile rejects, falls
                // through the catches to the null return.
                try {
                    return Pattern.compile( (String) regex_value, flags );
                }
                catch( PatternSyntaxException ex ) {
                }
                catch( StringIndexOutOfBoundsException ex ) {
                }
                catch( IllegalArgumentException ex ) {
                }
            }
        }
        
        return null;
    }

    /**
     * Needs $timestamp alone, holding a sub-map with exactly t and i, and both must be numbers.
     */
    static BSONTimestamp  parseTimestamp( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$timestamp" ) && dictionary.keySet().size() == 1 ) {
            final Object value = dictionary.get( "$timestamp" );
            
            if ( value instanceof BSONObject ) {
                BSONObject  timestamp = (BSONObject) value;
                
                if ( timestamp.containsField( "t" ) && timestamp.containsField( "i" ) && timestamp.keySet().size() == 2 ) {
                    Object seconds = timestamp.get( "t" );
                    Object inc = timestamp.get( "i" );
                    
                    if ( seconds instanceof Number && inc instanceof Number ) {
                        // intValue narrows each number, so a long beyond int range loses its high
                        // bits.
                        return new BSONTimestamp( ((Number) seconds).intValue(), ((Number) inc).intValue() );
                    }
                }
            }
        }
        
        return null;
    }

    /**
     * Handles $code alone; because the key count must be one, a map that also holds $scope is left
     * to parseCodeWScope.
     */
    static Code  parseCode( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$code" ) && dictionary.keySet().size() == 1 ) {
            Object object = dictionary.get( "$code" );

            if ( !(object instanceof String) ) {
                return null;
            }

            dictionary.get( "$scope" );
            return new Code( (String) object );
        }

        return null;
    }

    /**
     * Needs exactly $code as a string and $scope as a sub-map; any other value types give null.
     */
    static CodeWScope  parseCodeWScope( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$code" ) && dictionary.containsField( "$scope" ) && dictionary.keySet().size() == 2 ) {
            Object object = dictionary.get( "$code" );

            if ( !(object instanceof String) ) {
                return null;
            }

            Object scope_object = dictionary.get( "$scope" );
            if ( !(scope_object instanceof BSONObject) ) {
                return null;
            }

            return new CodeWScope( (String) object, (BSONObject) scope_object );
        }

        return null;
    }

    /**
     * The number must arrive as a string, so a numeric $numberInt value gives null. Text outside
     * int range, such as "2147483648", throws NumberFormatException and also gives null.
     */
    static Integer  parseInt( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$numberInt" ) && dictionary.keySet().size() == 1 ) {
            final Object value = dictionary.get( "$numberInt" );

            if ( value instanceof String ) {
                try {
                    return Integer.parseInt( (String) value );
                }
                catch( NumberFormatException ex ) {}
            }
        }

        return null;
    }

    /**
     * Decimal text goes through Decimal128.parse; a NumberFormatException gives null, and so does
     * a non-string value.
     */
    static Decimal128  parseDecimal( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$numberDecimal" ) && dictionary.keySet().size() == 1 ) {
            final Object value = dictionary.get( "$numberDecimal" );

            if ( value instanceof String ) {
                try {
                    return Decimal128.parse( (String) value );
                }
                catch( NumberFormatException ex ) {}
            }
        }

        return null;
    }

    /**
     * The number must arrive as a string; text outside long range, or text that is not a number,
     * throws NumberFormatException and gives null.
     */
    static Long  parseLong( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$numberLong" ) && dictionary.keySet().size() == 1 ) {
            final Object value = dictionary.get( "$numberLong" );

            if ( value instanceof String ) {
                try {
                    return Long.parseLong( (String) value );
                }
                catch( NumberFormatException ex ) {}
            }
        }

        return null;
    }

    /**
     * The ObjectId constructor rejects a string that is not a valid hex id with
     * IllegalArgumentException, which gives null.
     */
    static ObjectId  parseObjectId( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$oid" ) && dictionary.keySet().size() == 1 ) {
            final Object value = dictionary.get( "$oid" );

            if ( value instanceof String ) {
                try {
                    return new ObjectId( (String) value );
                }
                catch( IllegalArgumentException ex ) {
                }
            }
        }

        return null;
    }

    /**
     * Needs exactly $binary and $type. $binary must be base64 text and $type exactly two hex
     * digits.
     */
    static Binary  parseBinary( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$binary" ) && dictionary.containsField( "$type" ) && dictionary.keySet().size() == 2 ) {
            final Object binary_value = dictionary.get( "$binary" );

            if ( !(binary_value instanceof String) ) {
                return null;
            }

            byte[] buffer;
            try {
                // Guava's base64 decoder throws on text that is not valid base64, and the broad
                // catch turns that into null.
                buffer = BaseEncoding.base64().decode( (String) binary_value );
            }
            catch( Exception ex ) {
                return null;
            }

            final Object type_value = dictionary.get( "$type" );
            if ( !(type_value instanceof String) ) {
                return null;
            }

            String type_string = (String) type_value;
            // The length check keeps the subtype to one byte. "05" parses to 5, and "ff" parses to
            // 255, which narrows to the byte -1.
            if ( type_string.length() != 2 ) {
                return null;
            }

            byte type;
            try {
                // Subtypes 0x80..0xff do not fit a signed byte literal, so parse as int and narrow
                type = (byte) Integer.parseInt( type_string, 16 );
            }
            catch( NumberFormatException ex ) {
                return null;
            }

            return new Binary( type, buffer );
        }

        return null;
    }

    /**
     * Unlike the other parsers, this one does not limit the key count: $ref and $id must be
     * present and $ref must be a string. A string $db, when given, selects the three-argument
     * DBRef with the database name first.
     */
    static DBRef  parseDBRef( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$ref" ) && dictionary.containsField( "$id" ) ) {
            Object ref_value = dictionary.get( "$ref" );

            if ( !(ref_value instanceof String) ) {
                return null;
            }

            Object db_name = dictionary.get( "$db" );
            if ( db_name != null && db_name instanceof String ) {
                return new DBRef( (String) db_name, (String) ref_value, dictionary.get( "$id" ) );
            }
            else {
                return new DBRef( (String) ref_value, dictionary.get( "$id" ) );
            }
        }

        return null;
    }

    /**
     * Only an Integer value of exactly 1 is accepted; a Long or Double 1, or any other number,
     * gives null.
     */
    static MinKey  parseMinKey( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$minKey" ) && dictionary.keySet().size() == 1 ) {
            final Object value = dictionary.get( "$minKey" );

            if ( value instanceof Integer ) {
                final int int_value = ((Integer) value).intValue();

                if ( int_value == 1 ) {
                    return new MinKey();
                }
            }
        }

        return null;
    }

    /**
     * Only an Integer value of exactly 1 is accepted; a Long or Double 1, or any other number,
     * gives null.
     */
    static MaxKey  parseMaxKey( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$maxKey" ) && dictionary.keySet().size() == 1 ) {
            final Object value = dictionary.get( "$maxKey" );

            if ( value instanceof Integer ) {
                final int int_value = ((Integer) value).intValue();

                if ( int_value == 1 ) {
                    return new MaxKey();
                }
            }
        }

        return null;
    }

    /**
     * Only Boolean true is accepted; false or a value that is not a Boolean gives null.
     */
    static BsonUndefined  parseUndefined( BSONObject dictionary )
    {
        if ( dictionary.containsField( "$undefined" ) && dictionary.keySet().size() == 1 ) {
            final Object value = dictionary.get( "$undefined" );

            if ( value instanceof Boolean ) {
                final boolean boolean_value = ((Boolean) value).booleanValue();

                if ( boolean_value == true ) {
                    return new BsonUndefined();
                }
            }
        }

        return null;
    }
}
