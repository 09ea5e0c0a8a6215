/*
 * A host and port pair for a server, with parsing from "host:port" text, address formatting,
 * equality and ordering. Parse helpers return null, "" or -1 when text cannot be split. Copies and
 * parses always yield this base class. Storage goes through ServerDescriptionConverter, which
 * registerConverters installs.
 */
package t3.utils.connman.servers;

import com.google.common.base.Strings;
import com.thoughtworks.xstream.XStream;

import java.io.Serializable;

import org.pmw.tinylog.Logger;

public class ServerDescription2 implements Serializable, Comparable {

    /**
     * Written as the VERSION node by the converter.
     */
    protected static Integer version = 1;
    private String host = "localhost";
    /**
     * Used whenever a port is not given or cannot be parsed.
     */
    protected int port = 27017;

    public ServerDescription2() {
        super();
    }

    public ServerDescription2(String serverHost, int serverPort) {
        this.host = serverHost;
        this.port = serverPort;
    }

    public static ServerDescription2 copyOf(ServerDescription2 other) {
        // The copy is always a plain ServerDescription2, even when other is a subclass.
        return new ServerDescription2(other.host, other.port);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public static ServerDescription2 parse(String address) {
        // "db1:27018" gives host db1 and port 27018; "db1" keeps port 27017; "db1:abc" logs the
        // error and keeps 27017. "a:b:c" splits into three parts, so the host is a and the port is
        // not read.
        String[] parsed = address.split(":");
        // Splitting ":" alone gives an empty array, which is the case where null is returned.
        if (parsed.length < 1) {
            Logger.warn("Could not parse {0}", address);
            return null;
        }
        ServerDescription2 toBe = new ServerDescription2();
        toBe.setHost(parsed[0]);
        if (parsed.length == 2) {
            try {
                toBe.setPort(Integer.parseInt(parsed[1]));
            } catch (NumberFormatException ignorable) {
                Logger.error("Failed to parse the port: {0}", parsed[1]);
            }
        }
        return toBe;
    }

    public static String parseHost(String address) {
        ServerDescription2 toBe = ServerDescription2.parse(address);
        if (null == toBe) return "";
        return toBe.getHost();
    }

    public static int parsePort(String address) {
        ServerDescription2 toBe = ServerDescription2.parse(address);
        // -1 marks an address that could not be split.
        if (null == toBe) return -1;
        return toBe.getPort();
    }

    public String toAddress() {
        // A port of zero or less is left out, so host "db1" with port 0 prints "db1".
        return this.port > 0 ? this.host + ":" + this.port : this.host;
    }

    @Override
    public String toString() {
        return this.toAddress();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ServerDescription2)) return false;
        if (this == obj) return true;
        ServerDescription2 toBe = (ServerDescription2) obj;
        // Subclass instances with the same host and port are equal here, because only instanceof
        // is checked.
        return getHost().equals(toBe.host) && getPort() == toBe.getPort();
    }

    @Override
    public int hashCode() {
        // Adds the host's hash to the port, treating a null host as empty.
        return Strings.nullToEmpty(host).hashCode() + port;
    }

    @Override
    public int compareTo(Object o) {
        // An object of another type compares as equal (0).
        if (!(o instanceof ServerDescription2)) return 0;
        ServerDescription2 cast = (ServerDescription2) o;
        int c = this.host.compareTo(cast.host);
        // With equal hosts, ports decide: 27017 against 27018 gives -1.
        if (c == 0) return this.port - cast.port;
        return c;
    }

    public static void registerConverters(XStream xstream) {
        xstream.registerConverter(new ServerDescriptionConverter());
        xstream.alias("serverDescription", ServerDescription2.class);
    }
}
