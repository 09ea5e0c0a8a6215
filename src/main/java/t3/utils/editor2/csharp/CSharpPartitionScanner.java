package t3.utils.editor2.csharp;

import java.util.List;

import org.eclipse.jface.text.rules.IPredicateRule;

import t3.utils.editor2.BasePartitionScanner;

/**
 * Partitions C# code into strings, comments and code; C# shares the C-style rules of the base.
 */
public class CSharpPartitionScanner extends BasePartitionScanner {

	public CSharpPartitionScanner() {
		// Every rule from createRules must be an IPredicateRule; any other rule throws an
		// ArrayStoreException in toArray.
		List rules = createRules();
		setPredicateRules((IPredicateRule[])rules.toArray(new IPredicateRule[rules.size()]));
	}
}
