/*
 * Legacy stored form of a SQL connection that differs from the other versions only in its element
 * names. XStream fills the fields from those names, and toConnectionInfo copies them into a new
 * SqlConnectionInfo. uniqueId becomes the colour store id and the stored password value becomes
 * the password store.
 */
package veltavio.connman;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.veltavio.DatabaseType;
import app.utils.PasswordValue;
import t3.utils.ssh.SshSettings;

public class SqlConnectionInfoV3 implements SqlConnectionInfoSupplier {

    /**
     * Aliases only need to be unique within this class; V4 reuses several of these names for
     * different fields, so each class must be read with its own annotations.
     */
    @XStreamAlias("WC")
    private UUID uuid = null;

    @XStreamAlias("XT")
    private String name = "";

    @XStreamAlias("userName")
    private String userName = "";

    @XStreamAlias("XU")
    private PasswordValue password = new PasswordValue();

    @XStreamAlias("XV")
    private boolean flag = false;

    @XStreamAlias("XW")
    private SshSettings sshSettings = new SshSettings();

    @XStreamAlias("XX")
    private UUID uniqueId = UUID.randomUUID();

    @XStreamAlias("XY")
    private List hosts = Collections.emptyList();

    @XStreamAlias("NI")
    private DatabaseType sqlFormat;

    @XStreamAlias("database")
    private String database = "";

    @XStreamAlias("serviceName")
    private String serviceName = "";

    @SuppressWarnings("unused")
    @XStreamAlias("Oh")
    @XStreamOmitField
    private int unused;

    @Override
    public SqlConnectionInfo toConnectionInfo() {
        final SqlConnectionInfo result = new SqlConnectionInfo();
        result.setServiceName(serviceName);
        result.setDatabase(database);
        result.setSqlFormat(sqlFormat);
        // The stored host list becomes the server descriptions, so its first entry is what getHost
        // returns.
        result.setServerDescriptions(hosts);
        result.setColorStoreId(uniqueId);
        result.setPasswordStore(password);
        result.setUserName(userName);
        result.setName(name);
        result.setId(uuid);
        result.setAuthSettings(sshSettings);
        return result;
    }
}
