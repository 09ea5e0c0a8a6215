/*
 * Enum of the byte orders for legacy UUIDs, each with a display label returned by toString and a
 * short name returned by toShortString.
 */
package t3.utils.executable;

/** The byte order of legacy (subtype 0x03) UUIDs. */
public enum UuidRepresentation {
	CSUUID("Legacy .NET / C# Encoding", "CSUUID"),
	JUUID("Legacy Java Encoding", "JUUID"),
	PYUUID("Legacy Python Encoding", "PYUUID"),
	/**
	 * NONE's short name is LUUID, unlike the others, whose short names match their constant names.
	 */
	NONE("No Encoding / Raw Data", "LUUID");

	private final String label;
	private final String shortName;

	UuidRepresentation(String label, String shortName) {
		this.label = label;
		this.shortName = shortName;
	}

	public String toShortString() {
		return shortName;
	}

	@Override
	public String toString() {
		return label;
	}
}
