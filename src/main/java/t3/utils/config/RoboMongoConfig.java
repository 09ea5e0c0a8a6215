package t3.utils.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.bson.Document;
import org.pmw.tinylog.Logger;

/**
 * The JSON configuration file of Robomongo / Robo 3T, which holds its connections.
 */
public class RoboMongoConfig {

	private final Map<String, Object> configuration;

	public RoboMongoConfig(String fileName) throws IOException {
		// Read as UTF-8 whatever the platform default.
		String json = new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
		try {
			// Any parse failure becomes an IOException, so callers handle one kind of error.
			configuration = Document.parse(json);
		} catch (RuntimeException e) {
			throw new IOException("Not a Robomongo configuration: " + fileName, e);
		}
	}

	/** The configuration as maps and lists. */
	public Map<String, Object> getConfiguration() {
		return configuration;
	}

	/**
	 * The configuration of the newest Robomongo or Robo 3T installed for this user; null if none
	 * is found or it cannot be read.
	 */
	public static RoboMongoConfig loadDefault() {
		Path home = Paths.get(System.getProperty("user.home"));
		List<Path> candidates = new ArrayList<>();
		// The search order decides which file wins: Robo 3T version folders first, then Robomongo
		// version folders, then the plain robomongo.json.
		addVersioned(candidates, home.resolve(".3T").resolve("robo-3t"), "robo3t.json");
		addVersioned(candidates, home.resolve(".config").resolve("robomongo"), "robomongo.json");
		candidates.add(home.resolve(".config").resolve("robomongo").resolve("robomongo.json"));
		for (Path candidate : candidates) {
			if (Files.isReadable(candidate)) {
				try {
					// The first readable file that parses is used; a file that fails is logged and
					// the next one is tried.
					return new RoboMongoConfig(candidate.toString());
				} catch (IOException e) {
					Logger.warn(e, "Cannot read Robomongo configuration {0}", candidate);
				}
			}
		}
		return null;
	}

	/** Adds dir/&lt;version&gt;/fileName for each version folder, newest first. */
	private static void addVersioned(List<Path> candidates, Path dir, String fileName) {
		// A missing folder adds no candidates.
		if (!Files.isDirectory(dir)) return;
		try (Stream<Path> versions = Files.list(dir)) {
			versions.filter(Files::isDirectory)
					.sorted(Comparator.comparing((Path p) -> p.getFileName().toString()).reversed())
					.forEach(v -> candidates.add(v.resolve(fileName)));
		} catch (IOException e) {
			// A folder that cannot be listed is logged and skipped; the other candidates remain.
			Logger.warn(e, "Cannot list {0}", dir);
		}
	}
}
