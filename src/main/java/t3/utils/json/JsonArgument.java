/*
 * Holds one function-call argument's text and whether it was quoted.
 */
package t3.utils.json;

public class JsonArgument
{
    public String value;
    public boolean isString;

    protected JsonArgument()
    {
    }
}
