/*
 * Lists product features, each with a display label, and works out which editions include a
 * feature. getEnablingEditions takes the editions that EditionUtils.filterEditions keeps, reverses
 * their order and keeps those whose hasFeature accepts this feature. getEnablingEditionsAsString
 * joins their full names into readable text.
 */
package app.utils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

public enum Feature {

	SCHEMA_EXPLORER("Schema Explorer"),
	COMPARE_AND_SYNC("Compare & Sync"),
	KERBEROS_AND_LDAP_AUTH("Kerberos and LDAP authentication"),
	ENTERPRISE_URI("URI with Kerberos or LDAP authentication"),
	SQL_QUERY("SQL Query"),
	SQL_EXPORT("SQL Export"),
	SQL_IMPORT("SQL Import"),
	QUERY_CODE_GENERATION_CSHARP("Query code generation for C#"),
	QUERY_CODE_GENERATION_JAVA("Query code generation for Java 2.x Driver"),
	QUERY_CODE_GENERATION_JAVA_V3("Query code generation for Java 3.x Driver"),
	QUERY_CODE_GENERATION_JAVASCRIPT("Query code generation for JavaScript"),
	QUERY_CODE_GENERATION_MONGOSHELL("Query code generation for Mongo Shell"),
	QUERY_CODE_GENERATION_PYTHON2("Query code generation for Python");

	private final String feature;

	private Feature(final String feature) {
		Preconditions.checkNotNull(feature);
		this.feature = feature;
	}

	public String getFeature() {
		return feature;
	}

	public List<Edition> getEnablingEditions() {
		return Lists.reverse(EditionUtils.filterEditions(Lists.newArrayList(Edition.values()))).stream()
				.filter(e -> e.hasFeature(this)).collect(Collectors.toList());
	}

	/**
	 * Joins names with commas and puts the connector before the last one: editions A, B, C give
	 * "A, B and C", two give "A and B", one gives just its name and none gives an empty string. A
	 * null connector means "and".
	 */
	public String getEnablingEditionsAsString(String connector) {
		if (connector == null)
			connector = "and";
		String enablingEditions = "";
		Edition[] editions = getEnablingEditions().toArray(new Edition[] {});
		for (int i = 0; i < editions.length; i++) {
			enablingEditions += editions[i].getFullAppName();
			// Index length - 2 is the second-to-last name, so the connector appears only before
			// the final name; every earlier gap gets a comma.
			if (i == editions.length - 2) {
				enablingEditions += " " + connector + " ";
			} else if (i < editions.length - 1) {
				enablingEditions += ", ";
			}
		}
		return enablingEditions;
	}
}
