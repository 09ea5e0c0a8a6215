/*
 * Groups a source map, a target map and a name, all set by the constructor, with start and end
 * offsets that begin at zero.
 */
package t3.utils.json.bson;

import org.bson.BSONObject;

class ParseContext
{
    BSONObject sourceObject;
    BSONObject targetObject;
    String name;

    protected   ParseContext( BSONObject source_object, BSONObject target_object, String name )
    {
        sourceObject = source_object;
        targetObject = target_object;
        this.name = name;
    }

    int startOffset = 0;
    int endOffset = 0;
}
