/*
 * Static helpers for a jar location: one checks that a URL points to a local .jar file and one
 * opens it as a JarFile. The class cannot be instantiated.
 */
package t3.common.lic.manifest;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.jar.JarFile;

/**
 * Helpers for the jar a class was loaded from.
 */
public final class JarFiles {

    private JarFiles() {
    }

    /**
     * True only for a non-null file: URL whose path ends in ".jar" in any letter case. For
     * example, "file:/x/App.JAR" gives true.
     */
    public static boolean isJarFile(URL location) {
        return location != null && "file".equals(location.getProtocol())
                && location.getPath().toLowerCase().endsWith(".jar");
    }

    public static JarFile openJarFile(URL location) throws IOException {
        try {
            // Going through toURI and File(URI) decodes escaped characters such as %20 in the
            // path. A malformed URI is rethrown as an IOException, so callers only handle
            // IOException.
            return new JarFile(new File(location.toURI()));
        } catch (URISyntaxException e) {
            throw new IOException("Invalid jar location " + location, e);
        }
    }
}
