/*
 * Turns a mongodump output folder into a list of import sources. parse walks the root's entries,
 * turns a top-level oplog.bson into an OplogEntry and treats every other entry as a database
 * folder whose files collectDumpFiles pairs into collections. The strict flag is fixed at
 * construction and gates both the upfront folder checks and the per-entry file checks. All
 * listings go through openStream, and results is refilled on each parse call.
 */
package t3.utils.export2;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pmw.tinylog.Logger;

/**
 * Class representing a directory with mongodump output,
 * detecting collections and the oplog.
 *
 */
public class DumpFolderScanner {

	/**
	 * Raw list that mixes OplogEntry and collection sources; getResults returns this same
	 * instance, so a later parse clears the list that callers already hold.
	 */
	protected final List  results = new ArrayList ();


	private final boolean   strict;
	final Path            root;




	public DumpFolderScanner(String folder) throws IOException {
		this(folder, true);
	}


	/**
	 * Non-strict mode skips the existence, directory and readability checks, so a bad path only
	 * surfaces when parse opens it.
	 */
	DumpFolderScanner(String folder, boolean strict) throws IOException {
		this.root = Paths.get(folder).normalize();
		this.strict = strict;
		if (strict) {
			File rootFile = root.toFile();
			if (!rootFile.exists())
				throw new IOException("folder does not exist " + rootFile);
			if (!rootFile.isDirectory())
				throw new IOException("file is not a directory " + rootFile);
			if (!rootFile.canRead()) {
				throw new IOException("cannot read " + rootFile);
			}
		}

	}



	public List   getResults() {
		return results;
	}


	/**
	 * Scans the directory structure and populates the results.
	 */
	protected void parse() throws IOException {

		results.clear();

		// A failure to list the root propagates out of parse, while failures inside database
		// folders are only logged.
		try (DirectoryStream<Path> dbDirectories = openStream(root)) {
			for (Path dbPath: dbDirectories) {
				String dbName = dbPath.getName(dbPath.getNameCount() - 1).toString();
				// Only the exact name oplog.bson at the root counts, and in strict mode it must
				// also be a regular file; otherwise it falls through and is scanned like a
				// database folder.
				if (dbName.equals("oplog.bson") && (!strict || dbPath.toFile().isFile())) {
					results.add(new OplogEntry(root, dbName, dbPath));
				} else {
					results.addAll(collectDumpFiles(dbPath));
				}
			}
		}
	}


	protected List collectDumpFiles(Path dbPath) {
		if (strict && !dbPath.toFile().isDirectory())
			return Collections.emptyList();

		ArrayList<MongoDumpImportSource> list = new ArrayList<>();

		try (DirectoryStream<Path> collectionFiles = openStream(dbPath)) {

			Map<String, MongoDumpImportSource> collections = new HashMap<>();
			Map<String, MongoDumpImportSource> metadataNames = new HashMap<>();

			for (Path f: collectionFiles) {
				if (strict && (!f.toFile().canRead() || f.toFile().isDirectory())) continue;
				try {
					MongoDumpImportSource col = MongoDumpImportSource.parse(f);
					// Each file lands in one of two maps keyed by original collection name; a
					// second file with the same key replaces the first, in whatever order the
					// stream yields them.
					if (col.hasMetadata) {
						metadataNames.put(col.getOriginalCollection(), col);
					} else {
						collections.put(col.getOriginalCollection(), col);
					}
				} catch (IllegalArgumentException noBsonOrMetadata) { }
			}
			// Keep only collections that have a matching metadata file
			collections.entrySet().stream().filter(e -> {

				// Example: a data source and a metadata source both keyed "orders" with equal
				// isIgnored keep the data source. A data source with no metadata twin, or one
				// differing in isIgnored, is dropped, and metadata sources are never returned.
				MongoDumpImportSource m = metadataNames.get(e.getKey());
				return m != null && m.isIgnored() == e.getValue().isIgnored();
			}).map(Map.Entry::getValue).forEach(list::add);


		} catch (IOException cannotListDirectoryContents) {
			Logger.debug(cannotListDirectoryContents, "Problem accessing {0}", dbPath);
		}
		return list;
	}






	public static List parse(String path) throws IOException {
		DumpFolderScanner parser = new DumpFolderScanner(path);
		parser.parse();
		return parser.getResults();
	}


	protected DirectoryStream<Path> openStream(Path dir) throws IOException {
		return Files.newDirectoryStream(dir);
	}







}
