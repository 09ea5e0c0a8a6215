/*
 * Raw comparator for FieldType values: both arguments are cast to FieldType and ordered by their
 * toString text, so other argument types throw ClassCastException.
 */
package t3.utils.codec;

import java.util.Comparator;

import app.utils.document.FieldType;

/**
 * Orders field types alphabetically by their string form.
 */
final class FieldTypeComparator implements Comparator {
    public int compareTypes(FieldType typeX, FieldType typeY) {
        return typeX.toString().compareTo(typeY.toString());
    }

    @Override
    public int compare(Object objectX, Object objectY) {
        return compareTypes((FieldType) objectX, (FieldType) objectY);
    }
}
