/*
 * Wraps a command-line executable. The constructor validates the path, runs the tool with --help
 * to learn which options it accepts, then parses the given version string or reads the output of
 * --version. Subclasses supply connectionArgs and formatArgs. runWithArgs puts the connection
 * arguments before the caller's, formats them, and wraps the resulting ProcessBuilder in a
 * MongoProcess. Every process gets HOME set and, when Executable provides one, DYLD_LIBRARY_PATH,
 * and has stderr merged into stdout so one reader sees all output.
 */
package app.mongo.tools;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.pmw.tinylog.Logger;

import app.utils.Artifact;
import app.utils.CommandArgument;
import app.utils.Platform;
import app.utils.PropertyCodec;
import app.utils.connman.ConnectionInfo;
import t3.utils.executable.Executable;

/**
 * Base class for command line tools that are run against a database connection.
 */
public abstract class ShellTool implements Artifact {

    /**
     * Finds "version" anywhere in a line, ignoring case, with an optional colon, whitespace and r
     * or v prefix. "db version v3.4.2" gives 3, 4, 2. The rc group can match but is not used.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("version:?\\s*(r|v)?(?<major>[0-9]+)\\.(?<minor>[0-9]+)(\\.(?<revision>[0-9]+)(-(?<rc>rc[0-9]+))?)?", Pattern.CASE_INSENSITIVE);
    /**
     * Holds major, minor and revision as first, second and third. Once the constructor completes
     * it is never null, because both the parse and detect paths throw instead of yielding null.
     */
    public final PropertyCodec<Integer, Integer, Integer> version;

    protected final Map properties = new HashMap<>();

    final Path path;
    private final Set supportedOptions;

    protected ShellTool(String toolPath, String versionString) throws ToolException {
        try {
            this.path = Paths.get(toolPath);
        } catch (InvalidPathException invalidPathException) {
            throw new ToolException(toolPath + " path is invalid: " + invalidPathException.getMessage(), invalidPathException);
        }
        if (!Files.exists(path)) {
            throw new ToolException("File " + toolPath + " could not be found");
        }
        if (Files.isDirectory(path)) {
            throw new ToolException(toolPath + " is a directory, not a file");
        }
        if (!Files.isExecutable(path)) {
            throw new ToolException("File " + toolPath + " is not executable");
        }

        // The option set must be filled before the version is detected, because detectVersion
        // builds an ExecutableOption for --version, which checks supportsOption. A tool whose help
        // lists no options is rejected here.
        this.supportedOptions = new ImmutableSet.Builder().addAll(querySupportedOptions(toolPath)).build();
        if (supportedOptions.isEmpty()) {
            throw new ToolException("The executable '" + toolPath + "' is invalid (does not support any options).");
        }

        if (versionString != null) {
            version = parseVersion(versionString);
            if (version == null) {
                throw new ToolException("Failed to parse version string " + versionString);
            }
            Logger.debug("Parsed version string {0} as {1}", versionString, version);
        }
        else {
            version = detectVersion();
        }

        // Called from this constructor, so an override runs before the subclass's own constructor
        // body and field initializers.
        if (!isVersionSupported()) {
            throw new ToolException(
                String.format("Version %d.%d.%d of %s is not supported",
                    version.first, version.second, version.third, toolPath));
        }
    }

    /**
     * Subclasses may override this to reject versions of the tool they cannot work with.
     *
     * @return true if the version of this tool is supported
     */
    protected boolean isVersionSupported() throws ToolException {
        return true;
    }

    protected ProcessBuilder createProcessBuilder(List options) {
        List commandLine = new ArrayList<>();
        commandLine.add(path.toString());
        List<String> args = formatArgs(options);
        // On Windows each argument is quoted: backslashes just before a quote are doubled, the
        // quote gets a backslash, and the whole is wrapped in quotes, so a"b becomes "a\"b".
        if (Platform.isWindows()) {
            args = args.stream().map(String::toString)
                .map(s -> s.replaceAll("((\\\\)*)[\"]", "$1$1\\\\\""))
                .map(p -> '"' + p + '"')
                .collect(Collectors.toList());
        }
        commandLine.addAll(args);

        ProcessBuilder processBuilder = new ProcessBuilder(ImmutableList.copyOf(commandLine));
        // HOME points to the absolute user.home, or to .tooldata under the working directory if
        // that property is missing.
        processBuilder.environment().put("HOME", Paths.get(System.getProperty("user.home", ".tooldata")).toAbsolutePath().toString());
        configureEnvironment(processBuilder);
        return processBuilder.redirectErrorStream(true);
    }

    protected abstract List connectionArgs(ConnectionInfo info);

    /**
     * Runs this tool against the given connection.
     * @param conn the connection to run the tool against
     * @param arguments the arguments to send to this tool
     * @return the running tool
     * @throws IOException if the process could not be launched
     **/
    public final MongoProcess run(ConnectionInfo conn, CommandArgument... arguments) throws IOException {
        // A call with no varargs passes an empty list, so only the connection arguments are used.
        return runWithArgs(conn, arguments.length > 0 ? Arrays.asList(arguments) : Collections.emptyList());
    }

