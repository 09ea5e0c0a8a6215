/*
 * Text sink for JsonDocumentWriter, which writes text and line breaks separately.
 */
package t3.utils.export.conflict;

import java.io.IOException;

public interface LineWriter {

    void write(String text) throws IOException;
    void newLine() throws IOException;
}
