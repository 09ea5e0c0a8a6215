package t3.utils.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;

/**
 * The index model behind the index editor: key types, text weights and options.
 */
class QueryOptionsTest {

    @Test
    void keyTypesAndTextWeightsStayInStep() {
        QueryOptions index = new QueryOptions();
        index.setFieldType("a", "ascending");
        index.setFieldType("b", "descending");
        index.setFieldType("c", "text");
        index.addTextIndex("c");

        assertEquals(1, index.fieldsDocument().getField("a").getValue());
        assertEquals(-1, index.fieldsDocument().getField("b").getValue());
        assertEquals("text", index.fieldsDocument().getField("c").getValue());
        assertTrue(index.isTextIndex("c"));
        assertEquals(1, index.getWeights().size());

        index.removeTextIndex("c");
        assertFalse(index.isTextIndex("c"));
        // the weights option goes away with its last weight
        assertNull(index.optionsDocument().getField("weights"));
    }

    @Test
    void falseOrMissingOptionsAreLeftOut() {
        QueryOptions index = new QueryOptions();
        index.setOption("unique", true);
        index.setOption("sparse", false);
        index.setOption("expireAfterSeconds", 60);
        index.setCollation(Optional.of(new BasicDBObject("locale", "fr")));

        assertEquals(Boolean.TRUE, index.getUnique());
        assertNull(index.getSparse());
        assertEquals(60, index.getExpireAfter());
        assertEquals("fr", index.optionsDocument().getField("collation").getField("locale").getValue());

        index.setOption("unique", null);
        index.setCollation(Optional.empty());
        assertNull(index.getUnique());
        assertNull(index.optionsDocument().getField("collation"));
    }
}
