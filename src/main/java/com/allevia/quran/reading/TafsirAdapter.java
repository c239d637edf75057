/*
 * Binds a list of tafsir texts to a RecyclerView, one row per aya, with each row's aya number
 * shown above its text. The adapter is its own click listener: a tapped row's position is resolved
 * through the RecyclerView and its text opens in TextActivity. notifyItems swaps contents in place
 * in the list given to the constructor.
 */
package com.allevia.quran.reading;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;

import java.util.List;

public final class TafsirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public final List<String> mRecyclerViewItems;
    public final RecyclerView mRecyclerView;

    /**
     * The list is kept by reference, so notifyItems also changes the caller's list.
     */
    public TafsirAdapter(List items, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerViewItems = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tafsir, parent, false);

        return new TafsirHolder(view);

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int listPosition = holder.getAdapterPosition();

        if (holder instanceof TafsirHolder) {
            TafsirHolder tafsirHolder = (TafsirHolder) holder;
            // For row 0 this yields "1", a line break, then the text.
            String tafsirAya = (listPosition + 1) + "\n" + mRecyclerViewItems.get(listPosition);
            // The adapter itself handles the click and finds the row again in onClick.
            tafsirHolder.itemView.setOnClickListener(this);
            // The text view is looked up lazily on first bind
            if (tafsirHolder.tafsirAya == null) {
                tafsirHolder.tafsirAya = tafsirHolder.itemView.findViewById(R.id.tv_tafsir_aya);
            }
            tafsirHolder.tafsirAya.setText(tafsirAya);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Only one view type exists, so holders from onCreateViewHolder always pass the instanceof
        // check.
        return 1;
    }

    @Override
    public final int getItemCount() {
        return mRecyclerViewItems == null ? 0 : mRecyclerViewItems.size();
    }

    /**
     * Clears before copying, so items must be a different list from the held one, or both end up
     * empty; the held list must also allow clear and addAll.
     */
    public final void notifyItems(List<String> items) {
        mRecyclerViewItems.clear();
        mRecyclerViewItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Opens the row's text with its aya number (position + 1, as the row shows) as title.
        int position = mRecyclerView.getChildAdapterPosition(view);
        // The cast needs the RecyclerView's context to be an Activity.
        TextActivity.newIntent((Activity) mRecyclerView.getContext(), mRecyclerViewItems.get(position), String.valueOf(position + 1));
    }

}
