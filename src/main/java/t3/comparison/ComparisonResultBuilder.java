package t3.comparison;

import com.google.common.collect.ImmutableList;

import app.utils.document.Document2;
import app.utils.document.DocumentField;

/**
 * Collects fields into lists and fixes them at build; calls can chain, and documents left unset
 * stay null.
 */
public class ComparisonResultBuilder
{
	/**
	 * These builders reject null elements, so adding a null field throws.
	 */
	private ImmutableList.Builder sourceOnlyBuilder = ImmutableList.builder();
	private ImmutableList.Builder targetOnlyBuilder = ImmutableList.builder();
	private ImmutableList.Builder differingBuilder = ImmutableList.builder();
	private Document2 sourceDocument;
	private Document2 targetDocument;
	
	/**
	 * Sets source document
	 *
	 * @param sourceDocument source document
	 * @return the same builder instance
	 */
	public ComparisonResultBuilder setSourceDocument(Document2 sourceDocument)
	{
		this.sourceDocument = sourceDocument;
		return this;
	}
	
	/**
	 * Sets target document
	 *
	 * @param targetDocument target document
	 * @return the same builder instance
	 */
	public ComparisonResultBuilder setTargetDocument(Document2 targetDocument)
	{
		this.targetDocument = targetDocument;
		return this;
	}
	
	/**
	 * Adds a field present only in the source document.
	 *
	 * @param targetedField source-only field
	 * @return the same builder instance
	 */
	public ComparisonResultBuilder addSourceOnlyField(DocumentField targetedField)
	{
		sourceOnlyBuilder.add(targetedField);
		return this;
	}
	
	/**
	 * Adds a field present only in the target document.
	 *
	 * @param extraField target-only field
	 * @return the same builder instance
	 */
	public ComparisonResultBuilder addTargetOnlyField(DocumentField extraField)
	{
		targetOnlyBuilder.add(extraField);
		return this;
	}
	
	/**
	 * Adds pair of differing fields.
	 *
	 * @param differingFields differing fields
	 * @return the same builder instance
	 */
	public ComparisonResultBuilder addDifferingField(SourceTargetFieldPair differingFields)
	{
		differingBuilder.add(differingFields);
		return this;
	}
	
	/**
	 * Builds immutable copies; the builder can keep adding and build again, and earlier results do
	 * not change.
	 */
	public ComparisonResult build()
	{
		return new ComparisonResult(
			sourceOnlyBuilder.build(),
			targetOnlyBuilder.build(),
			differingBuilder.build(),
			sourceDocument,
			targetDocument
		);
	}
}
