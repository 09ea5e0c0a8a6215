/*
 * Checks how DocumentComparisons marks the fields of a source and target document pair with sync
 * states, and how a list of ignored field specs changes the result. Documents are converted from
 * driver objects, compared, and then each field's state and its link to the matching field on the
 * other side are read back.
 */
package t3.comparison;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;

import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.SyncState;
import t3.config.FieldSpec;
import t3.config.FieldSpecList;
import t3.config.MatchType;
import t3.utils.codec.DocumentConverter;

/** Field marks of a compared document pair, as the Differences tab builds and colours them. */
class DocumentComparisonsTest {

    /**
     * One spec that matches the given field only as a path from the document root.
     */
    private static FieldSpecList ignoring(String field) {
        FieldSpecList ignored = new FieldSpecList();
        ignored.add(new FieldSpec(field, MatchType.ABSOLUTE_PATH));
        return ignored;
    }

    private static BasicDBList list(Object... values) {
        BasicDBList list = new BasicDBList();
        for (Object value : values) {
            list.add(value);
        }
        return list;
    }

    @Test
    void marksDifferingAndOneSidedFieldsButNotIgnoredOnes() {
        // Against the target, qty differs, tags loses its last element, note differs but is
        // ignored, and extra exists only in the target.
        Document2 source = DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("name", "a").append("qty", 1)
                .append("tags", list(1, 2, 3)).append("note", "x"), "1");
        Document2 target = DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("name", "a").append("qty", 2)
                .append("tags", list(1, 2)).append("note", "y").append("extra", true), "1");

        assertTrue(DocumentComparisons.documentsDiffer(source, target, ignoring("note")));

        // A differing field is marked on each side with its own state and points at the field on
        // the other side.
        assertEquals(SyncState.DIFFERING_SOURCE_SIDE, source.getField("qty").getSyncState());
        assertEquals(SyncState.DIFFERING_TARGET_SIDE, target.getField("qty").getSyncState());
        assertSame(target.getField("qty"), source.getField("qty").getCounterpart());
        assertEquals(SyncState.IDENTICAL, source.getField("name").getSyncState());
        // note holds "x" against "y", yet both sides read IDENTICAL because the spec ignores it.
        assertEquals(SyncState.IDENTICAL, source.getField("note").getSyncState());
        assertEquals(SyncState.IDENTICAL, target.getField("note").getSyncState());

        ArrayField tags = (ArrayField) source.getField("tags");
        // tags [1,2,3] against [1,2]: the array is marked as differing, index 1 matches, and index
        // 2 exists only in the source.
        assertEquals(SyncState.DIFFERING_SOURCE_SIDE, tags.getSyncState());
        assertEquals(SyncState.IDENTICAL, tags.getElementAt(1).getSyncState());
        assertEquals(SyncState.SOURCE_ONLY_SOURCE_SIDE, tags.getElementAt(2).getSyncState());
        assertEquals(SyncState.TARGET_ONLY_TARGET_SIDE, target.getField("extra").getSyncState());
    }

    @Test
    void documentsDifferingOnlyInIgnoredFieldsAreEqual() {
        Document2 source = DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("note", "x"), "1");
        Document2 target = DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("note", "y"), "1");

        // Only the ignored note differs, so the pair does not differ.
        assertFalse(DocumentComparisons.documentsDiffer(source, target, ignoring("note")));
        // the Differences tab lists such a pair as identical
        assertEquals(SyncState.IDENTICAL, source.getSyncState());
        // With an empty ignore list, note is compared and the same pair now differs.
        assertTrue(DocumentComparisons.documentsDiffer(source, target, new FieldSpecList()));
    }
}
