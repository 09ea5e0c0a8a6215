package t3.utils.connman.mongo;

/**
 * Holds a host name and port pair.
 */
public class HostPort
{
	/**
	 * Fields only; no accessors are declared here.
	 */
	private String host;
	private int port;
}
