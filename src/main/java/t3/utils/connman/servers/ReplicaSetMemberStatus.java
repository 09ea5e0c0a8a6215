/*
 * Mutable status of one replica set member, owned by the description that created it. Only the
 * address, label and primary flag take part in equality.
 */
package t3.utils.connman.servers;

import java.util.Objects;

public class ReplicaSetMemberStatus {
    public String address;
    public String label;
    /**
     * Starts as an empty string; the other strings are set empty in the constructor.
     */
    public String replicaSetName = "";

    public Throwable error;
    public boolean primary;

    final ReplicaSetMemberDescription owner;

    public ReplicaSetMemberStatus(ReplicaSetMemberDescription owner) {
        this.owner = owner;
        this.address = "";
        this.label = "";
        this.primary = false;
    }

    public boolean isPrimary() {
        return this.primary;
    }

    public boolean isSecondary() {
        // This is just the opposite of primary, so any member not marked primary counts as
        // secondary, including one with an error set.
        return !this.primary;
    }

    @Override
    public boolean equals(Object obj) {
        // replicaSetName, error and owner are ignored, so two statuses differing only in these are
        // equal.
        if (!(obj instanceof ReplicaSetMemberStatus)) return false;
        ReplicaSetMemberStatus compare = (ReplicaSetMemberStatus) obj;
        return Objects.equals(address, compare.address) // The address stored
                && Objects.equals(label, compare.label) // The label stored
                && primary == compare.primary;
    }

    @Override
    public String toString() {
        return this.address;
    }
}
