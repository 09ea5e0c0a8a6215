/*
 * Builds command-line arguments for a database tool from a ConnectionInfo: host and port options,
 * authentication options and SSL options. When the connection uses SSH, tunnels are opened first
 * and the host and port options point at them. Every option is built as an ExecutableOption, so an
 * option the tool's help output did not list raises UnsupportedOptionException unless the caller
 * catches it, as sslArguments does for two options. openTunnels returns a Pair of a Runnable that
 * closes the opened tunnels and the argument list, and the caller must keep the Runnable and run
 * it once the process ends. joinOptions and flattenOptions turn argument lists into strings for a
 * command line.
 */
package app.mongo.tools;

import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.math3.util.Pair;
import org.pmw.tinylog.Logger;

import app.utils.CommandArgument;
import app.utils.connman.ConnectionInfo;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.ssh.SshTunnel;
import t3.utils.ssh.SshTunnelManager;
import t3.utils.ssh.TunnelException;

public class ArgumentFactory {

    /**
     * Builds the host and port arguments, opening SSH tunnels first where the connection uses them.
     * The returned runnable closes the opened tunnels.
     */
    static Pair openTunnels(ShellTool tool, ConnectionInfo info, boolean connectToPrimaryOnly)
            throws ToolException {

        List arguments = new ArrayList<>();
        List<ServerDescription2> servers = info.getServerDescriptions();

        if (connectToPrimaryOnly) {
            // With connectToPrimaryOnly only the first server description is kept; an empty list
            // makes get(0) throw IndexOutOfBoundsException.
            servers = Collections.singletonList(servers.get(0));
        }

        Runnable onStop = () -> {};
        if (info.isUseSSH()) {
            // One tunnel is tried per server. A failure is logged and mapped to null, and the null
            // filter drops it, so one reachable server is enough to go on.
            List<SshTunnel> tunnels = servers.stream().map(s -> {
                SshTunnel tunnel = null;
                try {
                    tunnel = SshTunnelManager.openTunnel(info.getDelegate(), s.getHost(), s.getPort());
                }
                catch (TunnelException t) {
                    Logger.warn(t, "failed to open tunnel to {0}:{1}", s.getHost(), s.getPort());
                }
                return tunnel;
            }).filter(Objects::nonNull).collect(Collectors.toList());

            // The call fails only when every tunnel failed; no tunnel is open then, so there is
            // nothing to close.
            if (tunnels.isEmpty()) {
                throw new ToolException("SSH tunnel could not be created to ANY server");
            }

            // Replaces the no-op stop action. A close failure on one tunnel is logged at debug
            // level and the remaining tunnels are still closed.
            onStop = () -> tunnels.forEach(t -> {
                try {
                    t.close();
                } catch (IOException e) {
                    Logger.debug(e);
                }
            });

            //if no exception was thrown, use localhost
            servers = tunnels.stream().map(tunnel -> new ServerDescription2("localhost", tunnel.getLocalPort()))
                .collect(Collectors.toList());
        }

        // Several servers go into one --host value, their toAddress() forms joined with commas. A
        // single server gets separate --host and --port options, so host h and port 27017 give
        // --host h --port 27017. An empty server list without SSH reaches get(0) and throws.
        if (servers.size() > 1) {
            String rs = String.join(",", servers.stream()
                .map(ServerDescription2::toAddress)
                .collect(Collectors.toList()));

            arguments.add(new ExecutableOption(tool, "--host", rs));
        }
        else {
            ServerDescription2 host = servers.get(0);
            arguments.add(new ExecutableOption(tool, "--host", host.getHost()));
            arguments.add(new ExecutableOption(tool, "--port", "" + host.getPort()));
        }
        // The first element is the stop Runnable and the second the argument list; both are raw
        // types, so callers cast them.
        return new Pair(onStop, arguments);
    }

