/*
 * Creates a new compact or indented formatter on every call, returned as a GeneratorConfig.
 */
package t3.utils.json.format;

public class SettingsFactory
{
    public static GeneratorConfig createCompact() {
        return new CompactFormatter();
    }

    public static GeneratorConfig createIndented() {
        return new IndentedFormatter();
    }
}
