package app.platform;

import com.google.common.io.Resources;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The default implementation of the ResourceReader interface using Guava's Resources.
 */
public class DefaultResourceReader implements ResourceReader{
    @Override
    public String toString(URL url) throws IOException {
        // Always decodes as UTF-8, as the interface documents.
        return Resources.toString(url, StandardCharsets.UTF_8);
    }
}
