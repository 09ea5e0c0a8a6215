/*
 * Parse-tree listener that appends only the outermost source elements to a list supplied by the
 * caller, in walk order. A depth counter, raised on enter and lowered on exit, skips the nested
 * ones.
 */
package t3.utils.intellishell;

import java.util.List;

import t3.utils.cursor.walk.BaseListener;
import t3.utils.cursor.walk.SourceElementContext;

final class TopLevelStatementCollector extends BaseListener {

    final List< SourceElementContext > statements;

    /**
     * A depth of 1 on entry means the element is not inside another source element.
     */
    private int depth = 0;

    TopLevelStatementCollector( List< SourceElementContext > statements ) {
        this.statements = statements;
    }

    @Override
    public void enterSourceElement( SourceElementContext ctx ) {
        this.depth += 1;

        if ( depth == 1 ) {
            statements.add( ctx );
        }
    }

    @Override
    public void exitSourceElement( SourceElementContext ctx ) {
        this.depth -= 1;
    }
}
