/*
 * A BaseAdapter over maps that shows two text lines per row and one action button. The button is
 * chosen by each map's "isDownloaded" value, and clicks go back to the MyInterface listener along
 * with the row position.
 */
package com.allevia.quran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevia.basittajweed.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a reciter's suras from maps holding "First", "Second" and "isDownloaded" ("true" or
 * "false"). A row shows a download button when the file is missing and a delete button when it is
 * present; both call the listener with the row's position.
 */
public class ListViewAdapterQuranSura extends BaseAdapter {
    public Context context;
    public ArrayList<HashMap<String, String>> data;
    public MyInterface listener;

    public ListViewAdapterQuranSura(Context context, ArrayList<HashMap<String, String>> data, MyInterface listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position, so ids are not stable across changes to data.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. That is why every view below is reset on each
        // bind.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_quran_sura, parent, false);
        HashMap<String, String> item = data.get(position);
        // A missing value or anything other than "true" counts as not downloaded, so the row shows
        // the download button.
        boolean downloaded = Boolean.parseBoolean(item.get("isDownloaded"));
        ((TextView) row.findViewById(R.id.txtFirst)).setText(item.get("First"));
        ((TextView) row.findViewById(R.id.txtSecond)).setText(item.get("Second"));
        View download = row.findViewById(R.id.btn_download);
        View delete = row.findViewById(R.id.btn_delete);
        // Exactly one of the two buttons is visible at a time.
        download.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        delete.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        // The listeners are set again on every bind, so a recycled row reports its new position,
        // not the one it was built for.
        download.setOnClickListener(v -> listener.onClick(position, 1));
        delete.setOnClickListener(v -> listener.onClick(position, 2));
        return row;
    }
}
