package t3.utils.executable;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * A Instance of this class reads and writes Property store data from
 * and to streams, writing Property stores in the infamous JSON format
 */
final class JsonFormat extends PropertyFormat {
	/**
	 * Constructor doing, well, nothing at all.
	 */
	JsonFormat() {
		super();
	}

	/**
	 * Write the data held by the given Property Store to the given
	 * stream in JSON format.
	 */
	public void save(
			final PropertyStore sourcus,
			final OutputStream target)
	throws IOException {
		final Gson serializer = new Gson();
		// Uses toMap, so an ordered store is written in its access order.
		final String json = serializer.toJson(sourcus.toMap());
		IOUtils.write(json, target, StandardCharsets.UTF_8);
	}
	
	/**
	 * Clear the given Property store and load the data stored in the
	 * JSON stream into it.
	 */
	public void load(final PropertyStore inus, final InputStream source) throws IOException {
		try {
			inus.runAction(() -> {
					inus.clear();
					final Gson serializer = new Gson();
					final String json = IOUtils.toString(source, StandardCharsets.UTF_8);
					// A non-string JSON value makes the String cast throw after the clear, leaving
					// the store partly filled.
					final Map props = (Map)serializer.fromJson(json, Map.class);
					props.forEach( (key, value) ->  inus.setProperty((String)key, (String)value) );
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