    public CommandBuilder createCommandBuilder(ConnectionInfo info) {
        return new CommandBuilder(this, info);
    }

    /** @return the path to the executable */
    @Override
    public Path getPath() {
        return path;
    }

    @Override
    public Object getProperty(String name) {
        return properties.get(name);
    }

    @Override
    public Set getPropertyNames() {
        return properties.keySet();
    }

    MongoProcess runWithArgs(ConnectionInfo info, List arguments) throws ToolException {
        // Connection arguments come first and the caller's follow. TunnelingTool's override passes
        // its host arguments in front of the caller's, so they land between the two.
        List allArguments = new ArrayList<>(connectionArgs(info));
        allArguments.addAll(arguments);
        return new MongoProcess(this, createProcessBuilder(allArguments));
    }

    protected abstract List formatArgs(List options);

    private PropertyCodec<Integer, Integer, Integer> detectVersion() {
        try {
            MongoProcess p = new MongoProcess(this, createProcessBuilder(
                Arrays.asList(new ExecutableOption(this, "--version"))));

            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            String line = null;
            // Reads the merged output line by line until one matches VERSION_PATTERN; the first
            // match wins and the process is destroyed. If output ends without a match or reading
            // fails, ToolException is thrown.
            while ((line = r.readLine()) != null) {
                PropertyCodec<Integer, Integer, Integer> parsed = parseVersion(line);
                if (parsed != null) {
                    // the version is known, the process is no longer needed
                    p.forceDestroy();
                    return parsed;
                }
            }
        }
        catch (IOException ex) {
            Logger.error(ex, "Unable to find version");
        }
        throw new ToolException("could not detect software version of " + this.path);
    }

    public static PropertyCodec<Integer, Integer, Integer> parseVersion(String line) {
        Matcher m = VERSION_PATTERN.matcher(line);
        // find accepts a match anywhere in the line. A missing revision counts as 0, so "version
        // 3.6" gives 3, 6, 0, and a line without a match returns null.
        if (m.find()) {
            String revision = m.group("revision");
            if (revision == null) {
                revision = "0";
            }
            return new PropertyCodec<>(
                Integer.valueOf(m.group("major")),
                Integer.valueOf(m.group("minor")),
                Integer.valueOf(revision)
            );
        }
        return null;
    }

    @Override
    public boolean supportsOption(String optionName) {
        return supportedOptions.contains(optionName);
    }

    @Override
    public Set getSupportedOptions() {
        return supportedOptions;
    }


    /**
     * The first pattern takes --name options ended by =, whitespace, a comma or line end. The
     * second takes slash options of two or more word characters. Both yield the bare name, which
     * querySupportedOptions stores with a -- prefix.
     */
    private static final List<Pattern> OPTION_PATTERNS = Arrays.asList(
        Pattern.compile("(^|\\s)--(?<option>\\w+)(=|\\s|,|$)"),
        Pattern.compile("(^|\\s)/(?<option>\\w{2,})(:|\\s|,|$)")
    );
    private static Set querySupportedOptions(String path) {
        try {
            // An empty path or a missing file gives an empty set, which the constructor rejects.
            if (Strings.nullToEmpty(path).trim().isEmpty() || !new File(path).exists()) {
                return Collections.emptySet();
            }
            Set result = new HashSet<>();
            ProcessBuilder processBuilder = new ProcessBuilder(path, "--help");
            processBuilder.redirectErrorStream(true);
            configureEnvironment(processBuilder);
            Process process = processBuilder.start();
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            long startTime = System.currentTimeMillis();
            while ((line = inputReader.readLine()) != null) {
                // The 10 second limit is checked only when a line arrives, so it cuts off a long
                // help text but not a read that is waiting for output.
                if (System.currentTimeMillis() - startTime >= 10000) {
                    break;
                }
                // At most one option is taken per line, so "--ssl, --tls" yields only --ssl. A
                // slash option such as /help is also stored as --help.
                parseOptionName(line).ifPresent(option -> result.add("--" + option));
            }
            try {
                process.destroy();
            }
            catch (Throwable t) {
                Logger.warn(t);
            }
            return result;
        }
        catch (Exception e) {
            Logger.warn(e, "Encountered exception whilst attempting to determine SSL availability of shell executable '" + path + "'.");
            return Collections.emptySet();
        }
    }

    private static void configureEnvironment(ProcessBuilder processBuilder) {
        Optional dyldLibraryPath = Executable.getDyldLibraryPath();
        if (dyldLibraryPath.isPresent()) {
            ((Map) processBuilder.environment()).put("DYLD_LIBRARY_PATH", dyldLibraryPath.get());
        }
    }

    public static Optional parseOptionName(String outputLine) {
        if (Strings.isNullOrEmpty(outputLine)) {
            return Optional.empty();
        }

        // The patterns are tried in order, and the first one that finds a match supplies the name.
        return OPTION_PATTERNS.stream().map(p -> p.matcher(outputLine)).filter(Matcher::find)
            .map(m -> m.group("option")).findFirst();
    }
}
