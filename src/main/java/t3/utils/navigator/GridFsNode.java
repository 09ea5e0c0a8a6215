/*
 * GridFS bucket entry that adds itself to its parent container on creation.
 */
package t3.utils.navigator;

public class GridFsNode extends CollectionOrViewNode {
    public GridFsNode(String name, ContainerNode parentNode) {
        super(name, parentNode);
        parentNode.addChild(this);
    }
}
