/*
 * Closeable result iterator; stream() closes the cursor when the stream closes, and toList()
 * drains the remaining rows and closes the cursor even on failure.
 */
package app.veltavio;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public interface ResultCursor extends AutoCloseable, Iterator {

    @Override
    void close();

    default Stream stream() {
        // The cursor is closed only when the returned stream is closed; an unclosed stream leaves
        // it open.
        return (Stream) StreamSupport.stream(Spliterators.spliteratorUnknownSize(this, Spliterator.ORDERED +
                        Spliterator.IMMUTABLE), false).onClose(this::close);
    }

    default List toList() {
        try {
            return Lists.newArrayList(this);
        } finally {
            close();
        }
    }
}
