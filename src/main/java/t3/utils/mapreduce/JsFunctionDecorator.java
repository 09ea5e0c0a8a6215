/*
 * Injects code at the start and end of a JavaScript function's body. It parses the function with
 * ScriptParser and walks the tree with FunctionBodyDecorator, which also places the suffix before
 * each top-level return.
 */
package t3.utils.mapreduce;

import com.google.common.io.Files;

import java.io.File;
import java.nio.charset.Charset;

import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.pmw.tinylog.Logger;

import t3.utils.cursor.walk.ScriptSource;
import t3.utils.cursor.walk.ScriptParser;

/**
 * Decorates JS function with source injection
 */
public class JsFunctionDecorator {

    /**
     * Decorates JS function with source
     * @param mapJs JS function source to decorate
     * @param prefix Decorating prefix
     * @param suffix Decorating suffix
     * @return Decorated JS function source
     */
    public static String decorate(String mapJs, String prefix, String suffix) {
        // The assignment makes the source parse as a function expression, which is what
        // FunctionBodyDecorator looks for; the prefix is cut off again before returning.
        final String prefixCode = "var mapFunction = ";
        final String source = prefixCode + mapJs;
        final ScriptParser parser = new ScriptSource(source).createParser();
        final FunctionBodyDecorator listener = new FunctionBodyDecorator(source, prefix, suffix);
        ParseTreeWalker.DEFAULT.walk(listener, parser.program());

        // Syntax errors are only logged, and decoration still proceeds on whatever tree the parser
        // produced.
        if (parser.getNumberOfSyntaxErrors() > 0) {
            Logger.warn("Syntax errors: "+ parser.getNumberOfSyntaxErrors());
        }

        final String decoratedSource = listener.getDecoratedSource();
        // Returns null when no function body was found.
        return decoratedSource != null ? decoratedSource.substring(prefixCode.length()) : null;
    }



    /**
     * Development aid that decorates a file's contents with a sample prefix and suffix and prints
     * both versions.
     */
    public static void main(String[] args) {
        try {
            final String source = Files.toString(new File("/home/dev/workspace/tools/product-suite/this.js"), Charset.defaultCharset());
            System.out.println("Input file:\n--- START ---\n" + source + "\n--- END ---");
            final String decoratedSource = decorate(source, ";changeEmit();", ";revertEmit();");
            System.out.println("\n\nOutput file:\n--- START ---\n" + decoratedSource + "\n--- END ---");
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
