/*
 * Presents three index tabs in a ViewPager: every sura, every hizb quarter, and the last-read page
 * with the bookmark. Each fragment builds its rows in onCreateView from string-array resources and
 * Config lookup tables, and the sura and hizb lists get juz header rows inserted among them.
 * Tapping any row starts QuranReadingActivity with that row's page number as an int extra under
 * Intent.EXTRA_TEXT, then finishes this activity. onCreate adds the fragments to
 * SectionsPagerAdapter in tab order and links the TabLayout to the pager. Back brings MainActivity
 * forward and closes this screen.
 */
package com.allevia.quran.reading.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allevia.basittajweed.R;
import com.allevia.quran.Config;
import com.allevia.quran.MainActivity;
import com.allevia.quran.Tools;
import com.allevia.quran.reading.adapter.FavAdapterSectioned;
import com.allevia.quran.reading.adapter.HizbAdapterSectioned;
import com.allevia.quran.reading.adapter.SuraAdapterSectioned;
import com.allevia.quran.reading.model.Hizb_model;
import com.allevia.quran.reading.model.Surat_model;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class IndexTabs extends AppCompatActivity {
    /**
     * Kept so setupWithViewPager at the end of onCreate can link the tabs to it.
     */
    public ViewPager view_pager;

    /**
     * Shows two one-row lists, the last-read page and the bookmarked page, each a Surat_model from
     * DataGenerator.getlastPage. While no last page is stored, it returns the layout with neither
     * list given an adapter.
     */
    public static final class FavIndexFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.fragment_reading_fav, viewGroup, false);
            // PREF_LAST_PAGE defaults to 0, which is read as no page read yet. The bookmark list
            // is skipped in that case too, even if PREF_MARK has been saved.
            if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("com.allevia.quran.PREF_LAST_PAGE", 0) != 0) {
                RecyclerView recyclerView = inflate.findViewById(R.id.rec_quran_index);
                recyclerView.setLayoutManager(new LinearLayoutManager(inflate.getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setHasFixedSize(true);
                List<Surat_model> lastPage = DataGenerator.getlastPage(getActivity(), PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("com.allevia.quran.PREF_LAST_PAGE", 0));
                FavAdapterSectioned favAdapterSectioned = new FavAdapterSectioned(getActivity(), lastPage);
                recyclerView.setAdapter(favAdapterSectioned);
                RecyclerView recyclerView2 = inflate.findViewById(R.id.rec_quran_index_fav);
                recyclerView2.setLayoutManager(new LinearLayoutManager(inflate.getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView2.setHasFixedSize(true);
                // PREF_MARK defaults to 1, so before any bookmark is saved this row points at page
                // 1.
                List<Surat_model> bookmark = DataGenerator.getlastPage(getActivity(), PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("com.allevia.quran.PREF_MARK", 1));
                FavAdapterSectioned bookmarkAdapter = new FavAdapterSectioned(getActivity(), bookmark);
                recyclerView2.setAdapter(bookmarkAdapter);
                favAdapterSectioned.mOnItemClickListener = new FavAdapterSectioned.OnItemClickListener() {
                    @Override
                    public void onItemClick(Surat_model s) {
                        Intent intent = new Intent(getActivity(), QuranReadingActivity.class);
                        // The page is stored as an int, not a string, even though the key is
                        // EXTRA_TEXT.
                        intent.putExtra(Intent.EXTRA_TEXT, s.page_number);
                        FavIndexFragment.this.getActivity().startActivity(intent);
                        // Finishing the host activity means it is not left in the back stack
                        // behind the reader.
                        FavIndexFragment.this.getActivity().finish();
                    }
                };
                bookmarkAdapter.mOnItemClickListener = new FavAdapterSectioned.OnItemClickListener() {
                    @Override
                    public void onItemClick(Surat_model s) {
                        Intent intent = new Intent(getActivity(), QuranReadingActivity.class);
                        intent.putExtra(Intent.EXTRA_TEXT, s.page_number);
                        FavIndexFragment.this.getActivity().startActivity(intent);
                        FavIndexFragment.this.getActivity().finish();
                    }
                };
            }
            return inflate;
        }
    }

    /**
     * Lists all 240 hizb quarters, 60 hizb of four each, with their page, sura names, aya and
     * prefix label. It then inserts a juz header before each run of eight quarters.
     */
    public static final class HizbIndexFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.fragment_reading_surah, viewGroup, false);
            RecyclerView recyclerView = inflate.findViewById(R.id.rec_quran_index);
            recyclerView.setLayoutManager(new LinearLayoutManager(inflate.getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            Context context = getActivity();
            ArrayList<Hizb_model> items = new ArrayList<>();
            String[] hizbPrefixes = context.getResources().getStringArray(R.array.hizb_prefix_array);
            String[] suraNames = context.getResources().getStringArray(R.array.sura_names);
            String[] suraNamesAr = context.getResources().getStringArray(R.array.sura_names_ar);
            // one entry per hizb quarter
            for (int quarter = 0; quarter < 240; quarter++) {
                Hizb_model hizb = new Hizb_model();
                // index cycles 1, 2, 3, 0 over each hizb's four quarters: quarter 0 gets 1, and
                // quarter 3 gets (3 + 1) % 4 = 0.
                hizb.index = (quarter + 1) % 4;
                hizb.page_number = Config.getPageForHizbArray[quarter];
                // getquartersurabArray gives a one-based sura number, so it is shifted down by one
                // to index the name arrays.
                hizb.sura_name = suraNames[Config.getquartersurabArray[quarter] - 1] + " "
                        + suraNamesAr[Config.getquartersurabArray[quarter] - 1];
                hizb.aya_number = Config.getquarterayabArray[quarter];
                hizb.hizb_name = hizbPrefixes[quarter];
                // Only the first quarter of each hizb carries its number: quarter 0 gets "1",
                // quarter 4 gets "2", and quarter 236 gets "60". Other rows leave hizb_number
                // unset.
                if (quarter % 4 == 0) {
                    hizb.hizb_number = "" + (quarter / 4 + 1);
                }
                items.add(hizb);
            }
            // a juz header before every 8 quarters, so every 9th position
            List<String> juzNames = DataGenerator.getStringsJuz(getActivity());
            // items.size() is re-read each pass and grows with every insert, so each header shifts
            // the next eight quarters up by one. Headers land at 0, 9, 18 and so on up to 261,
            // position / 9 gives juz 0 to 29, and the loop stops at 270 = 240 + 30. For example,
            // position 9 gets juz index 1, ahead of quarters 8 to 15. juzNames and
            // getPageForJuzArray need at least 30 entries.
            for (int position = 0; position < items.size(); position++) {
                if (position % 9 == 0) {
                    int juz = position / 9;
                    // This two-argument Hizb_model is the header row, holding the juz name and the
                    // page where that juz starts.
                    items.add(position, new Hizb_model(juzNames.get(juz), Config.getPageForJuzArray[juz]));
                }
            }
            HizbAdapterSectioned hizbAdapterSectioned = new HizbAdapterSectioned(getActivity(), items);
            recyclerView.setAdapter(hizbAdapterSectioned);
            hizbAdapterSectioned.mOnItemClickListener = new HizbAdapterSectioned.OnItemClickListener() {
                public void onItemClick(Hizb_model s) {
                    Intent intent = new Intent(getActivity(), QuranReadingActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, s.page_number);
                    HizbIndexFragment.this.getActivity().startActivity(intent);
                    HizbIndexFragment.this.getActivity().finish();
                }
            };
            return inflate;
        }
    }

    /**
     * Lists all 114 suras with start page, number, both names, and a revelation label with the aya
     * count. It then places 30 juz headers among them at fixed positions.
     */
    public static final class SuraIndexFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.fragment_reading_surah, viewGroup, false);
            RecyclerView recyclerView = inflate.findViewById(R.id.rec_quran_index);
            recyclerView.setLayoutManager(new LinearLayoutManager(inflate.getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            Context context = getActivity();
            ArrayList items = new ArrayList();
            String[] suraNames = context.getResources().getStringArray(R.array.sura_names);
            String[] suraNamesAr = context.getResources().getStringArray(R.array.sura_names_ar);
            for (int sura = 0; sura < 114; sura++) {
                Surat_model surat = new Surat_model();
                surat.page_number = Config.getPageForSuraArray[sura];
                surat.index = sura + 1;
                surat.surah_name = suraNames[sura] + " " + suraNamesAr[sura];
                // The label joins the makki or madani string, the sura's aya count and the ayatoha
                // string with spaces.
                if (Config.getIsMakkiBySuraArray[sura]) {
                    surat.makki_madani = context.getString(R.string.makki) + " "
                            + Config.getNumberOfAyahsForSuraArray[sura] + " " + context.getString(R.string.ayatoha);
                } else {
                    surat.makki_madani = context.getString(R.string.madani) + " "
                            + Config.getNumberOfAyahsForSuraArray[sura] + " " + context.getString(R.string.ayatoha);
                }
                items.add(surat);
            }
            // juz headers inserted between the suras
            List<String> juzNames = DataGenerator.getStringsJuz(getActivity());
            // The inserts run in ascending order, and each position counts every row already in
            // the list, earlier headers included. After the first header at index 0, index 3 falls
            // after suras 1 and 2, so the juzNames.get(1) header comes before sura 3. Back-to-back
            // positions such as 3 and 4 put two headers next to each other. The finished list has
            // 144 rows.
            int[] juzPages = Config.getPageForJuzArray;
            // Only this first header gets " 1" appended to its juz name.
            items.add(0, new Surat_model(juzNames.get(0) + " 1", juzPages[0]));
            items.add(3, new Surat_model(juzNames.get(1), juzPages[1]));
            items.add(4, new Surat_model(juzNames.get(2), juzPages[2]));
            items.add(6, new Surat_model(juzNames.get(3), juzPages[3]));
            items.add(8, new Surat_model(juzNames.get(4), juzPages[4]));
            items.add(9, new Surat_model(juzNames.get(5), juzPages[5]));
            items.add(11, new Surat_model(juzNames.get(6), juzPages[6]));
            items.add(13, new Surat_model(juzNames.get(7), juzPages[7]));
            items.add(15, new Surat_model(juzNames.get(8), juzPages[8]));
            items.add(17, new Surat_model(juzNames.get(9), juzPages[9]));
            items.add(19, new Surat_model(juzNames.get(10), juzPages[10]));
            items.add(22, new Surat_model(juzNames.get(11), juzPages[11]));
            items.add(24, new Surat_model(juzNames.get(12), juzPages[12]));
            items.add(27, new Surat_model(juzNames.get(13), juzPages[13]));
            items.add(30, new Surat_model(juzNames.get(14), juzPages[14]));
            items.add(33, new Surat_model(juzNames.get(15), juzPages[15]));
            items.add(36, new Surat_model(juzNames.get(16), juzPages[16]));
            items.add(39, new Surat_model(juzNames.get(17), juzPages[17]));
            items.add(43, new Surat_model(juzNames.get(18), juzPages[18]));
            items.add(46, new Surat_model(juzNames.get(19), juzPages[19]));
            items.add(49, new Surat_model(juzNames.get(20), juzPages[20]));
            items.add(54, new Surat_model(juzNames.get(21), juzPages[21]));
            items.add(58, new Surat_model(juzNames.get(22), juzPages[22]));
            items.add(62, new Surat_model(juzNames.get(23), juzPages[23]));
            items.add(65, new Surat_model(juzNames.get(24), juzPages[24]));
            items.add(70, new Surat_model(juzNames.get(25), juzPages[25]));
            items.add(77, new Surat_model(juzNames.get(26), juzPages[26]));
            items.add(84, new Surat_model(juzNames.get(27), juzPages[27]));
            items.add(94, new Surat_model(juzNames.get(28), juzPages[28]));
            items.add(106, new Surat_model(juzNames.get(29), juzPages[29]));
            SuraAdapterSectioned suraAdapterSectioned = new SuraAdapterSectioned(items);
            recyclerView.setAdapter(suraAdapterSectioned);
            suraAdapterSectioned.mOnItemClickListener = new SuraAdapterSectioned.OnItemClickListener() {
                public void onItemClick(Surat_model s) {
                    Intent intent = new Intent(getActivity(), QuranReadingActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, s.page_number);
                    SuraIndexFragment.this.getActivity().startActivity(intent);
                    SuraIndexFragment.this.getActivity().finish();
                }
            };
            return inflate;
        }
    }

    /**
     * Starts MainActivity with FLAG_ACTIVITY_REORDER_TO_FRONT, which brings a running instance
     * forward instead of creating another. It then finishes this activity before the default back
     * handling runs.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tabs_basic);
        Tools.setSystemBarColor(this);
        ViewPager viewPager = findViewById(R.id.view_pager);
        this.view_pager = viewPager;
        // Fragments are added in tab order: sura, then hizb, then favourites.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        SuraIndexFragment suraIndexFragment = new SuraIndexFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("section_number", 1);
        suraIndexFragment.setArguments(bundle2);
        sectionsPagerAdapter.addFragment(suraIndexFragment, getString(R.string.surat));
        HizbIndexFragment hizbIndexFragment = new HizbIndexFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("section_number", 2);
        hizbIndexFragment.setArguments(bundle3);
        sectionsPagerAdapter.addFragment(hizbIndexFragment, getString(R.string.quran_hizb));
        FavIndexFragment favIndexFragment = new FavIndexFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("section_number", 3);
        favIndexFragment.setArguments(bundle4);
        sectionsPagerAdapter.addFragment(favIndexFragment, getString(R.string.fav));
        // The TabLayout linked next takes each tab's label from the adapter's getPageTitle.
        viewPager.setAdapter(sectionsPagerAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(this.view_pager);
    }

    /**
     * Serves fragments and titles from two parallel lists indexed by page position. addFragment
     * appends to both together, keeping each title at its fragment's index.
     */
    public final class SectionsPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList mFragmentList = new ArrayList();
        public final ArrayList mFragmentTitleList = new ArrayList();

        @Override
        public Fragment getItem(int i) {
            // The lists are raw, so each get is cast, and an index at or beyond getCount throws.
            return (Fragment) this.mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return this.mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) this.mFragmentTitleList.get(i);
        }

        public SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment fragment, String title) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);
        }
    }
}
