/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package t3.utils.json.model;

public class WriterBase {

}
