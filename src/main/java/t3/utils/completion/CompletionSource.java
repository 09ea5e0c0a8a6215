package t3.utils.completion;

import org.eclipse.jface.text.contentassist.IContentAssistProcessor;

/**
 * Interface for text completion providers that delegate their 
 * auto completion features to some MongoCompleter object.
 */
public interface CompletionSource extends IContentAssistProcessor {
	/**
	 * Returns the MongoCompleter for this text completion provider.
	 * @return The MongoCompleter for this text completion provider.
	 */
	MongoCompleter getSource();
}
