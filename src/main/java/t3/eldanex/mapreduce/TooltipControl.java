package t3.eldanex.mapreduce;

/**
 * An option panel whose function can show its input and output documents.
 */
interface TooltipControl {
	/**
	 * Tooltip texts for this panel's show-input and show-output actions.
	 */
	String getShowInputTooltip();

	String getShowOutputTooltip();

	void showInput();

	void showOutput();
}
