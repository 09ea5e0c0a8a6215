package t3.utils.navigator;

/**
 * A text row among the search results that stands for no tree node, such as the count of matches
 * left out; keys and edits pass over it.
 */
public class PlaceholderNode extends TextNode {

    public PlaceholderNode(String text) {
        super(text);
    }
}
