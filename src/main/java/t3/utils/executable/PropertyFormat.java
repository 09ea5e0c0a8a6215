package t3.utils.executable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.utils.StreamConsumer;

/**
 * Load and save Property Store instances from or to some stream.
 *
 * This class abstracts the logic for saving and loading Property
 * Store instances from streams.  The actual format varies, and such
 * formats are separated by maintaining subclasses of this class.
 */
public abstract class PropertyFormat {
	
	/**
	 * @return A format instance representing an invalid, empty
	 *         format. Not suitable for loads or writes.
	 */
	public static PropertyFormat none() {
		// Saving and loading do nothing, so loading leaves the target store unchanged.
		return new NoOpFormat();
	}
	

	/**
	 * @return A format object capable of serializing and writing
	 *         a Property Store in XML format.
	 */
	public static PropertyFormat xml() {
		return new XmlFormat();
	}

	/**
	 * @return A format object capable of serializing and writing
	 *         a Property Store to a zip file, writing its contents
	 *         in XML format.
	 */
	public static PropertyFormat xmlFile() {
		return zipped("backedPropertyStore.xml", xml());
	}
	
	/**
	 * @return A format object capable of serializing and writing
	 *         a Property Store in JSON format.
	 */
	public static PropertyFormat json() {
		return new JsonFormat();
	}

	/**
	 * @return A format object capable of serializing and writing
	 *         a Property Store to a zip file, writing its contents
	 *         in JSON format.
	 */
	public static PropertyFormat jsonFile() {
		return zipped("backedPropertyStore.json", json());
	}

	/**
	 * Create an object that writes and reads its data in form
	 * of a ZIP file.  The first entry in the ZIP file will have
	 * the entry name set to the given string.
	 *
	 * This function is used, for example, to store a backed
	 * Property Store in a zip file.
	 */
	public static PropertyFormat zipped(final String name, final PropertyFormat format) {
		return new ZipEntryFormat(name, format);
	}
	
	/**
	 * Read the first ZIP Entry from the given stream and pass the
	 * content data to the provided stream consumer, provided the name
	 * (not comment) of the ZIP Entry is as expected; otherwise, there
	 * is an error.
	 */
	static void readZipEntry(
			final InputStream fromStream, 
			final String expectedName,
			final StreamConsumer fillee) 
	throws IOException {
		try {
			final ZipInputStream stream;
			stream = new ZipInputStream(fromStream);
			// An empty archive gives a null entry, and calling getName on it throws
			// NullPointerException.
			final String entname = stream.getNextEntry().getName();
			// Only the first entry is checked and read; any later entries are ignored.
			if (!Objects.equals(entname, expectedName)) {
				throw new IOException(
				  "Expected ZIP entry with name '"+ expectedName +
				  "' but found '"+ entname +"'."
				);
			}
			// The ZIP stream is not closed here, so the caller keeps ownership of the source
			// stream.
			fillee.accept(stream);
			
		} catch (Throwable t) { throw rethrow(t); }
	}
	
	/**
	 * Write exactly one ZIP Entry of the given name to the given
	 * stream, and copy the given data there. 
	 */
	static void writeZipEntry(
			final OutputStream toStream, 
			final String entryName, 
			final StreamConsumer donator)
	throws IOException {
		try {
			final ZipOutputStream stream;
			// The ZIP stream is finished but not closed, so the central directory may not be
			// written; the caller keeps the target stream.
			stream = new ZipOutputStream(toStream);
			stream.putNextEntry(new ZipEntry(entryName));
			donator.accept(stream);
			// The entry must be closed before flushing, so that its data is complete.
			stream.closeEntry();
			stream.flush();
			toStream.flush();
	
		} catch (Throwable t) { throw rethrow(t); }
	}
	
	
	/**
	 * Write the data in the given Property Store to the given stream,
	 * serializing the data to the file.
	 *
	 * Note that the Property Store instance holds the actual data to
	 * be saved, while the format instance this method is called on
	 * holds the format information.  The combination of the two yield
	 * the actual file.
	 *
	 * @param source
	 * 		The Property Store holding the data to be saved
	 * @param target
	 * 		An output stream to which the data will be written
	 */
	public abstract void save(
			final PropertyStore source, 
			final OutputStream target)
	throws IOException;
	
	
	/**
	 * Read the data from the given stream into the given Property
	 * Store.
	 *
	 * Note that the Property Store instance holds the data, while the
	 * format instance this method is called on holds the format.  The
	 * combination of the two yield the actual file.
	 *
	 * @param target
	 * 		The Property Store to be read into.
	 * @param source
	 * 		The source of the Property Store to be loaded.
	 */
	public abstract void load(
			final PropertyStore target, 
			final InputStream source)
	throws IOException;

	/**
	 * Rethrows the given throwable without declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
		// Checked exceptions escape undeclared at runtime; the return type lets callers write
		// "throw rethrow(t)".
		throw (T) t;
	}
}
