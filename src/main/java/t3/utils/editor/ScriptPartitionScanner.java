package t3.utils.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.Token;

import t3.utils.editor2.BasePartitionScanner;

public class ScriptPartitionScanner extends BasePartitionScanner implements PartitionTextSource {
    public final static String MULTILINE_COMMENT_TYPE = "__multiline_comment";
    public final static String SINGLELINE_COMMENT_TYPE = "__singleline_comment";
    public final static String COMMAND_TYPE = "__command";
    public final static String JSON_TYPE = "__json";

    public final static String[] CONTENT_TYPES = new String[]{
            MULTILINE_COMMENT_TYPE,
            SINGLELINE_COMMENT_TYPE,
            COMMAND_TYPE,
            JSON_TYPE
    };

    public ScriptPartitionScanner() {
        IToken multilineComment = new Token(MULTILINE_COMMENT_TYPE);
        IToken singlelineComment = new Token(SINGLELINE_COMMENT_TYPE);
        IToken command = new Token(COMMAND_TYPE);

        IToken json = new Token(JSON_TYPE);

        List<IPredicateRule> rules = new ArrayList<>();

        rules.add(new MultiLineRule("/*", "*/", multilineComment, (char) 0, true));
        rules.add(new BracketBlockRule("{", "}", json, (char) 0, true));
        rules.add(new EndOfLineRule("//", singlelineComment));

        IPredicateRule[] result = new IPredicateRule[rules.size()];
        rules.toArray(result);
        setPredicateRules(result);
        // Text outside comments and JSON blocks is a command; a rule with an empty start sequence
        // is refused by JFace, so the command type is the default token.
        setDefaultReturnToken(command);
    }

    @Override
    public String getPartitionText() {
        String result = "";

        try {
            result = fDocument.get(fPartitionOffset, fOffset - fPartitionOffset);
        } catch (Exception e) {
            // do nothing.
        }

        return result;
    }
}
