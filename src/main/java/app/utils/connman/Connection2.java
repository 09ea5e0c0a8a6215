/*
 * Holds the stored settings of one connection: a UUID identity, display and user names, a password
 * in a ProtectedString, SSH tunnel settings, a list of server descriptions and a color store
 * looked up by its own UUID. Subclasses supply the description and how to open the connection. A
 * single persist flag is mirrored into the SSH settings by setPersistPwd and is rewritten by every
 * password setter, so the last setter called decides it. Equality and hash code depend only on the
 * id and the exact class.
 */
package app.utils.connman;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.pmw.tinylog.Logger;

import app.utils.ItemsSupplier;
import app.utils.ProtectedString;
import app.utils.XStreamFactory;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.ssh.AuthType;
import t3.utils.ssh.SshConnectionInfo;
import t3.utils.ssh.SshSettings;

public abstract class Connection2 implements ItemsSupplier {

    private static final String LEGACY_VERSION = "1.0.0";
    private static final String CURRENT_VERSION = "1.0.1";

    private UUID id = null;
    private String name = "";
    private String userName = "";
    /**
     * Shared by reference in copyFrom, so two copies hold the same ProtectedString object until a
     * setter replaces it on one of them.
     */
    ProtectedString passwordStore = new ProtectedString();
    private boolean secretSaved = false;
    SshSettings authSettings = new SshSettings();
    private UUID colorStoreId = UUID.randomUUID();
    /**
     * Starts as an immutable empty list and is only replaced by setServerDescriptions, which
     * always stores an unmodifiable list with nulls removed.
     */
    private List<ServerDescription2> servers = Collections.emptyList();

    public Connection2() {
        // Each instance built this way gets a random id, so two default-built connections are not
        // equal.
        setId(UUID.randomUUID());
    }

    public Connection2(UUID id, String name, String userName, byte[] passwordBytes, boolean secretSaved){

        this.setId(id);
        this.setName(name);
        this.setUserName(userName);
        this.passwordStore = new ProtectedString(passwordBytes);
        // Field initializers have already created authSettings by this point, so setPersistPwd can
        // write its flag into it.
        this.setPersistPwd(secretSaved);
    }

    public Connection2(Connection2 other) {
        // Field defaults run first, so the random colorStoreId drawn for this instance survives
        // the copy.
        copyFrom(other);
    }

    public Connection2 copyFrom(Connection2 other) {
        setId(other.getId());
        setName(other.getName());
        setUserName(other.getUserName());
        // This writes the flag into the authSettings held before the copy two lines down replaces
        // it, so the SSH store-password flag that remains is the one carried by the copied
        // settings.
        setPersistPwd(other.isPersistPwd());
        setServerDescriptions(other.getServerDescriptions());
        this.passwordStore = other.passwordStore;
        this.authSettings = new SshSettings(other.authSettings);
        // The color store id is not copied; this object's own store receives the other store's
        // contents.
        getColorStore().copyFrom(other.getColorStore());
        return this;
    }

    /**
     * Returns the same object as getAuthSettings, seen through its SshConnectionInfo type.
     */
    public SshConnectionInfo getDelegate() {
        return authSettings;
    }

    /**
     * Builds search tokens: the name split on runs of whitespace, each non-null server's address,
     * then the user name. A name such as " prod db" yields "", "prod", "db", and an empty name
     * yields one empty token.
     */
    @Override
    public Collection getItems() {

        final List<String> items = new ArrayList<>();
        items.addAll(Arrays.asList(getName().split("\\s+")));
        getServerDescriptions().stream().filter(Objects::nonNull).map(ServerDescription2::toAddress).forEach(items::add);
        items.add(getUserName());
        return items;
    }

