package app.platform;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/**
 * Default implementation backed by java.nio Files and Commons IO FileUtils.
 */
public class DefaultFileSystem implements FileSystem {
    @Override
    public Path createDirectories(Path path) throws IOException {
        return Files.createDirectories(path);
    }

    @Override
    public boolean exists(File file) {
        return file.exists();
    }

    @Override
    public String readFileToString(File file, Charset charsetName) throws IOException {
        return FileUtils.readFileToString(file, charsetName);
    }

    @Override
    public void writeFileSafely(File file, byte[] content) throws IOException {
        // A random UUID gives each call its own backup and temp names, so two writes to the same
        // target do not share helper files.
        String uuid = UUID.randomUUID().toString();
        File backupFile = new File(file.getAbsolutePath() + "." + uuid + ".backup");
        File tmpFile = new File(file.getAbsolutePath() + "." + uuid + ".tmp");
        boolean keepBackup = false;

        try {
            // if the file exists and is smaller than 10 MB, check if the content changes at all:
            if (file.exists() && file.length() < 10000000L
                    && Arrays.equals(FileUtils.readFileToByteArray(file), content)) {
                // the content did not change, so we just touch the file to update its last modified time:
                Files.setLastModifiedTime(file.toPath(), FileTime.from(Instant.now()));
                // Content under 10,000,000 bytes is compared first. An identical file is only
                // touched, not rewritten. Larger files are always rewritten.
                return;
            }

            // the original file content is different, so we rewrite the file

            // we work with the temporary file at first:
            FileUtils.deleteQuietly(tmpFile);
            // Leftovers with these names are cleared before writing.
            FileUtils.deleteQuietly(backupFile);

            FileUtils.writeByteArrayToFile(tmpFile, content);

            //replace original file with temp file
            if (file.exists()) {
                // The original is moved aside rather than deleted so it can be restored if the
                // next move fails.
                FileUtils.moveFile(file, backupFile);
            }

            try {
                FileUtils.moveFile(tmpFile, file);
            } catch (IOException e) {
                // On failure the partial target is removed and any backup is moved back, then the
                // first error is rethrown.
                FileUtils.deleteQuietly(file);
                if (backupFile.exists()) {
                    try {
                        FileUtils.moveFile(backupFile, file);
                    } catch (IOException restoreError) {
                        keepBackup = true;
                        e.addSuppressed(restoreError);
                    }
                }
                throw e;
            }
        } finally {
            // Runs on every path. After a successful swap it removes the old content kept as
            // backup.
            FileUtils.deleteQuietly(tmpFile);
            if (!keepBackup) {
                FileUtils.deleteQuietly(backupFile);
            }
        }
    }

    @Override
    public Date getLastModified(File file) {
        if (file == null) {
            // A null file reports the epoch (1970-01-01T00:00:00Z) rather than throwing.
            return Date.from(Instant.EPOCH);
        } else {
            return new Date(file.lastModified());
        }
    }
}
