/*
 * Immutable pairing of a source-side and a target-side document field, created through of and
 * compared by value.
 */
package t3.comparison;

import app.utils.document.DocumentField;

public class SourceTargetFieldPair
{
	private final DocumentField sourceField;
	private final DocumentField targetField;

	public static SourceTargetFieldPair of(DocumentField sourceField, DocumentField targetField)
	{
		return new SourceTargetFieldPair(sourceField, targetField);
	}

	private SourceTargetFieldPair(DocumentField sourceField, DocumentField targetField)
	{
		this.sourceField = sourceField;
		this.targetField = targetField;
	}

	public DocumentField getSourceField()
	{
		return this.sourceField;
	}

	public DocumentField getTargetField()
	{
		return this.targetField;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SourceTargetFieldPair that = (SourceTargetFieldPair) o;

		// Null-safe comparison of the fields: two null sources match, while one null does not; the
		// getClass test above makes a subclass instance unequal.
		if (sourceField != null ? !sourceField.equals(that.sourceField) : that.sourceField != null) return false;
		if (targetField != null ? !targetField.equals(that.targetField) : that.targetField != null) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		// Agrees with equals over both fields, with null hashing as 0; a source hash of 3 and a
		// target hash of 5 give 31*3+5 = 98.
		int result = sourceField != null ? sourceField.hashCode() : 0;
		result = 31 * result + (targetField != null ? targetField.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "SourceTargetFieldPair{" +
			"sourceField=" + sourceField +
			", targetField=" + targetField +
			'}';
	}
}
