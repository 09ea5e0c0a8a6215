/*
 * Keeps a stack of views whose depth follows the path length of the document context being shown,
 * and creates, reuses and releases them through ViewFactory callbacks. Before each push the top
 * view's state is saved, keyed by the identity of its key's source. That state is restored when
 * navigation returns to a shallower view.
 */
package t3.utils.docsview.tableview;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class TableViewContainer implements AutoCloseable {

    private final List<ViewItem> history = new ArrayList<>();
    /**
     * Identity map: two sources that are equal but distinct objects keep separate saved states.
     */
    private final Map<Object, List<Object>> savedStates = new IdentityHashMap<>();
    private ViewFactory callbacks;

    @Override
    public void close() {
        while (!history.isEmpty()) {
            pop();
        }
        callbacks = null;
    }

    public TableViewContainer(ViewFactory callbacks) {
        Preconditions.checkNotNull(callbacks);
        this.callbacks = callbacks;
    }

    public List<ViewItem> getHistory() {
        return this.history.stream().collect(Collectors.toList());
    }

    public Optional<ViewItem> peek() {
        return this.history.isEmpty() ? Optional.empty() : Optional.of(this.history.get(this.history.size() - 1));
    }

    public void push(DocumentContext context) {
        Preconditions.checkNotNull(context);

        this.saveCurrent();

        // Example: with history A, B, C, a context of path length 1 pops C and B. If A matches the
        // context, A is reactivated and its earlier saved state restored; otherwise A is replaced
        // by a newly created view.
        int size = context.getPath().size();
        boolean pushed = false;

        // drop views nested deeper than the new context
        while ((size < this.history.size())) {
            pop();
            // Set when views were popped, meaning the new top is one being returned to, so its
            // saved state applies.
            pushed = true;
        }

        if ((size == this.history.size()) && peek().isPresent()) {
            if (this.callbacks.matches(peek().get(), context)) {
                this.callbacks.activate(peek().get());
                if (pushed) {
                    this.restoreCurrent();
                }
                return;
            }
            pop();
        }
        var item = this.callbacks.create(context);
        history.add(item);
        this.callbacks.activate(item);
        if (pushed) {
            this.restoreCurrent();
        }
    }
    
    private void restoreCurrent() {
        this.peek().ifPresent(item -> {
            List<Object> state = this.savedStates.getOrDefault(item.getKey().getSource(), null);
            if (state != null) {
                item.setState(state);
            }
        });
    }

    public void saveCurrent() {
        this.peek().ifPresent(item -> this.savedStates.put(item.getKey().getSource(), item.getState()));
    }

    private void pop() {
        if (this.history.isEmpty())
            return;
        this.callbacks.release(this.history.remove(this.history.size() - 1));
    }
}
