/*
 * Turns a stored legacy connection record into the current SqlConnectionInfo.
 */
package veltavio.connman;

public interface SqlConnectionInfoSupplier {
    SqlConnectionInfo toConnectionInfo();
}
