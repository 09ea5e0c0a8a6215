/*
 * Supplies a connection and database name; implementations are active and unlabelled unless they
 * override.
 */
package app.utils;

import app.utils.connman.Connection3;

public interface DatabaseHolder {
	Connection3 getConnection();

	default boolean isActive() {
		return true;
	}

	String getDatabase();

	default String getLabel() {
		return null;
	}
}
