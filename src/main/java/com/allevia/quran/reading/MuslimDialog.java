/*
 * Dialog that lists categories by title and reports a tap as the chosen category's id. Callers
 * fill categories and set listener. onCreate hands that same list to a DialogItemAdapter and
 * registers the dialog as its click listener, so a tap goes from the adapter to onItemClick and
 * then to listener.onClick(dialog, categoryId).
 */
package com.allevia.quran.reading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.db.Category;

import java.util.ArrayList;
import java.util.List;

public final class MuslimDialog extends Dialog implements OnItemClickListener {
    public DialogItemAdapter adapter;
    /**
     * The adapter shares this list by reference. If the field is reassigned after onCreate, the
     * adapter keeps showing the old list; items added to it appear once the adapter is notified.
     */
    public List<Category> categories = new ArrayList();
    public DialogInterface.OnClickListener listener;

    public MuslimDialog(Context context) {
        super(context);
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.content_dialog);
        // A transparent window background keeps the default dialog background from showing behind
        // the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        RecyclerView recyclerView = findViewById(R.id.rec_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DialogItemAdapter adapter = new DialogItemAdapter(this.categories, recyclerView);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // This links row taps back to the dialog; without it the adapter drops every tap.
        this.adapter.onItemClickListener = this;
    }

    public final void onItemClick(int position) {
        DialogInterface.OnClickListener onClickListener = this.listener;
        // The listener receives the categoryId in its which argument, not the row position. With
        // no listener set, a tap is ignored.
        if (onClickListener != null) {
            // position indexes categories, the same list the adapter shows.
            onClickListener.onClick(this, this.categories.get(position).categoryId);
        }
    }
}
