/*
 * Shows QuranSearch results in a RecyclerView, each row giving the aya text, aya number and sura
 * name, and reports a tapped row as its adapter position. Binding sets the adapter as each row's
 * click listener. onClick asks the RecyclerView for the tapped view's position and forwards it to
 * onItemClickListener when one is set. The list is kept by reference, so a caller that changes it
 * must notify the adapter.
 */
package com.allevia.quran.reading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;

import java.util.List;

public final class QuranSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public OnItemClickListener onItemClickListener;
    public final RecyclerView mRecyclerView;
    public final List<QuranSearch> mRecyclerViewItems;

    public QuranSearchAdapter(List<QuranSearch> list, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mRecyclerViewItems = list;
    }

    /**
     * There is only one view type, so every holder is a QuranSearchHolder and the instanceof check
     * in binding always passes.
     */
    public final int getItemViewType(int i) {
        return 1;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (viewHolder instanceof QuranSearchHolder) {
            QuranSearchHolder holder = (QuranSearchHolder) viewHolder;
            QuranSearch search = this.mRecyclerViewItems.get(adapterPosition);
            holder.itemView.setOnClickListener(this);
            // Each TextView is found once per holder and cached in it, so rebinding a recycled
            // holder skips the three lookups.
            if (holder.tvAyaText == null) {
                holder.tvAyaText = holder.itemView.findViewById(R.id.tv_qs_aya_text);
            }
            holder.tvAyaText.setText(search.aya);
            if (holder.tvAyaNum == null) {
                holder.tvAyaNum = holder.itemView.findViewById(R.id.tv_qs_aya_num);
            }
            // String.valueOf is needed because setText with a bare int would be read as a string
            // resource id.
            holder.tvAyaNum.setText(String.valueOf(search.ayaNum));
            if (holder.tvSuraName == null) {
                holder.tvSuraName = holder.itemView.findViewById(R.id.tv_qs_sura_name);
            }
            holder.tvSuraName.setText(search.sura);
        }
    }

    public void onClick(View view) {
        // A view that is not an attached child yields RecyclerView.NO_POSITION, which is forwarded
        // as is.
        int childAdapterPosition = this.mRecyclerView.getChildAdapterPosition(view);
        OnItemClickListener listener = this.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(childAdapterPosition);
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quran_search, viewGroup, false);

        return new QuranSearchHolder(inflate);
    }

    public final int getItemCount() {
        List<QuranSearch> list = this.mRecyclerViewItems;
        // A null list shows no rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
