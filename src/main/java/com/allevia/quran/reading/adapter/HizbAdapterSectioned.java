/*
 * Binds hizb index rows, where header and quarter entries share one list and the section flag
 * picks both the view type and the layout. Quarters use item_index with number, name, sura and
 * aya, and page fields; headers use item_section with the title only. Every row passes its entry
 * to mOnItemClickListener on click.
 */
package com.allevia.quran.reading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.model.Hizb_model;

import java.util.List;

/**
 * Lists hizb quarters (hizb number on a hizb's first quarter, label, sura and aya, page) and juz
 * headers (title only); a click on either reports its model.
 */
public class HizbAdapterSectioned extends RecyclerView.Adapter<SuraAdapterSectioned.ViewHolder> {
    public final Context ctx;
    public final List<Hizb_model> items;
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Hizb_model s);
    }

    public HizbAdapterSectioned(Context ctx, List<Hizb_model> items) {
        this.ctx = ctx;
        this.items = items;
    }

    // 1 for a juz header, 0 for a quarter.
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).section ? 1 : 0;
    }

    @Override
    public final SuraAdapterSectioned.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 1 inflates the header layout.
        return new SuraAdapterSectioned.ViewHolder(LayoutInflater.from(ctx)
                .inflate(viewType == 1 ? R.layout.item_section : R.layout.item_index, parent, false));
    }

    @Override
    public final void onBindViewHolder(SuraAdapterSectioned.ViewHolder holder, int position) {
        final Hizb_model h = items.get(position);
        View v = holder.itemView;
        if (h.section) {
            ((TextView) v.findViewById(R.id.title_section)).setText(h.hizb_name);
        } else {
            ((TextView) v.findViewById(R.id.tv_number)).setText(h.hizb_number);
            ((TextView) v.findViewById(R.id.tv_name)).setText(h.hizb_name);
            ((TextView) v.findViewById(R.id.tv_subtitle)).setText(h.sura_name + " : " + h.aya_number);
            ((TextView) v.findViewById(R.id.tv_page)).setText("" + h.page_number);
        }
        // Header rows are clickable too, and mOnItemClickListener must be set before any tap.
        v.setOnClickListener(view -> mOnItemClickListener.onItemClick(h));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
