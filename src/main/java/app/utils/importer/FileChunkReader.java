/*
 * Reads a file as UTF-8 text in chunks of up to 64 KiB for JsonValidator, without splitting a
 * multi-byte character across two chunks. init sets progressCount to the file length in bytes and
 * charOffset to zero, then opens the stream. readChunk moves the trailing bytes of an unfinished
 * character to the front of the buffer as pending and reads the next bytes after them.
 */
package app.utils.importer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileChunkReader extends JsonValidator {

    private String filePath;
    private InputStream input = null;
    private byte[] buffer = new byte[64*1024];
    /**
     * Count of carried-over bytes at the buffer start; completeLength keeps it at three or fewer.
     */
    private int pending = 0;

    public FileChunkReader(String filePath) throws FileNotFoundException {

        this.filePath = filePath;
        init();
    }

    private void init() throws FileNotFoundException {
        File file = new File(filePath);

        progressCount = file.length();
        charOffset = 0;

        this.input = new FileInputStream(file);
    }

    @Override
    protected String readChunk() {

        try {
            int readCount = this.input.read(buffer, pending, buffer.length - pending);
            // At end of stream any carried bytes are decoded as they are and cleared, so the call
            // after that returns an empty string.
            if (readCount <= 0) {

                String rest = new String(buffer, 0, pending, StandardCharsets.UTF_8);
                pending = 0;
                return rest;
            }

            int total = pending + readCount;
            int complete = completeLength(buffer, total);
            pending = total - complete;
            // Every byte read so far belongs to one unfinished character, so read again and append
            // after it.
            if (complete == 0) {
                return readChunk();
            }
            String text = new String(buffer, 0, complete, StandardCharsets.UTF_8);
            System.arraycopy(buffer, complete, buffer, 0, pending);
            return text;
        } catch (IOException e) {

            return "";
        }
    }

    /**
     * Walks back over up to three continuation bytes (10xxxxxx) to the lead byte and returns how
     * many bytes end on a whole character. Example: len 10 ending in E2 82 stops at index 8 (E2),
     * which needs 3 bytes; 10-8=2 is less than 3, so 8 is returned and two bytes carry over.
     */
    private static int completeLength(byte[] b, int len) {
        int i = len - 1;
        int back = 0;
        while (i >= 0 && back < 3 && (b[i] & 0xC0) == 0x80) {
            i--;
            back++;
        }
        // Only continuation bytes were found; all of them count as complete and are left to the
        // decoder.
        if (i < 0) {
            return len;
        }
        int lead = b[i] & 0xFF;
        int need = lead >= 0xF0 ? 4 : lead >= 0xE0 ? 3 : lead >= 0xC0 ? 2 : 1;
        return (len - i < need) ? i : len;
    }

    @Override
    public boolean dispose() {

        boolean result = true;

        if (input != null) {

            try {
                this.input.close();
            } catch (Exception e) {

                result = false;
            }
        }

        return result;
    }
}
