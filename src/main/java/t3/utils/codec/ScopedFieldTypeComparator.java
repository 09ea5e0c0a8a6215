/*
 * Comparator that orders FieldType values by their toString text, casting both raw arguments; it
 * keeps a DocumentConverter reference that the comparison itself never reads.
 */
package t3.utils.codec;

import java.util.Comparator;

import app.utils.document.FieldType;

class ScopedFieldTypeComparator implements Comparator {
    final DocumentConverter outer;

    ScopedFieldTypeComparator(DocumentConverter outer) {
        this.outer = outer;
    }

    public int compareTypes(FieldType typeX, FieldType typeY) {
        return typeX.toString().compareTo(typeY.toString());
    }

    @Override
    public int compare(Object objectX, Object objectY) {
        return compareTypes((FieldType) objectX, (FieldType) objectY);
    }
}
