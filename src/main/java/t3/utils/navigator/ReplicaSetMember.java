/*
 * Tree node for one member of a replica set. It takes its connection from its group and its
 * display name from the member description. Its color is stored under a shared replica-set key
 * plus the member's host and port, and members are sorted by their descriptions.
 */
package t3.utils.navigator;

import org.eclipse.swt.graphics.Color;

import app.utils.ThrowableText;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import t3.utils.connman.servers.ReplicaSetMemberDescription;
import t3.utils.connman.servers.ReplicaSetMemberStatus;

public class ReplicaSetMember extends TreeNode implements Comparable {
  ReplicaSetNode parentGroup;
  ReplicaSetMemberDescription replicaMember;

  public ReplicaSetMember(ReplicaSetMemberDescription replicaMember, ReplicaSetNode parentGroup) {
    this.replicaMember = replicaMember;
    this.parentGroup = parentGroup;
  }

  public boolean isPrimary() {
    return getReplicaMember().getMember().isPrimary();
  }

  @Override
  public Connection3 getConnection() {
    return parentGroup.getConnection();
  }

  public ReplicaSetNode getGroup() {
    return parentGroup;
  }

  @Override
  public String getName() {
    return replicaMember.toString();
  }

  public ReplicaSetMemberDescription getReplicaMember() {
    return replicaMember;
  }

  public ConnectionInfo getSession() {
    return getConnection().getConnectionInfo();
  }

  @Override
  public Color getColor() {
    // The host and port are joined with no separator to form the per-member key, under the same
    // literal key that ReplicaSetNode declares as REPLICA_SET_COLORS_KEY.
    return getConnection().getConnectionSecurity().getColor("$'replica set colors", replicaMember.getHost() + replicaMember.getPort());
  }

  @Override
  public void setColor(Color color) {
    getConnection().getConnectionSecurity().setColor(color, "$'replica set colors", replicaMember.getHost() + replicaMember.getPort());
  }

  @Override
  public String getToolTipText() {
    ReplicaSetMemberStatus status = getReplicaMember().getMember();
    // trim removes the trailing line break when the error text is empty, leaving just the address.
    return String.format("%s\n%s", status.address, ThrowableText.toText(status.error)).trim();
  }

  @Override
  public int compareTo(Object o) {
    // Any other kind of object compares as equal.
    if (!(o instanceof ReplicaSetMember)) {
      return 0;
    }
    return replicaMember.compareTo(((ReplicaSetMember)o).getReplicaMember());
  }

  @Override
  public TreeNode getParentNode() {
    return getGroup();
  }
}
