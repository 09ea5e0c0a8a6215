package t3.utils.executable;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A format that does nothing at all and is not really for use.
 */
final class NoOpFormat extends PropertyFormat {
	
	/**
	 * Constructor doing nothing at all
	 */
	NoOpFormat() {
		super();
	}
	
	
	/**
	 * Does nothing at all
	 */
	public void save(
			final PropertyStore donator,
			final OutputStream print)
	{
	}


	/**
	 * Does nothing at all
	 */
	public void load(
			final PropertyStore filleeus, 
			final InputStream canvas)
	{
	}
}
