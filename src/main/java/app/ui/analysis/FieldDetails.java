package app.ui.analysis;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;

/**
 * A criterion for one field, either an exact value or a half-open numeric range, turned into a
 * MongoDB filter by toDbObject.
 */
public class FieldDetails
{
    /**
     * Creates a range analysis for the field.
     * @param min The minimum value
     * @param max The maximum value
     * @return the created analysis object
     */
    public static FieldDetails rangeCriteria(final double min, final double max)
    {
        FieldDetails result = new FieldDetails();
        result.minValue = min;
        result.maxValue = max;
        return result;
    }
    
    /**
     * Creates a value construct for the field.
     * @param value The exact value to be checked
     * @return the created construct
     */
    public static FieldDetails valueCriteria(final Object value)
    {
        // Make sure the value can be serialized to JSON.
        new BasicDBObject("checkValue", value).toJson();

        // The toJson call above throws if the value cannot be encoded, so a bad value fails here
        // rather than when the query is built.
        final FieldDetails result = new FieldDetails();
        result.exactValue = value;
        return result;
    }

    /**
     * Dumps the details to a Mongo construct. 
     * @param fieldName The field name
     * @return the resulting construct
     */
    public BasicDBObject toDbObject(final String fieldName)
    {
        // An exact value takes precedence over the range; a null value falls through to the range
        // form.
        if (exactValue != null)
            return new BasicDBObject(fieldName, exactValue);
        
        // The range is half-open: rangeCriteria(10, 20) on "age" gives {$and: [{age: {$gte: 10}},
        // {age: {$lt: 20}}]}, matching 10 but not 20.
        BasicDBList andList = new BasicDBList();
        andList.add(new BasicDBObject(fieldName, new BasicDBObject("$gte", minValue)));
        andList.add(new BasicDBObject(fieldName, new BasicDBObject("$lt", maxValue)));

        return new BasicDBObject("$and", andList);
    }

    /**
     * Cannot be created outside of the static factory methods.
     */
    private FieldDetails()
    {
    }

    /**
     * A single value to check.
     */
    private Object exactValue;

    /**
     * The minimum and maximum value for a range criterion.
     */
    private double minValue = Double.MIN_VALUE;
    private double maxValue = Double.MAX_VALUE;

}