    public boolean hasPassword() {
        return this.passwordStore.hasValue();
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isPersistPwd() {
        return secretSaved;
    }

    public void setPersistPwd(boolean secretSaved) {
        this.secretSaved = secretSaved;
        // Keeps the SSH settings' store-password flag equal to secretSaved.
        authSettings.setStorePassword(secretSaved);
    }

    public String toXMLString() { return XStreamFactory.toXML(this); }

    public void setPassword(final char[] password, final boolean secretSaved) {
        setPersistPwd(secretSaved);
        this.passwordStore = new ProtectedString(password);
    }

    /**
     * Defaults to persisting the password.
     */
    public void setPassword(final char[] password) {
        setPassword(password, true);
    }

    /**
     * Persisting follows presence: a store with no value clears the flag, any value sets it.
     */
    public void setPasswordStore(final ProtectedString passwordStore) {
        this.passwordStore = passwordStore;
        setPersistPwd(passwordStore.hasValue());
    }

    public ProtectedString getPasswordSecret() {
        return passwordStore;
    }

    public void setServerDescriptions(final List<ServerDescription2> servers) {
        // Copies the input while dropping nulls, so later changes to the caller's list do not show
        // here; a null list throws NullPointerException.
        this.servers = Collections.unmodifiableList(servers.stream().filter(Objects::nonNull).collect(Collectors.toList()));
    }

    public void setServerDescription(final ServerDescription2... servers) {
        setServerDescriptions(Arrays.asList(servers));
    }

    public List<ServerDescription2> getServerDescriptions() {
        return servers;
    }

    public ColorStore getColorStore() {
        // Looks the store up on each call through getColorStoreId, so a null id is repaired before
        // the lookup.
        return ColorStore.forId(getColorStoreId());
    }

    public UUID getColorStoreId() {
        // A null id is logged and replaced with a fresh one so callers always get an id;
        // peekColorStoreId reads the field without this repair.
        if (colorStoreId == null) {
            Logger.error("null color store UUID");
            colorStoreId = UUID.randomUUID();
        }
        return colorStoreId;
    }

    public UUID peekColorStoreId() {
        return colorStoreId;
    }

    public void setColorStoreId(final UUID colorStoreId) {
        this.colorStoreId = colorStoreId;
    }

    /**
     * Appends the name when asked, then a server summary, and trims the trailing space. With name
     * "prod": no servers gives "prod (none)", one gives "prod " plus that server's toString, three
     * gives "prod (3 servers)"; with includeName false and no servers the result is "(none)".
     */
    public String describe(final boolean includeName) {

        final StringBuilder builder = new StringBuilder();

        if (includeName) {
            builder.append(getName());
            builder.append(" ");
        }

        switch (getServerDescriptions().size()) {
            case 0:
                builder.append("(none) ");
                break;
            case 1:
                builder.append(getServerDescriptions().get(0).toString());
                builder.append(" ");
                break;
            default:
                builder.append(String.format("(%d servers) ", getServerDescriptions().size()));
                break;
        }

        return builder.toString().trim();
    }

    /**
     * The short form is the same as describe(false); the long form lists every server address.
     */
    public String toHostString(final boolean shortForm) {
        if (shortForm) {
            return describe(false);
        }
        // The long form joins every address with ", "; an empty list gives an empty string.
        return getServerDescriptions().stream().map(ServerDescription2::toAddress).collect(Collectors.joining(", "));
    }

    /**
     * Rebuilds the list because the stored one is unmodifiable; a null host is dropped by the
     * filter in setServerDescriptions.
     */
    public void addHost(final ServerDescription2 host) {
        final List<ServerDescription2> list = new ArrayList<>(getServerDescriptions());
        list.add(host);
        setServerDescriptions(list);
    }

    public boolean isUseSSH() {
        return authSettings.isEnabled();
    }

    public String getSshAddress() {
        return authSettings.getHost();
    }

    public int getSshPort() {
        return authSettings.getPort();
    }

    public String getSshUserName() {
        return authSettings.getUserName();
    }

    public AuthType getSshAuthMode() {
        return authSettings.getAuthMode();
    }

    public ProtectedString getSshPassword() {
        return authSettings.getPassword();
    }

    public String getSshPrivateKeyPath() {
        return authSettings.getPrivateKeyPath();
    }

    public boolean isUseSshPrivateKeyPassword() {
        return authSettings.isPrivateKeyUsePassword();
    }

    public ProtectedString getSshPKPassphrase() {
        return authSettings.getPrivateKeyPassword();
    }

    public abstract String getDescription();

    public abstract CloseableConnection openConnection() throws ConnectionException;

    /**
     * Depends only on the main password store, not on the SSH password or key passphrase.
     */
    public boolean isAuthenticationRequired() {
        return hasPassword();
    }

    public SshSettings getAuthSettings() {
        return authSettings;
    }

    /**
     * Replaces the object itself, so settings returned earlier by getAuthSettings or getDelegate
     * no longer belong to this connection, and the persist flag is not pushed into the new
     * settings.
     */
    public void setAuthSettings(SshSettings authSettings) {
        this.authSettings = authSettings;
    }

    public void setSshAddress(String value) {
        authSettings.setHost(value);
    }

    public void setSshEnabled(boolean b) {
        authSettings.setEnabled(b);
    }

    public void setSshPort(int port) {
        authSettings.setPort(port);
    }

    @Deprecated
    public void setSshPort(final String text) throws NumberFormatException {
        // Surrounding whitespace is ignored; empty text means "not set" and keeps the port.
        // Other non-numeric text throws before the port is touched.
        if (!text.trim().isEmpty()) {
            setSshPort(Integer.parseInt(text.trim()));
        }
    }

    public void setSshUser(String userName) {
        authSettings.setUserName(userName);
    }

    /**
     * Also sets the shared persist flag, which governs the main password too.
     */
    public void setSshPassword(char[] password, boolean secretSaved) {
        authSettings.setPasswordChars(password);
        setPersistPwd(secretSaved);
    }

    public void setSshAuthMode(AuthType authMode) {
        authSettings.setAuthMode(authMode);
    }

    /**
     * Wraps the passphrase in a new ProtectedString and, like the other password setters,
     * overwrites the shared persist flag.
     */
    public void setSshPKPassphrase(char[] privateKeyPassword, boolean secretSaved) {
        authSettings.setPrivateKeyPassword(new ProtectedString(privateKeyPassword));
        setPersistPwd(secretSaved);
    }

    public void setSshPKPath(String path) {
        authSettings.setPrivateKeyPath(path);
    }

    public void setSshUsePKPassphrase(boolean privateKeyUsePassword) {
        authSettings.setPrivateKeyUsePassword(privateKeyUsePassword);
    }

    @Override
    public boolean equals(Object o) {

        // check if same instance
        if (this == o) {
            return true;
        }

        // check type
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Connection2 other = (Connection2) o;

        // compare id
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the id; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
