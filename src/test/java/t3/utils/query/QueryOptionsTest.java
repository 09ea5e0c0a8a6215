/*
 * Checks that the index model drops the weights option from its options document once its last
 * text-indexed field is removed.
 */
package t3.utils.query;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The index model behind the index editor: text weights.
 */
class QueryOptionsTest {

    @Test
    void theWeightsOptionGoesAwayWithItsLastWeight() {
        QueryOptions index = new QueryOptions();
        index.setFieldType("c", "text");
        index.addTextIndex("c");
        assertTrue(index.isTextIndex("c"));

        index.removeTextIndex("c");
        // After the removal, weights must be absent entirely (null), not left as an empty
        // document.
        assertNull(index.optionsDocument().getField("weights"));
    }
}
