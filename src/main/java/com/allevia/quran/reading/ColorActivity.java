/*
 * A colour picker built on a plain ListView. The adapter paints each row in its colour and writes
 * the text in the inverted colour. A tap returns the chosen string to the caller through
 * setResult.
 */
package com.allevia.quran.reading;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.basittajweed.R;

/**
 * Lists the colours of R.array.colors, each row painted in its colour. A chosen row returns
 * RESULT_OK with its "#rrggbb" under the extra "color"; back returns RESULT_CANCELED and no data.
 */
public class ColorActivity extends AppCompatActivity {

    public ListView listView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.colors)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Color.parseColor throws IllegalArgumentException for an entry that is not a
                // valid colour string.
                int color = Color.parseColor(getItem(position));
                row.setBackgroundColor(color);
                // The name is written in the opposite colour so it shows on its own row.
                row.setTextColor(color ^ 0x00ffffff);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the array's own string, for example "#ff0000", not the parsed int.
                setResult(RESULT_OK, new Intent().putExtra("color", (String) parent.getItemAtPosition(position)));
                finish();
            }
        });
    }
}
