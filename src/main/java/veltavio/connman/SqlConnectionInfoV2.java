/*
 * Legacy stored form of a SQL connection. XStream reads it using the short element names in its
 * field annotations, and toConnectionInfo turns it into the current model. Most fields copy
 * straight across; uniqueId becomes the colour store id and the password value becomes the
 * password store.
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

public class SqlConnectionInfoV2 implements SqlConnectionInfoSupplier {

    /**
     * These aliases are the element names in existing stored data, so renaming one stops those
     * values from being read.
     */
    @XStreamAlias("Wh")
    private UUID uuid = null;

    @XStreamAlias("WZ")
    private String name = "";

    @XStreamAlias("userName")
    private String userName = "";

    @XStreamAlias("Xa")
    private PasswordValue password = new PasswordValue();

    @XStreamAlias("Xb")
    private boolean flag = false;

    @XStreamAlias("Xc")
    private SshSettings sshSettings = new SshSettings();

    @XStreamAlias("Xd")
    private UUID uniqueId = UUID.randomUUID();

    @XStreamAlias("Xe")
    private List hosts = Collections.emptyList();

    @XStreamAlias("Nx")
    private DatabaseType sqlFormat;

    @XStreamAlias("database")
    private String database = "";

    @XStreamAlias("serviceName")
    private String serviceName = "";

    @SuppressWarnings("unused")
    @XStreamAlias("NW")
    @XStreamOmitField
    private int unused;

    @Override
    public SqlConnectionInfo toConnectionInfo() {
        final SqlConnectionInfo result = new SqlConnectionInfo();
        result.setServiceName(serviceName);
        result.setDatabase(database);
        result.setSqlFormat(sqlFormat);
        // The host list is passed on as is, so its first entry becomes the connection's host.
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
