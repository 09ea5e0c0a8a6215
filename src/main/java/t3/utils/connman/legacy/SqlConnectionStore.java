package t3.utils.connman.legacy;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

import app.utils.StudioApp;

/**
 * Manages Sql connections, supporting all file formats and initializing to most recent format.
 */
public class SqlConnectionStore extends ConnectionStore {

    /**
     * Default constructor without an owning shell.
     */
    public SqlConnectionStore() {
        this(null);
    }

    /**
     * Constructor to be used by UI-managed tools, so errors will be reported to user.
     *
     * @param shell Shell to show error dialogs.
     */
    public SqlConnectionStore(Shell shell) {
        super(shell, "SQLconnections.v", ".list");
    }

    @Override
    public ConnectionCodec createCodec() {
        return new ZipXmlConnectionCodec();
    }

    @Override
    protected String upgradeMessage() {
        return
                "The format of the SQL connection settings shared with other tools from your 3T suite has changed. " +
                        "You may still use this application in the current version but you won't be able to " +
                        "see any changes made with tools you already upgraded.";
    }

    /*
     * Formats we support upgrading from.
     */
    @Override
    protected Map legacyFileCodecs() {
        final Map legacyFormats = new LinkedHashMap();
        // dynamic entry upgrades for future format changes
        for (int i = CURRENT_VERSION; i < CURRENT_VERSION; i++) {
            legacyFormats.put(StudioApp.getRoamingAppFile("SQLconnections.v" + i + ".list"), new ZipXmlConnectionCodec());
        }

        // static entry upgrades for older connection formats
        legacyFormats.put(StudioApp.getRoamingAppFile("SQLconnections.v1.list"), new LegacySqlConnectionCodec());

        // Migrated data is always saved with createCodec, never with LegacySqlConnectionCodec.
        return legacyFormats;
    }
}
