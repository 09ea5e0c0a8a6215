package app.platform;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.Date;

/**
 * Interface that abstracts file system interactions.
 */
public interface FileSystem {
    /**
     * Recursively creates all directories for the given path.
     *
     * @param path The full path of the directory to create.
     * @return The path of the created directory.
     * @throws IOException If any of the parent directories failed to be created.
     */
    Path createDirectories(Path path) throws IOException;

    /**
     * Returns whether the given file or directory exists.
     *
     * @param file The file that should be checked to exist.
     * @return True if the file exists.
     */
    boolean exists(File file);

    /**
     * Reads the given file into a string.
     *
     * @param file        The file.
     * @param charsetName The charset.
     * @return The text file content as a string.
     * @throws IOException If the file could not be read or content can not be decoded by the specified charset.
     */
    String readFileToString(File file, Charset charsetName) throws IOException;

    /**
     * Writes a file in a failsafe manner.
     *
     * @param file    The file to be written
     * @param content The contents of the file
     * @throws IOException On any file operation exceptions.
     */
    void writeFileSafely(File file, byte[] content) throws IOException;

    /**
     * Returns the date that the file was last changed.
     *
     * @param file The file.
     * @return The date at which the file was last changed.
     */
    Date getLastModified(File file);
}
