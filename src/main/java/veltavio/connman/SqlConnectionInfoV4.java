/*
 * Legacy stored form of a SQL connection, read by XStream through the element names on its fields
 * and converted by toConnectionInfo. The mapping matches the other versions: uniqueId goes to the
 * colour store id, the password value to the password store, and the hosts to the server
 * descriptions.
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

public class SqlConnectionInfoV4 implements SqlConnectionInfoSupplier {

    /**
     * Names overlap with V3's but belong to other fields; for example XT is the name in V3 and the
     * password here.
     */
    @XStreamAlias("WB")
    private UUID uuid = null;

    @XStreamAlias("XS")
    private String name = "";

    @XStreamAlias("userName")
    private String userName = "";

    @XStreamAlias("XT")
    private PasswordValue password = new PasswordValue();

    @XStreamAlias("XU")
    private boolean flag = false;

    @XStreamAlias("XV")
    private SshSettings sshSettings = new SshSettings();

    @XStreamAlias("XW")
    private UUID uniqueId = UUID.randomUUID();

    @XStreamAlias("XX")
    private List hosts = Collections.emptyList();

    @XStreamAlias("NH")
    private DatabaseType sqlFormat;

    @XStreamAlias("database")
    private String database = "";

    @XStreamAlias("serviceName")
    private String serviceName = "";

    @SuppressWarnings("unused")
    @XStreamAlias("Og")
    @XStreamOmitField
    private int unused;

    @Override
    public SqlConnectionInfo toConnectionInfo() {
        final SqlConnectionInfo result = new SqlConnectionInfo();
        result.setServiceName(serviceName);
        result.setDatabase(database);
        result.setSqlFormat(sqlFormat);
        // The first stored host becomes the connection's host.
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
