package fieldstats.model;

/**
 * Report node carrying only the shared counts; the base of object, array and numeric group nodes.
 */
public class NodeInfo extends NodeBase {
}
