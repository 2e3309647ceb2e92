/*
 * Builds its rows once, in the constructor, from the app's external files folders, and keeps the
 * chosen folder in the download_position preferences under the key path. Each bind compares its
 * row with the saved path to decide the check mark. A tap writes the new path, redraws all rows
 * and then calls the listener.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.nd.up91.p140.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the places the device offers for downloads and marks the saved one. A tap saves the
 * choice and tells the listener.
 */
public class PositionAdapter extends RecyclerView.Adapter<PositionAdapter.Holder> {

    public static final String PREFS = "download_position";
    public static final String KEY_PATH = "path";

    /**
     * Absolute paths of the usable folders, in the order getExternalFilesDirs gives them; the
     * first is on primary storage.
     */
    private final List<String> positions = new ArrayList<>();
    private final SharedPreferences prefs;
    private final ItemSelectListener listener;

    public PositionAdapter(Context context, ItemSelectListener listener) {
        this.listener = listener;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // getExternalFilesDirs returns a null entry for storage that is not mounted. Those entries
        // are skipped, so the row count can be smaller than the number of volumes.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                positions.add(dir.getAbsolutePath());
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((CheckedTextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_download_position, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String path = positions.get(position);
        // A saved path that is no longer among the rows, such as one on a removed card, leaves
        // every row unchecked.
        holder.text.setText(path);
        // With nothing saved yet, the first place is the one in use.
        holder.text.setChecked(path.equals(prefs.getString(KEY_PATH, positions.get(0))));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply writes to disk in the background but updates the in-memory value at once,
                // so the rebind from notifyDataSetChanged already sees the new path.
                prefs.edit().putString(KEY_PATH, path).apply();
                notifyDataSetChanged();
                // The listener is called without a null check, so the constructor must be given a
                // non-null one.
                listener.onItemSelected();
            }
        });
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }

    public interface ItemSelectListener {
        void onItemSelected();
    }
}
