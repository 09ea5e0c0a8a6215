/*
 * Compares two document trees recursively and records the outcome on the fields themselves rather
 * than in a separate result. fieldsDiffer dispatches by kind: objects go to objectsDiffer, which
 * pairs children by name, and arrays go to listsDiffer, which pairs elements by index; both call
 * back into fieldsDiffer for each pair, while byte arrays, regex patterns and other values are
 * compared directly. Differing pairs get source-side and target-side diff states, unmatched
 * children get a presence state, and every compared pair is linked as counterparts. A difference
 * anywhere below also marks each enclosing container pair, up to the two roots.
 */
package t3.comparison;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;
import app.utils.document.SyncState;
import t3.config.FieldSpecList;

public class DocumentComparisons
{

    /**
     * Convenience form that passes an empty FieldSpecList, so no field is skipped.
     */
    public static boolean documentsDiffer(Document2 leftDocument, Document2 rightDocument)
    {
        FieldSpecList ignoredFields = new FieldSpecList();

        return documentsDiffer(leftDocument, rightDocument, ignoredFields);
    }

    /**
     * Compares the left (source) and right (target) documents and marks the differing fields on both sides.
     *
     * @param leftDocument
     * @param rightDocument
     * @param ignoredFields
     * @return whether documents differ
     */
    public static boolean documentsDiffer(Document2 leftDocument, Document2 rightDocument, FieldSpecList ignoredFields)
    {
        // The documents are handled as root fields, so each Document2 passed here must also be a
        // DocumentField or the cast fails.
        return fieldsDiffer((DocumentField) leftDocument, (DocumentField) rightDocument, ignoredFields);
    }

    /**
     * Treats a null list as ignoring nothing; matching is on the field's path prefix, unlike the
     * matchesDocument test used for children.
     */
    private static boolean isIgnored(DocumentField documentField, FieldSpecList ignoredFields)
    {
        if (ignoredFields == null)
            return false;

        return ignoredFields.contains(documentField.getPathPrefix());
    }

    private static boolean fieldsDiffer(DocumentField leftField, DocumentField rightField, FieldSpecList ignoredFields)
    {

        boolean differentFound = false;

        // Only the left field's path decides; an ignored pair is not marked but is still linked as
        // counterparts below.
        if (isIgnored(leftField, ignoredFields))
        {
            // Comparison ignored, regardless of left/right status.

        }   // Both objects?
        else if (leftField instanceof ObjectNode && rightField instanceof ObjectNode)
        {
            if (objectsDiffer((ObjectNode)leftField, (ObjectNode)rightField, ignoredFields))
            {
                leftField.setDiffState(SyncState.DIFFERING_SOURCE_SIDE);
                rightField.setDiffState(SyncState.DIFFERING_TARGET_SIDE);
                differentFound = true;
            }
        }
        // Both lists?
        else if (leftField instanceof ArrayField && rightField instanceof ArrayField)
        {
            if (listsDiffer((ArrayField)leftField, (ArrayField)rightField, ignoredFields))
            {
                leftField.setDiffState(SyncState.DIFFERING_SOURCE_SIDE);
                rightField.setDiffState(SyncState.DIFFERING_TARGET_SIDE);
                differentFound = true;
            }
        }
        // Both binary?
        else if ((leftField.getValue() instanceof byte[]) && (rightField.getValue() instanceof byte[]))
        {
            if (bytesDiffer((byte[]) leftField.getValue(), (byte[]) rightField.getValue()))
            {
                leftField.setDiffState(SyncState.DIFFERING_SOURCE_SIDE);
                rightField.setDiffState(SyncState.DIFFERING_TARGET_SIDE);
                differentFound = true;
            }
        }   // Both regex?
        else if ((leftField.getValue() instanceof Pattern) && (rightField.getValue() instanceof Pattern))
        {
            if (patternsDiffer((Pattern) leftField.getValue(), (Pattern) rightField.getValue()))
            {
                leftField.setDiffState(SyncState.DIFFERING_SOURCE_SIDE);
                rightField.setDiffState(SyncState.DIFFERING_TARGET_SIDE);
                differentFound = true;
            }
        }   // Both have the same field names but values differ?
        else if (Objects.equals(leftField.getName(), rightField.getName()) &&
                 !Objects.equals(leftField.getValue(), rightField.getValue()))
        {
            leftField.setDiffState(SyncState.DIFFERING_SOURCE_SIDE);
            rightField.setDiffState(SyncState.DIFFERING_TARGET_SIDE);
            differentFound = true;
        }

        // Linked in every case, including ignored and equal pairs, so either side can find its
        // partner.
        leftField.setCounterpart(rightField);
        rightField.setCounterpart(leftField);

        return differentFound;
    }

