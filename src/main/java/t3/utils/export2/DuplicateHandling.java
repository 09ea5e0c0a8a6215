/*
 * Four duplicate-handling modes, with DEFAULT declared first and so at ordinal zero.
 */
package t3.utils.export2;

public enum DuplicateHandling {

    DEFAULT,
    REPLACE_ONLY,
    CREATE_DIFFERENT,
    NO_REPLACE;
}
