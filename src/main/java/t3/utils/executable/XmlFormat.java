package t3.utils.executable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.function.BiConsumer;

import app.utils.XStreamFactory;

/**
 * Save a Property Store in XML format.
 */
final class XmlFormat extends PropertyFormat {
	
	/**
	 * Constructor doing, well, nothing at all.
	 */
	XmlFormat() {
		super();
	}
	
	/**
	 * Write the data held by the given Property Store to the given
	 * stream in XML format.
	 */
	public void save(
			final PropertyStore sourcus, 
			final OutputStream targeted)
	throws IOException {
		// The map is a snapshot, so the store is not locked during the write.
		XStreamFactory.toXML(sourcus.toMap(), targeted);
		
	}
	
	/**
	 * Clear the given Property store and load the data stored in the
	 * XML stream into it.
	 */
	public void load(final PropertyStore inus, final InputStream source) throws IOException {
		try {
			// Clearing and refilling run as one locked action, so other threads never see a
			// half-loaded store.
			inus.runAction(() -> {
					inus.clear();
					// A parse failure comes after the clear, leaving the store empty.
					final Map p = (Map)XStreamFactory.fromXML(source);
					p.forEach( (BiConsumer<String, String>) (key, value) ->  inus.setProperty(key, value) );
			});
		} catch (Throwable t) { throw rethrow(t); }
	}

	/**
	 * Rethrows the given throwable without declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
		throw (T) t;
	}
}
