/*
 * Immutable description of a connection from a source to a target, each given by name and URI,
 * plus read-only and secure flags.
 */
package app.utils;

import com.google.common.base.Preconditions;

public class ConnectionSpec {
	public final String sourceName;
	public final String targetName;
	public final String targetUri;
	public final String sourceUri;
	public final boolean readOnly;
	public final boolean secure;

	/**
	 * Takes targetName before sourceName and sourceUri before targetUri, so arguments must follow
	 * that order; a null for any of the four strings throws NullPointerException.
	 */
	public ConnectionSpec(boolean readOnly, boolean secure, String targetName, String sourceName, String sourceUri,
			String targetUri) {
		Preconditions.checkNotNull(sourceName);
		Preconditions.checkNotNull(targetName);
		Preconditions.checkNotNull(targetUri);
		Preconditions.checkNotNull(sourceUri);
		this.sourceName = sourceName;
		this.targetName = targetName;
		this.targetUri = targetUri;
		this.sourceUri = sourceUri;
		this.readOnly = readOnly;
		this.secure = secure;
	}
}
