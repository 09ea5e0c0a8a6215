package t3.utils.cursor.walk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.junit.jupiter.api.Test;

import t3.utils.format.TreeFormatter;
import t3.utils.intellishell.InvalidatingCommandDetector;
import t3.utils.mapreduce.JsFunctionDecorator;

class ScriptGrammarTest {

    private static final String SCRIPT =
            "db.people.find({age: {$gt: 30}}, {name: 1}).sort({age: -1}).limit(5); var x = 1;";

    /** Collects what ShellVisitor reads from each top-level find call. */
    static class FindReader extends ShellVisitor {
        final List<Object> collections = new ArrayList<>();
        final List<Map> arguments = new ArrayList<>();

        FindReader(String source) {
            super(source);
        }

        @Override
        protected void processCallExpression(ArgumentsExpressionContext call) {
            Object collection = extractArgument(call, "find");
            if (collection == null)
                return;
            collections.add(collection);
            for (Object arg : ParseTreeUtils.getArguments(call))
                arguments.add(toParsedMap(getPropertyMap((ObjectLiteralExpressionContext) resolveNode((SingleExpressionContext) arg))));
        }
    }

    @Test
    void parsesScriptIntoItsStatements() {
        ParseResult result = new ScriptSource(SCRIPT).parse();

        assertEquals(0, result.getNumberOfSyntaxErrors());
        List<SourceElementContext> elements = result.getTree().sourceElements().sourceElement();
        assertEquals(2, elements.size());
        assertEquals("db.people.find({age:{$gt:30}},{name:1}).sort({age:-1}).limit(5);", elements.get(0).getText());
        assertTrue(elements.get(1).statement().variableStatement() != null);
    }

    @Test
    void walkerReadsFindCallWithVariables() {
        String source = "var minAge = 30;\ndb.people.find({age: {$gt: minAge}}, {name: 1})";
        FindReader reader = new FindReader(source);
        ParseTreeWalker.DEFAULT.walk(reader, new ScriptSource(source).program());

        assertEquals(List.of("people"), reader.collections);
        assertEquals(Map.of("age", Map.of("$gt", 30)), reader.arguments.get(0));
        assertEquals(Map.of("name", 1), reader.arguments.get(1));
        assertTrue(reader.getErrorMessages().isEmpty());
    }

    @Test
    void formatterLaysOutScript() {
        assertEquals("db.people.find({\n  age: {\n    $gt: 30\n  }\n}, {\n  name: 1\n}).sort({\n  age: -1\n}).limit(5);\nvar x = 1;",
                TreeFormatter.format(SCRIPT));
        assertEquals("if (x > 1) {\n  y = x + 2;\n} else {\n  y = typeof x;}", TreeFormatter.format("if (x > 1) y = x + 2; else { y = typeof x }"));
    }

    @Test
    void syntaxErrorIsReported() {
        String broken = "db.people.find({age: 1}";
        assertTrue(new ScriptSource(broken).parse().getNumberOfSyntaxErrors() > 0);
        assertThrows(RuntimeException.class, () -> TreeFormatter.format(broken));
    }

    @Test
    void detectsCommandsThatInvalidateTheConnection() {
        InvalidatingCommandDetector detector = new InvalidatingCommandDetector();
        assertTrue(detector.isInvalidating(new ScriptSource("db.auth('u', 'p')").program()));
        assertTrue(detector.isInvalidating(new ScriptSource("connect('localhost/test')").program()));
        assertFalse(detector.isInvalidating(new ScriptSource(SCRIPT).program()));
    }

    @Test
    void functionSourcesAreReadAndDecorated() {
        QueryParser function = new QueryParser("function (a, b) { return a + b }");
        assertTrue(function.isValid());
        assertEquals(List.of("a", "b"), function.getFields());
        assertFalse(new QueryParser("1 + 2").isValid());

        // the emit is restored at the end and before each return
        assertEquals("function() { ;changeEmit();if (!this.a) { ;revertEmit(); return; } emit(this.a, 1);;revertEmit(); }",
                JsFunctionDecorator.decorate("function() { if (!this.a) return; emit(this.a, 1); }", ";changeEmit();", ";revertEmit();"));
    }
}
