/*
 * Declares the scan contract that concrete databases implement and provides a static schema merge.
 * merge folds documents one at a time into a fresh Document2 through mergeInto. mergeInto walks
 * each document's fields breadth-first and creates any missing ObjectNode along each field path in
 * the target. It then tallies, in that node's TypeCounts, how often each field type was seen. The
 * done flag read by isDone starts as true.
 */
package t3.utils.doctree;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import app.utils.connman.Connection3;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;

public abstract class Database {

  public boolean done = true;

  public abstract void startScan(Connection3 c, String collection, String query, boolean breakDown,
      ScanCallback cb, Collection<String> keys, int limit);

  public abstract void startScanWith(Connection3 c, String collection, String query, int limit,
      boolean sort, ScanListener callback);

  /**
   * Convenience form of startScanWith that always passes false for sort.
   */
  public void startScanDefault(Connection3 c, String collection, String query, int limit,
      ScanListener callback) {
    startScanWith(c, collection, query, limit, false, callback);
  }

  public abstract void cancel();

  public boolean isDone() {
    return done;
  }

  /**
   * An empty collection yields an empty Document2; later documents only add nodes and counts to
   * what earlier ones built.
   */
  public static Document2 merge(Collection<Document2> c, boolean includeArrayItems) {
    Document2 tgt = new Document2();
    for (Document2 d : c) {
      mergeInto(tgt, d, includeArrayItems);
    }
    return tgt;
  }

  public static void mergeInto(Document2 tgt, Document2 doc, boolean includeArrayChildren) {
    // Fields are queued at the tail and taken from the head, so they are visited level by level.
    // Nested object fields are always queued, while array elements are queued only when
    // includeArrayChildren is true.
    LinkedList<DocumentField> elements = new LinkedList<DocumentField>();
    for (DocumentField child : doc.getFields()) {
      elements.addLast(child);
    }
    while (!elements.isEmpty()) {
      DocumentField df = elements.pop();
      List<String> ls = df.getPath();
      ObjectNode parent = tgt;
      // Walks from the target root along the field's path, reusing the existing node for each
      // segment or creating and attaching a new one, so equal paths from different documents meet
      // in one node.
      for (String el : ls) {
        ObjectNode child;
        if (parent.hasField(el)) {
          child = (ObjectNode) parent.getField(el);
        } else {
          child = new ObjectNode(parent, el);
          parent.addField(child);
        }
        parent = child;
      }
      // Example: if field a has one type in the first document and a different type in the second,
      // a's node ends with two entries, each with a count of 1.
      TypeCounts tc = parent.getOrCreateAttribute(TypeCounts.class, () -> new TypeCounts());
      tc.counts.compute(df.getType(), (fieldType, i) -> {
        if (i == null) {
          return 1L;
        } else {
          return i + 1;
        }
      });
      if (df instanceof ObjectNode) {
        ObjectNode on = (ObjectNode) df;
        for (DocumentField child : on.getFields()) {
          elements.addLast(child);
        }
      } else if (includeArrayChildren && df instanceof ArrayField) {
        ArrayField af = (ArrayField) df;
        for (DocumentField child : af.getElements()) {
          elements.addLast(child);
        }
      }
    }

  }

}
