package app.stream;

import java.util.ArrayList;
import java.util.List;

/**
 * A small stream over a snapshot of a list, usable on every API level.
 *
 * <blockquote><pre>
 * ItemStream.of(rows).forEach(RowComponent::onResume);
 * </pre></blockquote>
 *
 * @param <T> the item type
 */
public final class ItemStream<T> {

    /** The action run on each item. */
    public interface Action<T> {
        void accept(T item);
    }

    private final List<T> items;

    private ItemStream(List<T> items) {
        this.items = items;
    }

    /**
     * Streams over a copy of {@code items}, so the action may change the source list. A null
     * source gives an empty stream.
     */
    public static <T> ItemStream<T> of(Iterable<? extends T> items) {
        List<T> copy = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                copy.add(item);
            }
        }
        return new ItemStream<>(copy);
    }

    /** Runs {@code action} on each item, in order. */
    public void forEach(Action<? super T> action) {
        for (T item : items) {
            action.accept(item);
        }
    }
}
