/*
 * Immutable holder for a document comparison: the fields found only in the source, the fields
 * found only in the target, and the pairs whose values differ, together with both compared
 * documents. The constructor is package-private, so instances come from ComparisonResultBuilder,
 * which fills the one-sided lists with DocumentField entries and the differing list with
 * SourceTargetFieldPair entries.
 */
package t3.comparison;

import java.util.List;

import app.utils.document.Document2;

public class ComparisonResult
{
	private final List sourceOnlyFields;
	private final List targetOnlyFields;
	private final List differingFields;
	private final Document2 sourceDocument;
	private final Document2 targetDocument;
	
	public static ComparisonResultBuilder builder()
	{
		return new ComparisonResultBuilder();
	}
	
	/**
	 * Stores the lists as given; the builder passes immutable lists.
	 */
	ComparisonResult(List sourceOnlyFields, List targetOnlyFields, List differingFields, Document2 sourceDocument, Document2 targetDocument)
	{
		this.sourceOnlyFields = sourceOnlyFields;
		this.targetOnlyFields = targetOnlyFields;
		this.differingFields = differingFields;
		this.sourceDocument = sourceDocument;
		this.targetDocument = targetDocument;
	}
	
	public List getSourceOnlyFields()
	{
		return sourceOnlyFields;
	}
	
	public List getTargetOnlyFields()
	{
		return targetOnlyFields;
	}
	
	public List getDifferingFields()
	{
		return differingFields;
	}
	
	public Document2 getSourceDocument()
	{
		return sourceDocument;
	}
	
	public Document2 getTargetDocument()
	{
		return targetDocument;
	}
	
	@Override
	public String toString()
	{
		return "DocumentComparisonResult{" +
			"sourceOnlyFields=" + sourceOnlyFields +
			", targetOnlyFields=" + targetOnlyFields +
			", fieldsWithDifferingValues=" + differingFields +
			", sourceDocument=" + sourceDocument +
			", targetDocument=" + targetDocument +
			'}';
	}
}
