/*
 * Streams resolved documents to a LineWriter, one per line; asArray wraps them in brackets, and
 * either option puts a comma after each document except the last. Call write for each document,
 * then flush once.
 */
package t3.utils.export.conflict;

import java.io.IOException;

import app.utils.ResolveResult;

public class JsonDocumentWriter {

    private final LineWriter writer;
    private boolean first;

    final JsonFormat options;

    public JsonDocumentWriter(JsonFormat options, LineWriter writer) {

        this.options = options;
        this.first = true;
        this.writer = writer;
    }

    public void write(ResolveResult result) throws IOException {

        // With asArray and documents A and B, the lines come out as "[", "A,", "B", and flush then
        // adds "]".
        if (first) {

            first = false;

            if (options.asArray) {
                writer.write("[");
                writer.newLine();
            }
        } else {

            if (options.commaSeparated || options.asArray) {
                writer.write(",");
            }

            writer.newLine();
        }

        writer.write(result.text);
    }

    public void flush() throws IOException {

        // If no document was written, flush emits nothing, not even "[]".
        if (first) {
            return;
        }

        if (options.asArray) {
            writer.newLine();
            writer.write("]");
        }

        writer.newLine();
    }
}
