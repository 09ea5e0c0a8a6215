/*
 * Holds one collection's connection, database name, collection name and filter query, and converts
 * it to and from a string-keyed map. toMap always writes the "3.0.0" form with the connection as
 * an XML string. fromMap also reads the older "2.0.0" form, in which the connection's UUID id is
 * resolved through ConnectionManagerHolder. copy passes an instance through toMap and then
 * fromMap, and equals and hashCode cover all four fields.
 */
package t3.config;

import com.google.common.collect.Sets;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.utils.connman.ConnectionInfo;
import app.utils.connman.ConnectionManager2;
import t3.utils.executable.CollectionUtil;

/**
 * Represents a database collection together with its connection details and filter query.
 */
public class CollectionConfig {
    /**
     * Used by fromMap only when the map has no filterQuery key at all; a key that is present with
     * a null value stays null.
     */
    public static final String DEFAULT_FILTER_QUERY = "{}";

    /**
     * Written by toMap, so maps produced here always take the "3.0.0" branch of fromMap, which
     * expects the connection as an XML string.
     */
    private static final String VERSION = "3.0.0";
    private final ConnectionInfo connectionInfo;
    private final String databaseName;
    private final String collectionName;
    /**
     * The only mutable field; equals and hashCode include it, so changing it while the instance
     * sits in a hash-based collection changes its hash.
     */
    private String filterQuery;

    public CollectionConfig(ConnectionInfo connectionInfo, String databaseName, String collectionName, String filterQuery) {
        this.connectionInfo = connectionInfo;
        this.databaseName = databaseName;
        this.collectionName = collectionName;
        this.filterQuery = filterQuery;
    }

    /**
     * Goes through the stored map form, so the copy passes the same checks and XML parsing as
     * loaded data and fails the same way.
     */
    public CollectionConfig copy() {
        return CollectionConfig.fromMap(this.toMap());
    }

    public static CollectionConfig fromMap(Map dataMap) throws IllegalStateException {
        // VERSION, connectionInfo, databaseName and collectionName are required; if excludeKeys
        // reports any of them, loading stops with their names in the message.
        Set<String> missingFields = CollectionUtil.excludeKeys(
                Sets.newHashSet("VERSION", "connectionInfo", "databaseName", "collectionName"), dataMap);
        if (!missingFields.isEmpty()) {
            throw new IllegalStateException("Collection config has missing fields: " + missingFields);
        }

        ConnectionInfo connectionInfo = null;

        Object connectionInfoVersion = dataMap.get("VERSION");
        Object connectionData = dataMap.get("connectionInfo");

        // Older format: connectionInfo must be a map whose "id" entry is a UUID; any other shape
        // leaves connectionInfo null and is rejected below.
        if ("2.0.0".equals(connectionInfoVersion)) {
            if (connectionData instanceof Map<?, ?>) {
                Map<?, ?> connMap = (Map<?, ?>) connectionData;
                Object id = connMap.get("id");
                if (id instanceof UUID) {
                    // ConnectionManagerHolder.setConnectionManager must have been called first,
                    // because the returned manager is used directly.
                    ConnectionManager2 cm = ConnectionManagerHolder.getConnectionManager();
                    connectionInfo = cm.findConnection2((UUID) id);
                }
            }
        } else if ("3.0.0".equals(connectionInfoVersion)) {
            if (connectionData instanceof String) {
                String xml = (String) connectionData;
                connectionInfo = ConnectionInfo.fromXml(xml);
            } else {
                throw new IllegalStateException("Configuration is from an older version which is no longer supported.");
            }
        } else {
            // Any other VERSION value, including null, is rejected.
            throw new IllegalStateException("Unsupported configuration format: " + connectionInfoVersion);
        }

        // Catches a "2.0.0" entry whose connection data was not a map, whose id was not a UUID, or
        // whose lookup returned null.
        if (connectionInfo == null) {
            throw new IllegalStateException("Could not determine connection details for this configuration.");
        }

        // databaseName and collectionName are cast as stored, so a non-String value throws
        // ClassCastException here.
        return new CollectionConfig(connectionInfo,
                (String) dataMap.get("databaseName"),
                (String) dataMap.get("collectionName"),
                dataMap.containsKey("filterQuery") ? (String) dataMap.get("filterQuery") : DEFAULT_FILTER_QUERY);
    }

    public Map toMap() {
        Map result = new LinkedHashMap();
        result.put("VERSION", VERSION);
        // Requires a non-null connectionInfo; the XML written here is what the "3.0.0" branch of
        // fromMap parses back.
        result.put("connectionInfo", connectionInfo.toXMLString());
        result.put("databaseName", databaseName);
        result.put("collectionName", collectionName);
        result.put("filterQuery", filterQuery);

        return result;
    }

    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getFilterQuery() {
        return filterQuery;
    }

    public void setFilterQuery(String filterQuery) {
        this.filterQuery = filterQuery;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollectionConfig that = (CollectionConfig) o;

        if (collectionName != null ? !collectionName.equals(that.collectionName) : that.collectionName != null)
            return false;
        if (connectionInfo != null ? !connectionInfo.equals(that.connectionInfo) : that.connectionInfo != null)
            return false;
        if (databaseName != null ? !databaseName.equals(that.databaseName) : that.databaseName != null)
            return false;
        if (filterQuery != null ? !filterQuery.equals(that.filterQuery) : that.filterQuery != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = connectionInfo != null ? connectionInfo.hashCode() : 0;
        result = 31 * result + (databaseName != null ? databaseName.hashCode() : 0);
        result = 31 * result + (collectionName != null ? collectionName.hashCode() : 0);
        result = 31 * result + (filterQuery != null ? filterQuery.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CollectionConfigData{" +
                "connectionInfo=" + connectionInfo +
                ", databaseName='" + databaseName + '\'' +
                ", collectionName='" + collectionName + '\'' +
                ", filterQuery='" + filterQuery + '\'' +
                '}';
    }
}
