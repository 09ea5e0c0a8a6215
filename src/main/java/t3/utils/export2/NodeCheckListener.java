package t3.utils.export2;

/**
 * Interface for reporting when a node has been checked.
 */
@FunctionalInterface
public interface NodeCheckListener {

	/**
	 * Gets the node whose checkbox the user changed; linked nodes changed with it are not passed.
	 */
	void onNodeChanged(ImportNode node);

}
