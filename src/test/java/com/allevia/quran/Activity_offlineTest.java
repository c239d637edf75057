/*
 * Drives Activity_offline through Robolectric to check favourite groups: adding a group through
 * AddFavoriteGroupFragment, refusing a name that already exists, and toggling recitations in and
 * out of a group by long press. Group names are saved in default preferences as a JSON array under
 * "favoriteGroups". Each group's members go under "favorite_<name>". Every helper idles the main
 * looper after acting, so posted work has run before any assertion.
 */
package com.allevia.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.allevia.basittajweed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_offlineTest {
    /**
     * Tests seed these preferences before calling open(), because the activity reads them when it
     * is created.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private Activity_offline open(Intent intent) {
        // setup() takes the activity through create, start and resume. The intent's extras are
        // read at creation.
        Activity_offline activity = Robolectric.buildActivity(Activity_offline.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Opens the add-group dialog and taps done with the title given.
    private AddFavoriteGroupFragment addGroup(Activity_offline activity, String title) {
        activity.findViewById(R.id.add_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is found by the "add_favorite" tag it is shown under.
        AddFavoriteGroupFragment fragment = (AddFavoriteGroupFragment) activity.getFragmentManager().findFragmentByTag("add_favorite");
        ((EditText) fragment.getDialog().findViewById(R.id.favoriteGroup)).setText(title);
        fragment.getDialog().findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private String row(ListView list, int position) {
        // Passing a null convertView builds a fresh row, so the text read from txtFirst comes
        // straight from the adapter's data at that position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtFirst)).getText().toString();
    }

    @Test
    public void addingAGroupSavesItAfterAllAndReopensTheListOnIt() {
        Activity_offline activity = open(new Intent());
        // With no saved groups, the spinner holds only the default group and the list shows all
        // 115 entries.
        assertEquals(1, activity.groupSpinner.getCount());
        assertEquals(115, activity.listView.getCount());

        addGroup(activity, "Morning");
        // The new name is appended after the default group. The activity then finishes and starts
        // itself again, rather than updating in place.
        assertEquals("[\"All recitations\",\"Morning\"]", preferences.getString("favoriteGroups", null));
        assertTrue(activity.isFinishing());
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_offline.class.getName(), reopened.getComponent().getClassName());

        // The restart intent selects the new group, which has no members yet.
        activity = open(reopened);
        assertEquals("Morning", activity.groupSpinner.getSelectedItem());
        assertEquals(0, activity.listView.getCount());
    }

    @Test
    public void anExistingNameIsRefusedAndAnEmptyTitleDoesNothing() {
        preferences.edit().putString("favoriteGroups", "[\"All recitations\",\"Morning\"]").commit();
        Activity_offline activity = open(new Intent());
        AddFavoriteGroupFragment fragment = addGroup(activity, "");
        // An empty title is ignored: the dialog stays open, nothing is saved and the activity
        // keeps running.
        assertTrue(fragment.getDialog().isShowing());
        assertFalse(activity.isFinishing());

        ((EditText) fragment.getDialog().findViewById(R.id.favoriteGroup)).setText("Morning");
        // A name already in the list shows the alreadyExist toast and leaves the saved list, the
        // activity and the started intents as they were.
        fragment.getDialog().findViewById(R.id.done).performClick();
        assertEquals(activity.getString(R.string.alreadyExist), ShadowToast.getTextOfLatestToast());
        assertEquals("[\"All recitations\",\"Morning\"]", preferences.getString("favoriteGroups", null));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Long press, then the group's checkbox in the dialog.
    private void toggle(Activity_offline activity, int position) {
        // Calls the long-click listener directly, using the position as both position and id, with
        // a null view.
        activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        ListView groups = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        groups.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecitationPutInAGroupIsListedThereAndKept() {
        preferences.edit().putString("favoriteGroups", "[\"All recitations\",\"Morning\"]").commit();
        Activity_offline activity = open(new Intent());
        toggle(activity, 17);
        toggle(activity, 1);
        // Positions 17 and 1 are saved as 18 and 2, one-based, and in ascending order rather than
        // in the order they were toggled.
        assertEquals("[2,18]", preferences.getString("favorite_Morning", null));

        // newGroupID 1 opens with the group at index 1 selected. The list shows only its two
        // members, in saved order.
        activity = open(new Intent().putExtra("newGroupID", 1));
        assertEquals(2, activity.listView.getCount());
        assertEquals("Al-Baqarah (The Cow)", row(activity.listView, 0));
        assertEquals("Al-Kahf (The Cave)", row(activity.listView, 1));
        // Toggling a member while its group is shown removes it, and the list shrinks at once
        // without reopening the activity.
        toggle(activity, 0);
        assertEquals(1, activity.listView.getCount());
        assertEquals("Al-Kahf (The Cave)", row(activity.listView, 0));
    }
}
