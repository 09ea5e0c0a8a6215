package t3.eldanex.mapreduce;

/**
 * An option panel that reacts when its tab is selected.
 */
interface SelectionAware {
	/**
	 * @param fromModel true when the selection comes from loading a job, false when the user made it
	 */
	void onSelected(boolean fromModel);
}
