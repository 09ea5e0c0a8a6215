/*
 * Output styles read by writers such as TimestampSerializer, which special-case only PORTABLE.
 */
package t3.utils.json.format;

public enum OutputMode
{
    PORTABLE,
    
    READABLE, ;
}
