package app.utils.importer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Feeds a file to the validator in chunks of up to 64 KiB. The progress total is the file length
 * in bytes.
 */
public class FileChunkReader extends JsonValidator {

    private String filePath;
    private InputStream input = null;
    private byte[] buffer = new byte[64*1024];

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
            int readCount = this.input.read(buffer);
            // End of file and read errors both yield an empty string.
            if (readCount <= 0) {

                return "";
            }

            return new String(buffer, 0, readCount, StandardCharsets.UTF_8);
        } catch (IOException e) {

            return "";
        }
    }

    @Override
    public boolean dispose() {

        // Returns false only when close throws.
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
