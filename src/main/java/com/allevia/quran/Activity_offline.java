/*
 * Lists the offline recitations of one favourite group and lets the user play them or change which
 * groups hold them. The group names come from the JSON array under "favoriteGroups", or from
 * R.array.all while nothing is saved. Index 0 is always treated as "all". newGroupID is the
 * selected index. The spinner, the player intent and showGroup all read it. showGroup rebuilds the
 * recitations list that the click handlers index into, so any change to group membership must be
 * followed by showGroup. Each group's members are stored as a JSON array of recitation numbers
 * under "favorite_" plus the group's name.
 */
package com.allevia.quran;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.allevia.basittajweed.R;
import com.google.gson.Gson;
import com.solravia.data.google.OfflinePlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The offline recitations by favourite group: the groups saved under "favoriteGroups" (only the
 * "all" group while none is saved), the selected group's recitations (1 to 115 for "all", else its
 * members kept under "favorite_<group name>"). A tap plays the recitation within its group, a long
 * press puts it in a group or takes it out, and the add button adds a group.
 */
public class Activity_offline extends AppCompatActivity {

    public Spinner groupSpinner;
    public ListView listView;
    public SharedPreferences preferences;
    public Gson gson = new Gson();
    public ArrayList<String> groups = new ArrayList<>();
    public ArrayList<Integer> recitations = new ArrayList<>();
    /**
     * Index into groups of the shown group. It starts from the intent's "newGroupID" and is
     * changed by the spinner. It must stay below groups.size(), or groups.get throws.
     */
    public int newGroupID;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Gson returns null for a null string, so a missing key falls through to the resource
        // array below.
        String[] saved = gson.fromJson(preferences.getString("favoriteGroups", null), String[].class);
        Collections.addAll(groups, saved != null ? saved : getResources().getStringArray(R.array.all));
        // Without the extra the screen opens on index 0, the "all" group.
        newGroupID = getIntent().getIntExtra("newGroupID", 0);

        groupSpinner = findViewById(R.id.groups);
        groupSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, groups));
        // Selects the group first, so that the spinner's first selection event shows the same
        // group that showGroup below shows.
        groupSpinner.setSelection(newGroupID);
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                newGroupID = position;
                showGroup();
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        listView = findViewById(R.id.list);
        // plays the recitation within the selected group
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, OfflinePlayerActivity.class)
                .putExtra("STREAM1", recitations.get(position))
                .putExtra("newGroupID", newGroupID)
                .putExtra("SelectedItem", groups.get(newGroupID))));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Passes the recitation number, not the row position; in a favourite group the row
            // position and the number differ.
            chooseGroups(recitations.get(position));
            return true;
        });
        // The fragment is shown through the framework FragmentManager, not the support one.
        findViewById(R.id.add_group).setOnClickListener(v -> new AddFavoriteGroupFragment().show(getFragmentManager(), "add_favorite"));
        // Fills the list at once, so taps never index into an empty recitations list.
        showGroup();
    }

    // The recitations of a group, in order: 1 to 115 for "all" (group 0), else the members of the
    // group named group. The player service walks the same list.
    public static ArrayList<Integer> playlist(SharedPreferences preferences, int groupID, String group) {
        ArrayList<Integer> list = new ArrayList<>();
        // "all" is chosen by index 0, not by name; a favourite group that happens to be named like
        // "all" still reads its own members.
        if (groupID == 0) {
            for (int n = 1; n <= 115; n++) {
                list.add(n);
            }
        } else {
            list.addAll(members(preferences, group));
        }
        return list;
    }

    // The members of a favourite group, in recitation order.
    public static ArrayList<Integer> members(SharedPreferences preferences, String group) {
        ArrayList<Integer> members = new ArrayList<>();
        // A missing or null key gives an empty list, never null. For example, group "Fajr" reads
        // key "favorite_Fajr".
        Integer[] saved = new Gson().fromJson(preferences.getString("favorite_" + group, null), Integer[].class);
        if (saved != null) {
            Collections.addAll(members, saved);
        }
        return members;
    }

    // Lists the selected group's recitations, titled from Sur<n> and SurAr<n>.
    public final void showGroup() {
        recitations = playlist(preferences, newGroupID, groups.get(newGroupID));
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (int n : recitations) {
            HashMap<String, String> row = new HashMap<>();
            // Each number n needs string resources named Sur<n> and SurAr<n>, which are found by
            // name at run time.
            row.put("First", getString(getResources().getIdentifier("string/Sur" + n, null, getPackageName())));
            row.put("Second", getString(getResources().getIdentifier("string/SurAr" + n, null, getPackageName())));
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_offline,
                new String[] {"First", "Second"}, new int[] {R.id.txtFirst, R.id.txtSecond}));
    }

    // The favourite groups (all but the first, "all"), checked where recitation n is a member;
    // checking puts it in, unchecking takes it out, and the list follows.
    public final void chooseGroups(int n) {
        // Drops index 0, "all", so dialog index which is groups index which+1. For groups [all, A,
        // B], which 1 is B.
        String[] names = groups.subList(1, groups.size()).toArray(new String[0]);
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            // Reads the stored membership of every favourite group each time the dialog opens.
            checked[i] = members(preferences, names[i]).contains(n);
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(getResources().getIdentifier("string/Sur" + n, null, getPackageName())))
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                    // Re-reads the group from preferences on every toggle, so changes made earlier
                    // in the same dialog are kept.
                    ArrayList<Integer> members = members(preferences, names[which]);
                    if (isChecked) {
                        members.add(n);
                        // Sorting keeps the group in recitation order. For example, adding 2 to
                        // [1, 5] gives [1, 2, 5].
                        Collections.sort(members);
                    } else {
                        // The cast makes this remove by value; an int argument would remove by
                        // index instead.
                        members.remove((Integer) n);
                    }
                    preferences.edit().putString("favorite_" + names[which], gson.toJson(members)).apply();
                    // Refreshes the list, so a recitation taken out of the shown group disappears
                    // at once.
                    showGroup();
                })
                .show();
    }
}
