/*
 * Binds a list of Category rows, each showing its title, into a RecyclerView and reports a tapped
 * row as its position. The adapter sets itself as the click listener on every bound row. On a tap
 * it maps the view back to its adapter position through the RecyclerView it was given, then passes
 * that position to onItemClickListener when one is set.
 */
package com.allevia.quran.reading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.activity.DialogHolder;
import com.allevia.quran.reading.db.Category;

import java.util.List;

public final class DialogItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public OnItemClickListener onItemClickListener;
    public final RecyclerView mRecyclerView;
    public final List<Category> mRecyclerViewItems;

    /**
     * The list is stored as given, not copied, so later changes to it appear once the adapter is
     * notified.
     */
    public DialogItemAdapter(List list, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mRecyclerViewItems = list;
    }

    /**
     * Every row has the same view type, so onCreateViewHolder always builds a DialogHolder and the
     * instanceof check during binding always passes.
     */
    public final int getItemViewType(int i) {
        return 1;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if ((viewHolder instanceof DialogHolder)) {
            DialogHolder holder = (DialogHolder) viewHolder;
            Category category = this.mRecyclerViewItems.get(adapterPosition);
            holder.itemView.setOnClickListener(this);
            // The TextView is looked up once per holder and cached in it, so a recycled holder
            // skips findViewById when it is bound again.
            if (holder.categoryName == null) {
                holder.categoryName = holder.itemView.findViewById(R.id.tv_category);
            }
            holder.categoryName.setText(category.title);
        }
    }

    public void onClick(View view) {
        // A view that is not an attached child of this adapter yields RecyclerView.NO_POSITION,
        // and that value is passed on unchanged.
        int childAdapterPosition = this.mRecyclerView.getChildAdapterPosition(view);
        OnItemClickListener listener = this.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(childAdapterPosition);
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sub_category, viewGroup, false);
        return new DialogHolder(inflate);
    }

    public final int getItemCount() {
        List<Category> list = this.mRecyclerViewItems;
        // A null list reports zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
