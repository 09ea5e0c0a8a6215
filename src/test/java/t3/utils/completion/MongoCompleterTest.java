package t3.utils.completion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.google.common.collect.ImmutableList;

import app.utils.EnvironmentElement;

/**
 * IntelliShell completion offers the collections that the shell reports, also after earlier
 * statements of the script.
 */
class MongoCompleterTest {

    private static List<String> complete(MongoCompleter completer, String text) {
        return Arrays.stream(completer.proposalsWithoutIcons(text.substring(0, text.length() - 1), text.length()))
                .map(p -> p.getDisplayString().trim()).collect(Collectors.toList());
    }

    @Test
    void completesACollectionAfterAnEarlierStatement() {
        Map<String, Object> environment = new HashMap<>();
        environment.put("root.db", List.of(new EnvironmentElement("orders", "collection", "")));
        MongoCompleter completer = new MongoCompleter(() -> environment) {
            @Override
            protected ImmutableList membersNamed(String name) {
                return ImmutableList.of();
            }
        };

        assertEquals(List.of("orders"), complete(completer, "db.orders.find({});\ndb.ord"));
        assertEquals(List.of("orders"), complete(completer, "db.orders.find({})\ndb.ord"));
        // Right after the dot, with nothing typed yet, all the collections are offered.
        assertEquals(List.of("orders"), Arrays.stream(completer.proposalsWithoutIcons("db.", 3))
                .map(p -> p.getDisplayString().trim()).collect(Collectors.toList()));
    }
}
