/*
 * A scrolled composite that reports every size it computes to an optional callback, so outside
 * code can react to layout changes.
 */
package app.schema.view;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

final class ContentSizeScroller extends ScrolledComposite
{
    /**
     * Holds the callback, which may be null or set later; computeSize reads it afresh on each
     * call.
     */
    final AtomicReference sizeCallback;
    
    
    ContentSizeScroller(Composite parent, int flags, AtomicReference callback)
    {
        super(parent, flags);
        
        this.sizeCallback = callback;
    }
    
    
    @Override
    public Point computeSize(int wHint, int hHint, boolean changed)
    {
        Point point = super.computeSize(wHint, hHint, changed);
        if (sizeCallback.get() != null)
            ((Consumer) sizeCallback.get()).accept(point);
        return point;
    }
}
