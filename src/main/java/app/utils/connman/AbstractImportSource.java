/*
 * Base for sources that import saved connections from another tool's files. getConnections takes
 * candidate paths from sourcePaths, reads each file whole and passes the text to parseConnections.
 * It stops at the first file whose parse leaves at least one non-null ConnectionInfo. Missing
 * files are skipped, and other failures are logged before the next path is tried.
 */
package app.utils.connman;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pmw.tinylog.Logger;

/**
 * Reads the candidate source files in turn and returns the connections of the
 * first file that yields any.
 */
public abstract class AbstractImportSource implements ConnectionProvider {
	protected abstract Iterable<Path> sourcePaths();

	public abstract List<ConnectionInfo> parseConnections(String fileContents) throws ImportException;

	@Override
	public List<ConnectionInfo> getConnections() {
		List<ConnectionInfo> result = new ArrayList<>();

		SOURCE_FILE_LOOP: for (Path path : sourcePaths()) {
			try {
				// The file is read in the platform default charset and its lines are rejoined with
				// "\n", so the parser sees the same line breaks whatever the file used.
				String contents = String.join("\n", Files.readAllLines(path, Charset.defaultCharset()));
				try {
					result.addAll(parseConnections(contents));
					// Nulls are dropped before the emptiness check, so a file that parses only to
					// nulls counts as empty and the loop moves on.
					result.removeIf(ci -> ci == null);
					if (!result.isEmpty()) {
						Logger.debug("Found " + result.size() + " connections for import in " + path);
						break SOURCE_FILE_LOOP;
					}
				} catch(ImportException e) {
					Logger.debug(e, "Invalid file format:\n{0}\n", path);
				}
			} catch(FileNotFoundException | NoSuchFileException e) {
				continue;
			} catch(IOException | SecurityException e)	 {
				Logger.warn(e);
			} catch (Throwable t) {
				Logger.error(t, "Unexpected error");
			}

		}

		if (result.isEmpty()) {
			Logger.debug("No connections found here");
		}

		return result.isEmpty()?Collections.emptyList(): result;
	}

}
