package t3.utils.sql;

import org.antlr.v4.runtime.ParserRuleContext;

public class UnsupportedStatementException extends SqlVisitorException {

    final SqlVisitor visitor;

    public UnsupportedStatementException(SqlVisitor visitor, ParserRuleContext context, String feature) {
        super(visitor, context, String.format("%s statements are not supported", feature));
        this.visitor = visitor;
    }
}
