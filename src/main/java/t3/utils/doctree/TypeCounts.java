/*
 * Per-node tally, attached by Database.mergeInto, of how often each field type occurred.
 */
package t3.utils.doctree;

import java.util.HashMap;
import java.util.Map;

import app.utils.document.FieldType;

public class TypeCounts {
  public final Map<FieldType, Long> counts = new HashMap<>();

}
