/*
 * Describes one collection file from a mongodump output folder. parse takes the database name from
 * the parent directory and the collection name from the file name; it also notes a .gz suffix and
 * whether the file is a .metadata.json or a .bson file. Equality and hashing use the zip and
 * metadata flags and the original database and collection names, but not the path, so the same
 * collection found at two paths counts as one.
 */
package t3.utils.export2;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.pmw.tinylog.Logger;

public class MongoDumpImportSource extends ImportTarget {

	/**
	 * Global switch, shared by all instances, for the content check in the constructor.
	 */
	public static boolean compressionCheckEnabled = true;
	
	protected static final List<String> gzipSuffixes = Arrays.asList(".gz");
	protected static final List<String> metadataSuffixes = Arrays.asList(".metadata.json");
	protected static final List<String> bsonSuffixes = Arrays.asList(".bson");
	
	protected Path rootPath;
	
	public final boolean zipped;
	
	public final boolean hasMetadata;

	protected MongoDumpImportSource(Path rootPath, String database, String collection, boolean zipped, boolean hasMetadata, Path path) {
		super(database, collection, PathSource.fromPath(path));
		this.rootPath = rootPath;
		this.zipped = zipped;
		this.hasMetadata = hasMetadata;
		// A mismatch between the file's content compression and the zipped flag is only logged;
		// construction goes on.
		if(compressionCheckEnabled && app.utils.FilePermissions.isCompressed(path) != zipped) {
			Logger.warn("Compression of {0} is incompatible with its name extension (declared zip={1}", this.getLocation(), zipped);
		}
	}

	/**
	 * Trace: ".../dump/shop/orders.bson.gz" gives zipped true, db "shop", n "orders.bson", suf
	 * ".bson", collection "orders" and root ".../dump". A file ending in neither suffix throws
	 * IllegalArgumentException, and so does Path.getName when the path has fewer than two names.
	 */
	static MongoDumpImportSource parse(Path location) throws IllegalArgumentException {
		final String z = gzipSuffixes.stream().filter(x->location.toString().endsWith(x)).findAny().orElse("");
		final boolean zipped = !z.isEmpty();
		final int nc = location.getNameCount();
		final String fn = location.getName(nc-1).toString();
		final String db = location.getName(nc-2).toString();
		final String n = fn.substring(0, fn.length() - z.length());
		String suf = metadataSuffixes.stream().filter(n::endsWith).findAny().orElse("");
		final boolean hasMetadata = !suf.isEmpty();		
		if(suf.isEmpty()) {
			suf = bsonSuffixes.stream().filter(n::endsWith).findAny().orElse("");
		}
		if(suf.isEmpty()) {
			throw new IllegalArgumentException(location + " is unrelated to mongodump/mongorestore");
		}
		return new MongoDumpImportSource(
				location.getParent().getParent(),
				db, 
				fn.substring(0, n.length() - suf.length()), 
				zipped, 
				hasMetadata, 
				location);
	}
	
	/**
	 * Returns the absolute path of the corresponding MongoDB database directory
	 */
	public Path getDirectoryPath() {
		// Example: root "dump" and database "shop" give "dump/shop", resolved against the working
		// directory.
		return Paths.get(rootPath.toString(), getOriginalDatabase())
				.normalize()
				.toAbsolutePath();
	}

	/**
	 * Gzipped entries are the only ones reported as ignored.
	 */
	@Override
	public boolean isIgnored() {
		return zipped;
	}

	@Override
	public boolean equals(Object other) {
		if(other == null || !other.getClass().equals(this.getClass())) {
			return false;
		}
		final MongoDumpImportSource that = (MongoDumpImportSource) other;
		return Objects.equals(zipped, that.zipped)
				&& Objects.equals(hasMetadata, that.hasMetadata)
				&& Objects.equals(this.getOriginalDatabase(), that.getOriginalDatabase())
				&& Objects.equals(this.getOriginalCollection(), that.getOriginalCollection());
	}

	@Override
	public int hashCode() {
		// Includes getClass, matching the class check in equals; a .bson and a .metadata.json file
		// for one collection differ through hasMetadata.
		return Objects.hash(zipped, hasMetadata, this.getOriginalDatabase(), this.getOriginalCollection(), this.getClass());
	}
}
