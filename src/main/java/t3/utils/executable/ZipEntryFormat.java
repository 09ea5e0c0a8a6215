package t3.utils.executable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implementation of the ZIP file format supporting exactly one entry
 * in the file.
 */
final class ZipEntryFormat extends PropertyFormat {
	/**
	 * Name of the zip entry in the file
	 */
	final String entryName;
	
	/**
	 * The format of the data stored in the zip file 
	 */
	final PropertyFormat format;
	
	/**
	 * Create a format object based on the name of the zip entry and
	 * another format object
	 */
	ZipEntryFormat(final String name, final PropertyFormat format) {
		super();
		// The name is checked exactly when loading, so saving and loading must use the same name.
		this.entryName = name;
		this.format = format;
	}
	
	/**
	 * Write the data in the given Property Store to the given stream,
	 * serializing the data to the zip file using the underlying
	 * format object.  The Property Store is only touched to query
	 * data about its state: Nothing is changed.
	 *
	 * @param source
	 * 		The Property Store holding the data to be saved
	 * @param target
	 * 		An output stream to which the data will be written
	 */
	public void save(
			final PropertyStore source,
			final OutputStream target)
	throws IOException {
		// The inner format writes to the ZIP stream after the entry header and before the entry is
		// closed.
		writeZipEntry(target, entryName, (stream) ->
			format.save(source, (OutputStream) stream)
		);
	}
	
	
	/**
	 * Read the data of a ZIP Entry from the given stream into the
	 * given Property Store using the underlying format object.
	 *
	 * @param target
	 * 		The Property Store to be read into.
	 * @param source
	 * 		The source of the Property Store to be loaded.
	 */
	public void load(
			final PropertyStore target, 
			final InputStream source)
	throws IOException {
		// The inner format reads only the data of the first entry; a wrong entry name fails before
		// the store is cleared.
		readZipEntry(source, entryName, (stream) ->
			format.load(target, (InputStream) stream)
		);
	}
}
