/*
 * Pairs an object-literal property node with its slice of source text and keeps the property
 * name's text as written in the source.
 */
package t3.utils.cursor.walk;

public class PropertySource
{
    public final String source;
    public final PropertyExpressionAssignmentContext node;
    public final String propertyName;

    public PropertySource(PropertyExpressionAssignmentContext propertyNode, String source)
    {
        this.source = source;
        node = propertyNode;
        propertyName = propertyNode.propertyName().getText();
    }
}
