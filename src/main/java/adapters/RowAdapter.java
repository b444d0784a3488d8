package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.sylavel.api.article.component.RowComponent;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.article.rows.ComponentViewListener;

/**
 * A RecyclerView adapter over {@link RowComponent}s. Each row makes and binds its own holder;
 * taps and long presses reach rows that take them; rows hear when their view is attached
 * ({@link RowComponent#onVisible()}) and detached ({@link RowComponent#onHidden()}).
 *
 * <p>Every row gets its own view type, so a holder is only ever bound by the row that made it
 * (rows keep per-row state in their holders, e.g. a loaded ad or web page), and it stays with
 * the row when rows are inserted or removed before it.
 */
public class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The rows shown, in order. The list given to {@link #setItems(List)} itself, not a copy. */
    protected List<RowComponent> items = new ArrayList<>();
    /**
     * Row of each view type: the index is the type. Kept across {@link #setItems(List)}, so a
     * holder of an earlier list still finds its row when it is detached.
     */
    private final List<RowComponent> typeRows = new ArrayList<>();
    private final Map<RowComponent, Integer> rowTypes = new IdentityHashMap<>();
    private ComponentViewListener longClickListener;

    /**
     * Shows {@code items}. The adapter works on this list itself, so whoever holds it sees the
     * rows this adapter inserts and removes, at the same indexes.
     */
    public void setItems(List<RowComponent> items) {
        this.items = items != null ? items : new ArrayList<>();
        updateRowIndexes(0);
        notifyDataSetChanged();
    }

    /** Inserts {@code rows} at {@code index} (clamped to the list) and tells the list. */
    public void insertItems(int index, List<? extends RowComponent> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        int at = Math.max(0, Math.min(index, items.size()));
        items.addAll(at, rows);
        updateRowIndexes(at);
        notifyItemRangeInserted(at, rows.size());
    }

    /** Removes the row at {@code index} and tells the list. */
    protected void removeItem(int index) {
        items.remove(index);
        updateRowIndexes(index);
        notifyItemRemoved(index);
    }

    /**
     * Told of long presses on rows that are long-clickable, with the row and its position. The
     * press is consumed either way.
     */
    public void setLongClickListener(ComponentViewListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /** Rows moved by an insert or removal learn their new index from {@code from} on. */
    private void updateRowIndexes(int from) {
        for (int i = from; i < items.size(); i++) {
            items.get(i).setRowIndex(i);
        }
    }

    /**
     * A changed row is rebound into the holder it already has, rather than into a second holder
     * for a change animation, since rows keep state in their holders.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RowComponent row = items.get(position);
        Integer type = rowTypes.get(row);
        if (type == null) {
            type = typeRows.size();
            typeRows.add(row);
            rowTypes.put(row, type);
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return typeRows.get(viewType).inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowComponent row = items.get(position);
        row.setRowIndex(position);

        // Wired before the bind, so a row may still set its own listeners on its item view.
        if (row.isClickable()) {
            holder.itemView.setOnClickListener(view -> row.handleClick(row, view));
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }

        if (row.isLongClickable()) {
            holder.itemView.setOnLongClickListener(view -> {
                if (longClickListener != null) {
                    longClickListener.onBind(view, row, row.getPosition());
                }
                return true;
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setLongClickable(false);
        }

        row.bind(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        rowOf(holder).onVisible();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        rowOf(holder).onHidden();
    }

    /** The row that made {@code holder}: its view type names it, even after the row was removed. */
    private RowComponent rowOf(RecyclerView.ViewHolder holder) {
        return typeRows.get(holder.getItemViewType());
    }
}
