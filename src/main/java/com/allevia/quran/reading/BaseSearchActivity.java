/*
 * Base for search screens that keep a full list from getList and a working list fItems, and that
 * connect the toolbar SearchView to the subclass as its query listener. onCreate must run before
 * the menu is built so that both lists exist. Subclasses implement the query callbacks and
 * notifyItems.
 */
package com.allevia.quran.reading;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.allevia.basittajweed.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchActivity<T extends BaseSearch> extends AppCompatActivity implements SearchView.OnQueryTextListener {
    public List<T> allItems = new ArrayList<>();
    public ArrayList fItems = new ArrayList();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.allItems = getList();
        // Other subclasses start with every item in fItems, but QuranSearchActivity starts with an
        // empty list, so it shows nothing until a query is entered.
        this.fItems = !(this instanceof QuranSearchActivity) ? new ArrayList(this.allItems) : new ArrayList();
    }

    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search field opens at once only on the Quran search screen, which fits its empty
        // starting list.
        if (this instanceof QuranSearchActivity) {
            searchItem.expandActionView();
        }
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    public abstract List<T> getList();

    public abstract void notifyItems(List<T> list);
}
