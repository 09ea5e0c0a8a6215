/*
 * Describes a named stage parameter: its default value and an argument-count range.
 */
package t3.eldanex.actions2;

class StageParameter
{
	String name, defaultValue;
	int    minArgs, maxArgs;

	StageParameter(final String name, final String defaultValue, int minArgs, int maxArgs)
	{
		this.name = name;
		this.defaultValue = defaultValue;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs;
	}

	/**
	 * The two-argument form sets both minArgs and maxArgs to zero.
	 */
	StageParameter(final String name, final String defaultValue)
	{
		this.name = name;
		this.defaultValue = defaultValue;
		this.minArgs = 0;
		this.maxArgs = 0;
	}
}
