package t3.utils.editor;

import java.util.List;

import org.eclipse.jface.text.rules.IPredicateRule;

import t3.utils.editor2.BasePartitionScanner;

/**
 * Partitions Java, JavaScript and JSON text into strings, comments and code, with the rules
 * that all C-like languages share.
 */
public class JavaJsonPartitionScanner extends BasePartitionScanner {

    public JavaJsonPartitionScanner() {
        // Every rule from createRules must be an IPredicateRule; any other rule throws an
        // ArrayStoreException in toArray.
        List rules = createRules();
        setPredicateRules((IPredicateRule[])rules.toArray(new IPredicateRule[rules.size()]));
    }
}
