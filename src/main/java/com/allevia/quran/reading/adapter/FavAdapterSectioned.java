/*
 * Binds a list of saved page entries to item_fav rows, reusing SuraAdapterSectioned's plain
 * holder. Each bind looks up the name and page views in the row and sets a click that hands the
 * entry to mOnItemClickListener.
 */
package com.allevia.quran.reading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.model.Surat_model;

import java.util.List;

/**
 * Lists saved pages (sura name and page); a click reports the row's model.
 */
public class FavAdapterSectioned extends RecyclerView.Adapter<SuraAdapterSectioned.ViewHolder> {
    public final Context ctx;
    public final List<Surat_model> items;
    /**
     * Must be set before any row is tapped, because the click lambda calls it directly.
     */
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Surat_model s);
    }

    public FavAdapterSectioned(Context ctx, List<Surat_model> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public final SuraAdapterSectioned.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuraAdapterSectioned.ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_fav, parent, false));
    }

    @Override
    public final void onBindViewHolder(SuraAdapterSectioned.ViewHolder holder, int position) {
        final Surat_model s = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(s.surah_name);
        ((TextView) holder.itemView.findViewById(R.id.tv_page)).setText("" + s.page_number);
        // Set again on every bind, so a recycled row reports its current entry.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(s));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
