/*
 * Presents headers, then the inner adapter's items, then footers as one list, shifting positions
 * by the header count in both directions. Each header and footer gets its own view type from a
 * fixed base plus its index. onCreateViewHolder turns that type back into the stored view, wrapped
 * in a holder that is never bound. The observer registered on the inner adapter forwards its
 * change notifications shifted past the headers.
 */
package com.talrolio.view.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its rows and footer views after them.
 */
public class DRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types of headers and footers; the inner adapter keeps its own (small) types */
    private static final int TYPE_HEADER = 100000;
    /**
     * Footer types also pass the header test (200000 and up is at least 100000), which is why
     * onCreateViewHolder checks footers first.
     */
    private static final int TYPE_FOOTER = 200000;

    private final RecyclerView.Adapter mInner;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public DRecyclerViewAdapter(RecyclerView.Adapter inner) {
        mInner = inner;
        // Changes in the inner adapter move down by the header count.
        mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are forwarded as a full refresh rather than as shifted moves.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeadView(View view) {
        mHeaders.add(view);
        // A full refresh, because every later position shifts by one.
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mInner.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaders.size();
        if (position < headers) {
            // E.g. with 2 headers, 3 inner items and 1 footer, positions 0–1 give 100000–100001,
            // positions 2–4 give the inner types of items 0–2, and position 5 gives 200000.
            return TYPE_HEADER + position;
        }
        int inner = mInner.getItemCount();
        if (position < headers + inner) {
            return mInner.getItemViewType(position - headers);
        }
        return TYPE_FOOTER + (position - headers - inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < mFooters.size()) {
            return new FixedHolder(prepare(mFooters.get(viewType - TYPE_FOOTER), parent));
        }
        if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < mHeaders.size()) {
            return new FixedHolder(prepare(mHeaders.get(viewType - TYPE_HEADER), parent));
        }
        // Any type outside both ranges belongs to the inner adapter.
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedHolder) {
            // Header and footer views are shown as given, so there is nothing to bind.
            return;
        }
        // Subtracting the headers maps back to the inner position; e.g. position 3 with 2 headers
        // binds inner item 1.
        mInner.onBindViewHolder(holder, position - mHeaders.size());
    }

    /** A header/footer view may still sit in a list it was shown in before. */
    private static View prepare(View view, ViewGroup parent) {
        // A view can have only one parent, so it is detached from a different list it was shown in
        // before being used again.
        if (view.getParent() instanceof ViewGroup && view.getParent() != parent) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            // RecyclerView needs layout params on its item views; a view without any gets full
            // width and a height that fits its content.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