    /**
     * @param tool        The tool for which the options will be generated
     * @param info        The connection to generate the options for
     * @param printSecret Whether or not to include the user password
     * @return list of the authentication arguments needed for the given connection
     */
    static List authArguments(ShellTool tool,
                                     ConnectionInfo info,
                                     boolean printSecret) {
        List result = new ArrayList<>();

        String db = info.getAuthDatabase();
        // An empty auth database adds no --authenticationDatabase option.
        if (!db.isEmpty()) {
            result.add(new ExecutableOption(tool, "--authenticationDatabase", db));
        }

        // Stays empty for any auth mode not listed in the switch, which then adds no mechanism,
        // user name or password.
        String mechanism = "";
        switch (info.getAuthMode()) {
            case X509:
                mechanism = "MONGODB-X509";
                break;
            case LDAP:
                mechanism = "PLAIN";
                break;
            case KERBEROS:
                mechanism = "GSSAPI";
                break;
            case NORMAL:
                // MONGODB-CR has changed to,
                // SCRAM (Salted Challenge Response Authentication Mechanism) as of version 3.0
                mechanism = tool.version != null && ((Integer) tool.version.first) < 3 ? "MONGODB-CR" : "SCRAM-SHA-1";
                break;
        }

        if (!mechanism.isEmpty()) {
            String username = info.getUserName();
            result.add(new ExecutableOption(tool, "--authenticationMechanism", mechanism));
            if (!username.isEmpty()) { //no user name, so no credentials to pass
                result.add(new ExecutableOption(tool, "--username", username));
                // The password is added only when the caller asks for secrets and the connection
                // stores one; with printSecret false the command carries the user name alone.
                if (printSecret && info.hasPassword()) {
                    result.add(new ExecutableOption(tool, "--password", info.getPasswordSecret().getValue()));
                }
            }
        }

        return result;
    }

    /**
     * @param tool the tool for which the options will be generated
     * @param info the connection to generate the options for
     * @param printSecret whether or not to include the client certificate password
     * @return list of the SSL related arguments needed for the given connection
     */
    static List sslArguments(ShellTool tool, ConnectionInfo info, boolean printSecret) {
        List result = new ArrayList<>();
        // Without SSL the list stays empty.
        if (info.isUseSSL()) {
            result.add(new ExecutableOption(tool, "--ssl"));
            switch (info.getCertPreference()) {
                case FROM_FILE:
                    // An unsupported --sslCAFile propagates from this branch and from FROM_OS.
                    // Only the two tolerance flags below are skipped with a warning when the tool
                    // lacks them.
                    result.add(new ExecutableOption(tool, "--sslCAFile", info.getRootCACertPath()));
                    break;
                case FROM_OS:
                    try {
                        String path = info.getCertificateFilePath();
                        Logger.debug("Using certificate extracted from OS store: {0}", path);
                        result.add(new ExecutableOption(tool, "--sslCAFile", path));
                    }
                    catch (IOException ex) {
                        Logger.error(ex, "Failed to extract certificate into temporary file");
                    }
                    break;
                default:
                    try {
                        result.add(new ExecutableOption(tool, "--sslAllowInvalidCertificates"));
                    }
                    catch (UnsupportedOptionException t) {
                        Logger.warn(t);
                    }
                    break;
            }

            if (info.isSslInvalidHostNameAllowed()) {
                try {
                    result.add(new ExecutableOption(tool, "--sslAllowInvalidHostnames"));
                }
                catch (UnsupportedOptionException t) {
                    Logger.warn(t);
                }
            }

            String pemPath = info.getClientCertPath();
            // A null or empty client certificate path adds neither --sslPEMKeyFile nor its
            // password.
            if (!Strings.isNullOrEmpty(pemPath)) {
                result.add(new ExecutableOption(tool, "--sslPEMKeyFile", pemPath));

                if (info.isUseClientCertPassword()) {
                    if (printSecret) {
                        result.add(new ExecutableOption(tool,
                            "--sslPEMKeyPassword", info.getClientCertPasswordSecret().getValue()));
                    }
                    else {
                        // With printSecret false a needed key password is left out and only a
                        // warning is logged, so the tool gets the key file without its password.
                        Logger.warn("--sslPEMKeyPassword is required but configured to NOT be provided");
                    }
                }
            }
        }
        return result;
    }

    static List joinOptions(List<CommandArgument> args, String delimeter) {
        // Example: option --port with argument 27017 and delimiter "=" gives "--port=27017", and
        // an option without an argument gives just its name.
        return args.stream().map(e -> e.getOption() +
            (e.hasArgument() ? delimeter + e.getArgument() : ""))
            .collect(Collectors.toList());
    }

    static List flattenOptions(List args) {
        // A capacity of twice the size covers the case where every option has an argument. For
        // example, [--host h, --ssl] flattens to "--host", "h", "--ssl".
        ArrayList flat = new ArrayList<>(args.size() * 2);
        args.forEach((Consumer<CommandArgument>) o -> {
            flat.add(o.getOption());
            if (o.hasArgument()) {
                flat.add(o.getArgument());
            }
        });
        return flat;
    }
}
