/*
 * Callback given the changed row after each edit made to it in the import table.
 */
package t3.utils.export2;

@FunctionalInterface
public interface ImportUnitListener {
	
	void onItemChanged(OutputJob element);

}
