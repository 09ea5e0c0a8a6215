/*
 * Parse-tree node for rule index 58 that exposes six optional tokens by fixed type and has no
 * child-rule getters of its own. Each getter returns the first terminal of its type or null, so
 * checking which getters return non-null shows which of these tokens the node holds.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

@SuppressWarnings("all")
public class ModifierContext extends ParserRuleContext {
    public TerminalNode getPrivateToken()
    { return this.getToken(95, 0); }
    public TerminalNode getProtectedToken()
    { return this.getToken(101, 0); }
    public TerminalNode getSynchronizedToken()
    { return this.getToken(97, 0); }
    public TerminalNode getNativeToken()
    { return this.getToken(88, 0); }
    public TerminalNode getTransientToken()
    { return this.getToken(52, 0); }
    public TerminalNode getVolatileToken()
    { return this.getToken(111, 0); }

    public ModifierContext(ParserRuleContext parent, int invokingState) { super(parent, invokingState); }
    public int getRuleIndex() { return 58; }
    /**
     * ParseTreeWalker calls enterRule before walking the children and exitRule after, so a
     * Listener2 sees enterModifier and exitModifier around this node's subtree.
     */
    public void enterRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).enterModifier(this); }
    public void exitRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).exitModifier(this); }
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor) return (T) ((RuleVisitor<? extends T>)visitor).visitModifier(this);
        else return visitor.visitChildren(this);
    }
}
