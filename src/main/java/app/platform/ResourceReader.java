package app.platform;

import java.io.IOException;
import java.net.URL;

/**
 * An interface for reading resources.
 */
public interface ResourceReader {
    /**
     * Reads the content of the given resource as UTF-8 text.
     *
     * @param url The resource to be read.
     * @return The content of the resource.
     * @throws IOException If the resource could not be read.
     */
    String toString(URL url) throws IOException;
}
