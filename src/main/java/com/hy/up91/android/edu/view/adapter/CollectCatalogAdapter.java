/*
 * Backs a RecyclerView that shows the collection tree flattened into one list. setData replaces
 * the rows, addChildren splices a node's children in right after it, and each row is indented by
 * its level. Taps are passed to a RecyclerItemListener with the row's current adapter position, so
 * the owner looks up the item with getItem and decides what to expand.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hy.up91.android.edu.view.widget.recycler.RecyclerItemListener;
import com.nd.hy.android.hermes.assist.util.DisplayUtil;
import com.nd.up91.p140.R;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.util.ArrayList;
import java.util.List;

/**
 * The visible part of the collection tree, one row per catalog, indented by its level.
 */
public class CollectCatalogAdapter extends RecyclerView.Adapter<CollectCatalogAdapter.Holder> {

    private final LayoutInflater inflater;
    /**
     * One indent step in pixels, 16 dp converted for the screen. A level-3 row therefore gets 48
     * dp of left padding.
     */
    private final int indent;
    /**
     * Rows in display order. Once addChildren has run, a child always follows its parent and its
     * earlier siblings.
     */
    private final List<CollectCataloge> items = new ArrayList<>();
    private RecyclerItemListener itemListener;

    public CollectCatalogAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        indent = DisplayUtil.dip2px(context, 16);
    }

    public void setItemListener(RecyclerItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public boolean hasData() {
        return !items.isEmpty();
    }

    /**
     * Replaces the rows without notifying the view, so call refresh afterwards. The elements are
     * copied into items, so later changes to the data list do not show.
     */
    public void setData(List<CollectCataloge> data) {
        items.clear();
        items.addAll(data);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public CollectCataloge getItem(int position) {
        return items.get(position);
    }

    /** Shows the children right under their parent. */
    public void addChildren(CollectCataloge parent, List<CollectCataloge> children) {
        // The parent is found with indexOf, so CollectCataloge equality decides which row matches;
        // with several equal rows, the first wins.
        int at = items.indexOf(parent);
        // An unknown parent or an empty or null child list changes nothing. Nothing checks whether
        // the children are already shown, so callers must not add the same children twice.
        if (at < 0 || children == null || children.isEmpty()) {
            return;
        }
        // Example: with rows [Basics, Algebra], adding [Numbers, Shapes] under Basics gives at =
        // 0. The children are inserted at 1 and 2 rows are notified from 1, leaving [Basics,
        // Numbers, Shapes, Algebra].
        items.addAll(at + 1, children);
        notifyItemRangeInserted(at + 1, children.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_collect_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        CollectCataloge item = items.get(position);
        // Only the left padding depends on level; the right padding is kept and top and bottom are
        // set to 0. Setting it on every bind replaces the indent a recycled row had for its
        // previous item.
        holder.itemView.setPadding(indent * item.getLevel(), 0, holder.itemView.getPaddingRight(), 0);
        holder.title.setText(item.getTitle());
        holder.count.setText(String.valueOf(item.getCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The position is read at tap time, not captured at bind, because rows
                    // inserted by addChildren shift later rows without rebinding them.
                    itemListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // The long click is consumed only when a listener is set.
                return itemListener != null;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_catalog_title);
            count = (TextView) itemView.findViewById(R.id.tv_catalog_count);
        }
    }
}
