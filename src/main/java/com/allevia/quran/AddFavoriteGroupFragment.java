package com.allevia.quran;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.allevia.basittajweed.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import me.drakeet.support.toast.ToastCompat;

/**
 * Dialog that adds a new favorite group name to the JSON string array stored under
 * "favoriteGroups", then restarts Activity_offline on that group.
 */
public final class AddFavoriteGroupFragment extends DialogFragment {

    public Button doneButton;
    public EditText favoriteGroupTitle;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Gson gson;

    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.add_favorite, container);

        favoriteGroupTitle = view.findViewById(R.id.favoriteGroup);
        doneButton = view.findViewById(R.id.done);

        preferences = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = preferences.edit();
        gson = new Gson();

        String savedGroups = preferences.getString("favoriteGroups", null);

        final String[] groupsArray;
        // Null when no groups have been saved yet, because Gson returns null for null input. The
        // click handler below treats null as "no list" and starts a new one.
        groupsArray = gson.fromJson(savedGroups, String[].class);


        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        doneButton.setOnClickListener(v -> {
            ArrayList<String> groups = new ArrayList<>();


            // An empty title does nothing and the dialog stays open. A title of only spaces is not
            // empty and gets saved.
            if ((favoriteGroupTitle.getText().toString().length() > 0)) {

                //if this list already has the group name the user wants to add, only show a message
                if ( (groupsArray != null ) && Arrays.asList(groupsArray).contains( favoriteGroupTitle.getText().toString())) {
                    String message = v.getContext().getString(R.string.alreadyExist);
                    try {
                        ToastCompat.makeText(v.getContext(), message, Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored){

                    }
                    return;
                }

                if (groupsArray != null) { //the group array is nt empty
                    //add the existing group to the array list
                    Collections.addAll(groups, groupsArray);

                    //then add the new name
                    groups.add(favoriteGroupTitle.getText().toString());

                } else {
                    //when the the group array is empty then add the "all" group
                    // as the first then the new group
                    groups.add(v.getResources().getStringArray(R.array.all)[0]);

                    //then add the new name
                    groups.add(favoriteGroupTitle.getText().toString());

                }
                //after adding the group name create array of objects and convert it to string
                //then save/replace on the preferences
                editor.putString("favoriteGroups", gson.toJson(groups));
                editor.apply();


                Intent intent = new Intent(v.getContext(), Activity_offline.class);
                // The new group is always appended last, so its index is size - 1. For example,
                // "all" plus one new group gives index 1. commit writes it before the activity is
                // restarted.
                preferences.edit().putInt("newGroupID", (groups.size() - 1)).commit();

                intent.putExtra("newGroupID",groups.size() - 1);
                // The hosting activity is finished and a fresh Activity_offline is started, which
                // receives the new index as an extra.
                getActivity().finish();
                startActivity(intent);

                getDialog().dismiss();

            }

        });

        return view;
    }

}
