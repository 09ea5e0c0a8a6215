package app.utils;

/**
 * Three values handed between the views, e.g. the counts of a removal or a pipeline stage's
 * name, source and enabled state.
 */
public class DbRefInfo extends PropertyCodec<Object, Object, Object> {

	public DbRefInfo(Object first, Object second, Object third) {
		super(first, second, third);
	}
}
