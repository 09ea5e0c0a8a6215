package t3.utils.json.bson;

import org.bson.BSONObject;

/**
 * An object or array being filled by the parser, with the place it is stored in its parent and
 * the counts used to check the commas between its elements.
 */
class ScopeContext
{
    final Object container;
    final BSONObject parent;
    final String name;

    int elementCount = 0;
    int commaCount = 0;

    ScopeContext( Object container, BSONObject parent, String name )
    {
        this.container = container;
        this.parent = parent;
        this.name = name;
    }
}
