/*
 * A server address extended with replica set member status. The status is created on first use and
 * takes part in equality, ordering and display text. Its converter is registered through
 * registerConverters.
 */
package t3.utils.connman.servers;

import com.thoughtworks.xstream.XStream;

public class ReplicaSetMemberDescription extends ServerDescription2 {
    // Created lazily by getMember()
    private ReplicaSetMemberStatus member = null;

    public ReplicaSetMemberStatus getMember() {
        // Each call after the first returns the same status object.
        if (member == null) member = new ReplicaSetMemberStatus(this);
        return member;
    }

    @Override
    public boolean equals(Object obj) {
        // The parent check runs first, so two members with different host or port are never equal,
        // whatever their status.
        if (!super.equals(obj)) return false;
        if (this == obj) return true;
        if (!(obj instanceof ReplicaSetMemberDescription)) return false;
        ReplicaSetMemberDescription toBe = (ReplicaSetMemberDescription) obj;
        // With matching addresses, members are equal only if their address, label and primary flag
        // also match.
        return this.getMember().equals(toBe.getMember());
    }

    @Override
    public String toString() {
        String state = getMember().toString().trim();
        // The status prints its address, which is empty by default, so a fresh member prints just
        // "host:port".
        return super.toString() + (state.isEmpty() ? "" : " - " + state);
    }

    public static ReplicaSetMemberDescription toReplicaSetMember(ServerDescription2 asParent) {
        ReplicaSetMemberDescription toBe = new ReplicaSetMemberDescription();
        toBe.setHost(asParent.getHost());
        toBe.setPort(asParent.getPort());
        return toBe;
    }

    @Override
    public int compareTo(Object o) {
        if (!(o instanceof ReplicaSetMemberDescription)) return super.compareTo(o);
        ReplicaSetMemberDescription cast = (ReplicaSetMemberDescription) o;
        // The primary sorts before secondaries; members of the same kind are ordered by host, then
        // port.
        if (this.getMember().isPrimary() == cast.getMember().isPrimary()) return super.compareTo(cast);
        return this.getMember().isPrimary() ? -1 : 1;
    }

    /**
     * Registers the member converter and the element name used for this class.
     */
    public static void registerConverters(XStream xstream) {
        xstream.registerConverter(new ReplicaSetMemberConverter());
        xstream.alias("replicaSetMemberDescription", ReplicaSetMemberDescription.class);
    }
}