    /**
     * Returns true if any child is missing on one side or any same-named pair differs. For
     * example, left {a:1, b:2} against right {a:1, c:3} marks b as source-only and c as
     * target-only, while a is linked to its partner without a mark.
     */
    private static boolean objectsDiffer(ObjectNode leftObject, ObjectNode rightObject, FieldSpecList ignoredFields)
    {

        boolean differentFound = false;

        // The loop keeps going after a difference so that every child gets its state, not just the
        // first one found.
        for (DocumentField leftField : (List<DocumentField>) leftObject.getFields())
        {
            // Ignored source fields do not participate in highlighting.
            if (ignoredFields.matchesDocument(leftField))
                continue;

            DocumentField rightField = rightObject.getField(leftField.getName());

            // Right field missing?
            if (rightField == null)
            {
                leftField.setPresenceState(SyncState.SOURCE_ONLY_SOURCE_SIDE);
                differentFound = true;
            }
            else if (fieldsDiffer(leftField, rightField, ignoredFields))
                differentFound = true;
        }

        // This second loop only checks presence: same-named pairs were already compared from the
        // left side.
        for (DocumentField rightField : (List<DocumentField>) rightObject.getFields())
        {
            // Ignored target fields do not participate in diff highlighting.
            if (ignoredFields.matchesDocument(rightField))
                continue;

            boolean existsInLeft = leftObject.getField(rightField.getName()) != null;

            if (!existsInLeft)
            {
                rightField.setPresenceState(SyncState.TARGET_ONLY_TARGET_SIDE);
                differentFound = true;
            }
        }

        return differentFound;
    }

    /**
     * Compare array fields.
     */
    private static boolean listsDiffer(ArrayField leftList, ArrayField rightList, FieldSpecList ignoredFields)
    {

        // A length mismatch alone counts as a difference. For left length 5 and right length 3,
        // left elements 3 and 4 become source-only, the right-side tail loop runs zero times, and
        // indices 0 to 2 are compared pairwise.
        boolean differentFound = leftList.getChildCount() != rightList.getChildCount();

        for (int i = rightList.getChildCount(); i < leftList.getChildCount(); i++)
        {
            DocumentField item = leftList.getElementAt(i);

            if (!ignoredFields.matchesDocument(item))
                item.setPresenceState(SyncState.SOURCE_ONLY_SOURCE_SIDE);
        }

        for (int i = leftList.getChildCount(); i < rightList.getChildCount(); i++)
        {
            DocumentField item = rightList.getElementAt(i);

            if (!ignoredFields.matchesDocument(item))
                item.setPresenceState(SyncState.TARGET_ONLY_TARGET_SIDE);
        }

        // Elements are paired by position only, so an element inserted near the front makes each
        // later pair compare against a shifted partner; a pair is skipped if either element is
        // ignored.
        for (int i = 0; i < Math.min(leftList.getChildCount(), rightList.getChildCount()); i++)
        {
            DocumentField itemA = leftList.getElementAt(i);

            if (ignoredFields.matchesDocument(itemA))
                continue;

            DocumentField itemB = rightList.getElementAt(i);

            if (ignoredFields.matchesDocument(itemB))
                continue;

            if (fieldsDiffer(itemA, itemB, ignoredFields))
                differentFound = true;
        }

        return differentFound;
    }

    private static boolean bytesDiffer(byte[] bytesA, byte[] bytesB)
    {
        return !Arrays.equals(bytesA, bytesB);
    }

    /**
     * Equal only when both the regex source text and the flag bits match.
     */
    private static boolean patternsDiffer(Pattern patternA, Pattern patternB)
    {
        return !(patternA.pattern().equals(patternB.pattern()) && patternA.flags() == patternB.flags());
    }
}
