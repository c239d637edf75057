/*
 * Binds the sura index, where juz header entries and sura entries share one list and the section
 * flag chooses the view type and layout. Its ViewHolder keeps only the row view, so each bind
 * looks the text views up again; the other index adapters reuse this holder. A click on any row
 * passes its entry to mOnItemClickListener.
 */
package com.allevia.quran.reading.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.model.Surat_model;

import java.util.List;

/**
 * Lists suras (number, name, makki/madani line, page) and juz headers (title only); a click on
 * either reports its model.
 */
public class SuraAdapterSectioned extends RecyclerView.Adapter<SuraAdapterSectioned.ViewHolder> {
    public final List<Surat_model> items;
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Surat_model s);
    }

    /**
     * Holds nothing but the row; callers find the child views themselves.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public SuraAdapterSectioned(List<Surat_model> items) {
        this.items = items;
    }

    // 1 for a juz header, 0 for a sura.
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).section ? 1 : 0;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used because this adapter keeps none of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType == 1 ? R.layout.item_section : R.layout.item_index, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        final Surat_model s = items.get(position);
        View v = holder.itemView;
        if (s.section) {
            ((TextView) v.findViewById(R.id.title_section)).setText(s.surah_name);
        } else {
            ((TextView) v.findViewById(R.id.tv_number)).setText("" + s.index);
            ((TextView) v.findViewById(R.id.tv_name)).setText(s.surah_name);
            ((TextView) v.findViewById(R.id.tv_subtitle)).setText(s.makki_madani);
            ((TextView) v.findViewById(R.id.tv_page)).setText("" + s.page_number);
        }
        // mOnItemClickListener must be set before a tap, and header rows call it too.
        v.setOnClickListener(view -> mOnItemClickListener.onItemClick(s));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
