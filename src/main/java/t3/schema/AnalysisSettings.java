package t3.schema;

import java.util.Collection;
import java.util.Optional;

import org.eclipse.swt.graphics.Color;

import app.utils.connman.Connection3;

/**
 * What a schema analysis runs on: the connection (absent for a report opened from a file), its
 * description, the database and collection or view, and the query and sort the options start with.
 */
public class AnalysisSettings {

	private final Connection3 connection;
	private final String description;
	private final String databaseName;
	private final String collectionName;
	private final boolean view;
	/**
	 * Both criteria can be changed after construction; null means not set.
	 */
	private String queryCriteria;
	private String sortCriteria;

	public AnalysisSettings(Connection3 connection, String description, String databaseName, String collectionName, boolean view) {
		this.connection = connection;
		this.description = description;
		this.databaseName = databaseName;
		this.collectionName = collectionName;
		this.view = view;
	}

	public Optional<Connection3> getConnection() {
		return Optional.ofNullable(connection);
	}

	public Optional<String> getDescription() {
		// An empty description counts as none.
		return Optional.ofNullable(description).filter(d -> !d.isEmpty());
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public String getCollectionName() {
		return collectionName;
	}

	public boolean isView() {
		return view;
	}

	public Optional<String> getQueryCriteria() {
		return Optional.ofNullable(queryCriteria);
	}

	public void setQueryCriteria(String queryCriteria) {
		this.queryCriteria = queryCriteria;
	}

	public Optional<String> getSortCriteria() {
		return Optional.ofNullable(sortCriteria);
	}

	public void setSortCriteria(String sortCriteria) {
		this.sortCriteria = sortCriteria;
	}

	/** The server that random sampling would run on; empty without a connection. */
	public Optional<ServerVersion> getRandomSampling() {
		// Only wraps the connection; the server is asked when matches is called.
		return getConnection().map(ServerVersion::new);
	}

	/** The colour tag of the collection, else of its database, else of the connection; null if none. */
	public Color getColor() {
		// No connection, as for a report read from a file, or no security settings: no colour at
		// all.
		if (connection == null || connection.getConnectionSecurity() == null) {
			return null;
		}
		Color color = connection.getConnectionSecurity().getColor(databaseName, collectionName);
		if (color == null) {
			color = connection.getConnectionSecurity().getDatabaseColor(databaseName);
		}
		// The connection's own colour is the last fallback and may itself be null.
		return color != null ? color : connection.getConnectionSecurity().getColor();
	}

	/** Takes these settings out of the store of results being shown. */
	public void detach(Collection<AnalysisSettings> store) {
		// Locks on the store itself, so other code that touches the store must synchronise on the
		// same object.
		synchronized (store) {
			store.remove(this);
		}
	}

	/** The version of the server behind the connection. */
	public static class ServerVersion {
		private final Connection3 connection;

		ServerVersion(Connection3 connection) {
			this.connection = connection;
		}

		/** Whether the server runs the given major and minor version or later. */
		public boolean matches(int major, int minor) {
			// For example, matches(3, 2) is true on 3.2, 3.4 or 4.0.
			return connection.isMajorMinorOrLater(major, minor);
		}
	}
}
