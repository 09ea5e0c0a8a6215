package app.utils.connman;

import com.thoughtworks.xstream.XStream;

import t3.utils.ssh.SshSettings;

/**
 * Registers the converters that the stored connections need beside their own.
 */
public final class ConnectionConverters {

    private ConnectionConverters() {
    }

    public static void registerConverters(XStream xstream) {
        // Must run on the same XStream that reads and writes the stored connections, so that it
        // can handle their SSH settings.
        SshSettings.configureXStream(xstream);
    }
}
