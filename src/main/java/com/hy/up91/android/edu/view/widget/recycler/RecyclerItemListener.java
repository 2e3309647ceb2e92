/*
 * A pair of callbacks a RecyclerView adapter calls on taps; position is the row's adapter position
 * when the tap happened.
 */
package com.hy.up91.android.edu.view.widget.recycler;

import android.view.View;

/**
 * Taps on the items of a RecyclerView.
 */
public interface RecyclerItemListener {

    void onItemClick(View v, int position);

    void onItemLongClick(View v, int position);
}
