/*
 * Checks database, collection and combined namespace names against length and character rules;
 * isValidNamespace applies both single-name checks before the combined length check.
 */
package app.utils;

import com.google.common.primitives.Chars;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class NamespaceValidator {

  private static final List FORBIDDEN_CHARS = Chars.asList("\0/\\. \"$*<>:|?".toCharArray());

  private NamespaceValidator() {}

  public static boolean isValidDatabaseName(String name) {
    if (name == null) return false;
    // Lengths count UTF-16 chars: a name must have 1 to 63 of them and none of the forbidden
    // characters.
    if (name.isEmpty() || name.length() >= 64) return false;
    for (int i = 0; i < name.length(); i++)
      if (FORBIDDEN_CHARS.contains(name.charAt(i)))
        return false;

    return true;
  }

  public static boolean isValidCollectionName(String name) {
    if (name == null) return false;
    if (name.length() > 120) return false;
    if (name.contains("$") || name.contains("\0")) return false;
    if (name.isEmpty()) return false;
    return true;
  }

  public static boolean isValidNamespace(String databaseName, String collectionName) {
    if (!isValidDatabaseName(databaseName)) return false;
    if (!isValidCollectionName(collectionName)) return false;
    // The joined name must encode to at most 120 UTF-8 bytes: database "a" with a 118-char ASCII
    // collection gives 120 and passes, while 119 chars fail.
    String ns = databaseName + "." + collectionName;
    // byte count of the encoded namespace, not the backing array's capacity
    return StandardCharsets.UTF_8.encode(ns).remaining() <= 120;
  }
}
