/*
 * Tests which field paths a FieldSpecList covers for each match type, and that field specs and
 * comparison options survive a save and load round trip.
 */
package t3.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.AnyTypePermission;

import org.junit.jupiter.api.Test;

class FieldSpecListTest {

    @Test
    void matchTypeDecidesWhichPathsAFieldSpecCovers() {
        FieldSpecList fields = new FieldSpecList();
        // ANY_OCCURRENCE "b" matches a whole path segment at any depth, so "a.b.c" is covered but
        // "a.bc" is not.
        fields.add(new FieldSpec("b", MatchType.ANY_OCCURRENCE));
        fields.add(new FieldSpec("x.y", MatchType.ABSOLUTE_PATH));

        assertTrue(fields.contains("b"));
        assertTrue(fields.contains("a.b.c"));
        assertFalse(fields.contains("a.bc"));
        assertTrue(fields.contains("x.y"));
        // ABSOLUTE_PATH "x.y" matches only from the root, so the deeper "w.x.y" is not covered.
        assertFalse(fields.contains("w.x.y"));
    }

    @Test
    void savedFieldSpecsLoadBackWithTheirMatchType() {
        XStream xStream = new XStream();
        // Allows any type to be read back, and the registered converters handle the spec's XML
        // form.
        xStream.addPermission(AnyTypePermission.ANY);
        FieldSpec.registerConverters(xStream);

        // Every match type must round-trip to an equal spec.
        for (MatchType type : MatchType.values()) {
            FieldSpec read = (FieldSpec) xStream.fromXML(xStream.toXML(new FieldSpec("a.b", type)));
            assertEquals(new FieldSpec("a.b", type), read);
        }
        assertEquals(ComparisonOptions.IGNORE_FIELDS, ComparisonOptions.fromString(ComparisonOptions.IGNORE_FIELDS.toString()));
    }
}
