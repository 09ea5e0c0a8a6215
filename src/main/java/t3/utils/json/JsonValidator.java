/*
 * Contract for checking JSON text, reporting failures through JsonParseException.
 */
package t3.utils.json;

public interface JsonValidator {

    boolean validateJson(String json) throws JsonParseException;

}
