/*
 * Tree node that groups a connection's replica set members and keeps its list of member nodes in
 * step with the servers the connection reports. It also stores one color for the whole group in
 * the connection's security settings.
 */
package t3.utils.navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.graphics.Color;

import app.utils.connman.Connection3;
import t3.utils.connman.servers.ReplicaSetMemberDescription;

public class ReplicaSetNode extends TreeNode {
  public static final String REPLICA_SET_COLORS_KEY = "$'replica set colors";
  private ConnectionNode owner;
  private List members = new ArrayList();

  public ReplicaSetNode(ConnectionNode owner) {
    this.owner = owner;
  }

  /**
   * Existing member nodes are kept, stale ones are dropped and new servers get new nodes, then the
   * list is sorted and returned without copying. Example: members for A and B with servers B and C
   * leave the nodes for B and C, with B's node being the same object as before.
   */
  public List loadMembers() {
    List servers = getConnection().getReplicaSetServers();
    members.removeIf(o -> !servers.contains(((ReplicaSetMember)o).getReplicaMember()));
    List memberDescriptions = (List)members.stream().map(o -> ((ReplicaSetMember)o).getReplicaMember()).collect(Collectors.toList());
    servers.stream().filter(o -> !memberDescriptions.contains(o)).forEach(o -> members.add(new ReplicaSetMember((ReplicaSetMemberDescription)o, this)));
    Collections.sort(members);
    return members;
  }

  @Override
  public TreeNode getParentNode() {
    return owner;
  }

  @Override
  public Connection3 getConnection() {
    return owner.getConnection();
  }

  @Override
  public String getName() {
    return "Replica Set Members";
  }

  @Override
  public Color getColor() {
    return getConnection().getConnectionSecurity().getColor(REPLICA_SET_COLORS_KEY);
  }

  @Override
  public void setColor(Color color) {
    getConnection().getConnectionSecurity().setColor(color, REPLICA_SET_COLORS_KEY);
  }

  @Override
  public String getToolTipText() {
    return "Replica Set Members";
  }
}
