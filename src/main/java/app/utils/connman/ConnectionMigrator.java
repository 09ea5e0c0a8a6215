/*
 * Collects values read from older saved connection formats next to a current ConnectionInfo, and
 * turns them into current settings when buildSettings runs. The steps are gated by the inherited
 * attempts value and run in ascending threshold order, and later steps depend on earlier ones. The
 * 6/7 step fills replicaMembers, which the MULTI branch of the step below 14 reads. Below 9,
 * connectionMode is set before the switch uses it, and below 11 authMode is set before the step
 * below 13 forces SSL for X.509. getConnection rebuilds each time and changes the same settings
 * object in place.
 */
package app.utils.connman;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.utils.StudioApp;
import t3.utils.ssl.CertificateSource;
import t3.utils.connman.servers.ReplicaSetMemberDescription;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.connman.servers.ShardedServerDescription;

public class ConnectionMigrator extends ConnectionHolder {

    /**
     * The single settings object that the converter fills directly and that buildSettings changes
     * and returns.
     */
    private final ConnectionInfo settings = new ConnectionInfo();
    boolean x509Auth = false;
    protected ReadPreferenceMode replicaReadPrefs = null;
    protected ReadPreferenceMode shardReadPrefs = null;
    protected Boolean replicaSetMode = null;
    /**
     * Each legacy field stays null when its tag was absent from the stored data.
     */
    protected String[] replicaSeeds = null;
    protected Boolean replicaUse = null;
    protected String directHost = null;
    protected String directPort = null;
    protected String shardServer = null;
    protected Integer shardPort = null;
    protected ReplicaSetMemberDescription[] replicaMembers = null;

    protected ConnectionMigrator() {
        super();
    }

    protected ConnectionInfo settings() {
        return this.settings;
    }

    /**
     * Takes the settings from the legacy member stored in the migrator and combines it with new settings
     */
    public ConnectionInfo buildSettings() {
        ConnectionInfo info = settings();

        // Migrate replica members
        if ((6 == attempts || 7 == attempts) && this.replicaSeeds != null) {
            ArrayList<ReplicaSetMemberDescription> members = new ArrayList<>();

            for (String seed : this.replicaSeeds) {
                members.add(ReplicaSetMemberDescription.toReplicaSetMember(ServerDescription2.parse(seed)));
            }

            this.replicaMembers = members.toArray(new ReplicaSetMemberDescription[members.size()]);
        }

        // Migrate replica set usage to the multi-server connection mode
        if (attempts < 9) {
            // Checked for null first, because the Boolean is null when the legacy tag was missing.
            if (this.replicaUse != null && this.replicaUse) {
                info.connectionMode = ConnectionMode.MULTI;
            }
        }

        // Migrate the legacy authentication flag
        if (attempts < 11) {
            if (this.x509Auth) {
                info.authMode = AuthenticationMode.X509;
            }
        }

        // Migrate ssl root certificate preference
        if (attempts < 13) {
            if (!info.rootCACertPath.isEmpty()) {
                info.certPreference = CertificateSource.FROM_FILE;
            }

            // Also undoes the FROM_FILE set just above, so without a full license a CA path still
            // ends up as ACCEPT_ANY.
            if (CertificateSource.FROM_FILE.equals(info.certPreference) && !StudioApp.getActiveLicense().isFullLicense()) {
                info.certPreference = CertificateSource.ACCEPT_ANY;
            }

            if (AuthenticationMode.X509.equals(info.authMode)) {
                info.useSSL = true;
            }
        }

        // Migrate the seed list and read preference from older versions
        if (attempts < 14) {
            switch (info.connectionMode) {
                case DIRECT:
                    info.setServer(this.directHost);

                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // port, such as "abc"; then only the host name is kept.
                    try {
                        info.setServerDescription(new ServerDescription2(this.directHost, Integer.parseInt(this.directPort)));
                    }
                    catch (NumberFormatException e) {
                        info.setServer(directHost);
                    }
                    break;

                case MULTI:
                    List<ServerDescription2> seedlist = new ArrayList<>();

                    // A stored replica-set mode with members takes priority; otherwise a shard
                    // server gives a one-entry seed list, and if neither is present the list stays
                    // empty.
                    if (this.replicaSetMode != null && this.replicaSetMode && this.replicaMembers != null) {
                        seedlist.addAll(Arrays.asList(this.replicaMembers));
                    }
                    else if (this.shardServer != null) {
                        // A missing shard port defaults to 27017.
                        seedlist.add(new ShardedServerDescription(this.shardServer, (this.shardPort == null) ? 27017 : this.shardPort));
                    }

                    info.setServerDescriptions(seedlist);
                    break;

                default:
                    break;
            }

            // Migrate read preference
            if (this.replicaSetMode != null && this.replicaSetMode && this.replicaReadPrefs != null) {
                info.setReadPreference(this.replicaReadPrefs);
            }
            else if (this.replicaSetMode != null && !this.replicaSetMode && this.shardReadPrefs != null) {
                info.setReadPreference(this.shardReadPrefs);
            }
            else {
                info.setReadPreference(ReadPreferenceMode.DEFAULT);
            }
        }

        // Migrate password
        info.setClientCertPassword(info.password, info.isPersistPwd());

        return info;
    }

    @Override
    public Connection2 getConnection() {
        return buildSettings();
    }
}
