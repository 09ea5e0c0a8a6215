package t3.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.utils.document.DocumentField;

/**
 * A list of FieldSpecs
 */
public class FieldSpecList implements Iterable<FieldSpec> {
    private List fields = new ArrayList();

    public FieldSpecList() {}

    /**
     * Construct a deep copy of another FieldSpec list
     */
    public FieldSpecList(FieldSpecList fieldSpecList) {
        if (fieldSpecList == null) {
            return;
        }

        for (FieldSpec fs : (Iterable<FieldSpec>) fieldSpecList) {
            this.add(new FieldSpec(fs));
        }
    }

    public FieldSpecList(List fieldSpecList) {
        if (fieldSpecList == null) {
            return;
        }

        // Every element must be a FieldSpec, or a ClassCastException is thrown. Each is copied, so
        // the new list never shares specs with its source.
        for (FieldSpec fs : (List<FieldSpec>) fieldSpecList) {
            this.add(new FieldSpec(fs));
        }
    }

    /**
     * Returns the backing list of field specs
     */
    public List toList() {
        // Returns the live backing list, not a copy; changes made through it change this
        // FieldSpecList.
        return this.fields;
    }

    public FieldSpec getField(int ix) {
        return (FieldSpec) this.fields.get(ix);
    }

    public void remove(int ix) {
        this.fields.remove(ix);
    }

    public void add(FieldSpec fs) {
        this.fields.add(fs);
    }

    public boolean isEmpty() {
        return this.fields.isEmpty();
    }

    public int size() {
        return this.fields.size();
    }

    public void clear() {
        this.fields.clear();
    }

    /**
     * Removes a specific element from the list using identity equality, not object equality
     */
    public void removeIdentity(Object o) {
        // Identity matters because two distinct specs can be equal; this removes only the first
        // element that is this exact instance.
        for (int i = 0; i < this.fields.size(); i++) {
            if (this.fields.get(i) == o) {
                this.fields.remove(i);
                break;
            }
        }
    }

    /**
     * Tests whether the path of the given document field matches one of the field specs in this list,
     * taking into account matchTypes
     */
    public boolean matchesDocument(DocumentField documentField) {
        if (documentField == null) {
            return false;
        }

        return this.contains(documentField.getPathPrefix());
    }

    public boolean contains(String fieldName) {
        for (FieldSpec fs : (List<FieldSpec>) this.fields) {
            if (fs.matchType == MatchType.ANY_OCCURRENCE) {
                // Test every occurrence
                int ix = -1;
                while (true) {
                    // ANY_OCCURRENCE matches the spec name as a whole dot-separated segment run
                    // anywhere in the path. With spec "b", the path "a.b.c" matches, while "a.bc"
                    // does not.
                    ix = fieldName.indexOf(fs.fieldName, ix + 1);
                    if (ix == -1) {
                        break;
                    }
                    // see if this match qualifies
                    boolean ok = true;
                    // The match must start at the beginning of the path or just after a '.'.
                    if (ix != 0) {
                        if (fieldName.charAt(ix - 1) != '.') {
                            ok = false;
                        }
                    }
                    // The match must end at the end of the path or just before a '.'.
                    if (ix + fs.fieldName.length() < fieldName.length()) {
                        if (fieldName.charAt(ix + fs.fieldName.length()) != '.') {
                            ok = false;
                        }
                    }
                    if (ok) {
                        return true;
                    }
                }
            } else {
                // some other match type (assumed ABSOLUTE_PATH)
                if (fs.fieldName.equals(fieldName)) {
                    return true;
                }
            }
        }

        // Failed to match a spec.
        return false;
    }

    @Override
    public Iterator<FieldSpec> iterator() {
        return this.fields.iterator();
    }
}
