/*
 * Tests that DocumentBuilder turns a flat row of dot-named fields into nested sub-documents and
 * arrays, and rejects name sets that cannot form one document. Each test builds from the same row,
 * with options that fix the array detection mode and allow sub-documents. The expected array sizes
 * follow from how each mode treats the gap at tags.1 and the empty string at tags.2.
 */
package app.utils.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * The SQL import builds documents from dot-named columns with DocumentBuilder, honouring the
 * array detection mode chosen in the wizard.
 */
class DocumentBuilderTest {

	/**
	 * Anonymous options that return the given detection mode and always allow sub-documents, so
	 * only the array strategy changes between builds.
	 */
	private static DocumentReadOptions options(DetectionMode mode) {
		return new DocumentReadOptions() {
			@Override
			public DetectionMode getArrayStrategy() {
				return mode;
			}

			@Override
			public boolean isAllowSubDocuments() {
				return true;
			}
		};
	}

	/**
	 * Index 1 of tags is left out and index 2 holds an empty string, so the row has both a gap and
	 * an empty value for the modes to handle differently.
	 */
	private static List<DocumentField> row() {
		return Arrays.asList(
				new DocumentField("_id", FieldType.NUMBER_INT, 7),
				new DocumentField("address.city", FieldType.STRING, "Bern"),
				new DocumentField("tags.0", FieldType.STRING, "a"),
				new DocumentField("tags.2", FieldType.STRING, ""));
	}

	@Test
	void dotNamesBecomeSubDocumentsAndExactArrays() {
		Document2 doc = new DocumentBuilder(options(DetectionMode.EXACT)).build(row());

		assertEquals(7, doc.getIdValue());
		DocumentField city = doc.getFieldByPath("address.city");
		assertEquals("Bern", city.getValue());
		assertEquals("address.city", city.getPathPrefix());
		ArrayField tags = (ArrayField) doc.getField("tags");
		// EXACT keeps the positions as given: indexes 0 and 2 make an array of three, and the gap
		// at 1 is filled with a NULL-typed element.
		assertEquals(3, tags.getChildCount());
		assertEquals(FieldType.NULL, tags.getElementAt(1).getType());
		assertEquals("tags.2", tags.getElementAt(2).getPathPrefix());
		// elements moved into a detected array still know their document
		assertEquals(7, tags.getElementAt(2).getIdValue());
	}

	@Test
	void squashAndRemoveEmptyDropElements() {
		ArrayField squashed = (ArrayField) new DocumentBuilder(options(DetectionMode.SQUASH)).build(row()).getField("tags");
		// SQUASH closes the gap, so "a" and "" remain as two elements.
		assertEquals(2, squashed.getChildCount());

		ArrayField cleaned = (ArrayField) new DocumentBuilder(options(DetectionMode.REMOVE_EMPTY)).build(row()).getField("tags");
		// REMOVE_EMPTY also drops the empty string at tags.2, which leaves only "a".
		assertEquals(1, cleaned.getChildCount());
		assertEquals("a", cleaned.getElementAt(0).getValue());

		// Without detection, tags stays an object keyed "0" and "2", with no field for the missing
		// "1".
		ObjectNode kept = (ObjectNode) new DocumentBuilder(options(DetectionMode.DO_NOT_DETECT)).build(row()).getField("tags");
		assertNull(kept.getField("1"));
		assertEquals("", kept.getFieldValue("2"));
	}

	@Test
	void conflictingNamesAreReportedPerField() {
		ErrorMapException e = assertThrows(ErrorMapException.class,
				() -> new DocumentBuilder(options(DetectionMode.EXACT)).addFieldNames(Stream.of("a", "a.b", "c", "c", "d..e")));
		// Three names conflict: "a" is both a value and the parent of "a.b", "c" appears twice,
		// and "d..e" has an empty segment. The map is keyed by field name, so the duplicate "c"
		// gives one entry.
		assertEquals(3, e.getErrorMap().size());
		assertTrue(e.getErrorMap().get("a").contains("a.b"));
		assertTrue(e.getErrorMap().containsKey("c"));
		assertTrue(e.getErrorMap().containsKey("d..e"));
	}
}
