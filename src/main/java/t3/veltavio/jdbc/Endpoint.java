/*
 * Host and port that a JDBC URL should use, plus a close that releases whatever supplies them.
 */
package t3.veltavio.jdbc;

public interface Endpoint extends AutoCloseable
{
    String getHost();

    int getPort();
}
