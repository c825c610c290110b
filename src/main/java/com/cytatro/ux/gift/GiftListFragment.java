/*
 * Shows a grid of gifts for one recipient, limited to zones available now and, when a gender is
 * known, to that gender. Data loads as a chain: the zones loader runs first, and its zone ids
 * become the selection of the gifts loader, whose rows fill a new GiftListAdapter. Tapping a gift
 * starts a one-off loader for that gift, which opens either its URL or the details screen; tapping
 * the trailing cell opens the full gift list. Swipe-to-refresh asks for a sync, and a receiver
 * that lives from attach to detach drives the spinner and restarts the chain when a sync finishes.
 */
package com.cytatro.ux.gift;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.io.model.Gift;
import com.cytatro.io.model.Zone;
import com.cytatro.provider.GiftContract;
import com.cytatro.sync.GiftSyncAdapter;
import com.cytatro.ui.OnItemClickListener;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.DialogUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.ux.base.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GiftListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = GiftListFragment.class.getSimpleName();

    /**
     * Argument keys written by the factory methods and read back in onCreate.
     */
    private static final String EXTRA_GENDER = "extra_gender";
    private static final String EXTRA_AGE = "extra_age";
    private static final String EXTRA_NEED_MORE = "need_more";
    private static final String EXTRA_PRESENTEE_NAME = "presentee_name";
    private static final String EXTRA_PRESENTEE_AGE = "presentee_age";

    /**
     * Bundle keys that carry data from one loader step to the next.
     */
    private static final String KEY_AVAILABLE_ZONES = "available_zones";
    private static final String KEY_GIFT_ID = "gift_id";

    /**
     * Loader ids; onCreateLoader, onLoadFinished and onLoaderReset throw for any other id.
     */
    private static final int LOADER_GIFTS = 1;
    private static final int LOADER_AVAILABLE_ZONES = 2;
    private static final int LOADER_GIFT = 3;


    private GiftListAdapter giftListAdapter;

    private String gender;
    private int age;
    private boolean needMore; //false for the lady and gent instances
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String presenteeName;
    private int presenteeAge;

    /**
     * Age is the difference of calendar years only, so a birth year 30 below the current year
     * gives 30 even before the birthday. When the year is not valid, both age keys are left out
     * and onCreate reads 0 for both.
     */
    public static Fragment newInstance(Bzzz bday) {
        Fragment fragment = new GiftListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_GENDER, bday.extraData3);

        final DateUtils.TimeWrapper timeWrapper = new DateUtils.TimeWrapper(bday.dateBirth);
        final DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
        if (timeWrapper.isYearValid()) {
            args.putInt(EXTRA_AGE, nowTimeWrapper.getYear() - timeWrapper.getYear());
            args.putInt(EXTRA_PRESENTEE_AGE, nowTimeWrapper.getYear() - timeWrapper.getYear());
        }
        args.putBoolean(EXTRA_NEED_MORE, true);
        args.putString(EXTRA_PRESENTEE_NAME, bday.description);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fixed female gender with no trailing cell; EXTRA_AGE is never set, so age reads as 0.
     */
    public static Fragment newLadyInstance(String presenteeName, int presenteeAge) {
        Fragment fragment = new GiftListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_GENDER, Bzzz.Gender.female.name());
        args.putBoolean(EXTRA_NEED_MORE, false);
        args.putString(EXTRA_PRESENTEE_NAME, presenteeName);
        args.putInt(EXTRA_PRESENTEE_AGE, presenteeAge);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fixed male gender with no trailing cell; EXTRA_AGE is never set, so age reads as 0.
     */
    public static Fragment newGentInstance(String presenteeName, int presenteeAge) {
        Fragment fragment = new GiftListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_GENDER, Bzzz.Gender.male.name());
        args.putBoolean(EXTRA_NEED_MORE, false);
        args.putString(EXTRA_PRESENTEE_NAME, presenteeName);
        args.putInt(EXTRA_PRESENTEE_AGE, presenteeAge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gender = getArguments().getString(EXTRA_GENDER);
        // unknown and nameless become null, which turns off the gender filter in the gifts query.
        if (gender != null && (gender.equals(Bzzz.Gender.unknown.name()) || gender.equals(Bzzz.Gender.nameless.name()))){
            gender = null;
        }
        age = getArguments().getInt(EXTRA_AGE, 0);
        // If the argument is missing, this defaults to showing the trailing cell.
        needMore = getArguments().getBoolean(EXTRA_NEED_MORE, true);
        presenteeName = getArguments().getString(EXTRA_PRESENTEE_NAME);
        presenteeAge = getArguments().getInt(EXTRA_PRESENTEE_AGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_gift_list, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView1);
        // The column count comes from an integer resource that can differ by configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.gift_grid_columns)));

        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Progress and the result of the sync come back through syncReceiver.
                GiftSyncAdapter.requestSync(getActivity(), true);
            }
        });

        // restartLoader, not initLoader, so every new view queries zones again and the whole chain
        // reruns.
        getLoaderManager().restartLoader(LOADER_AVAILABLE_ZONES, Bundle.EMPTY, this);

        return root;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Builds a new layout manager so the grid uses the column count for the new configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.gift_grid_columns)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This must stay paired with unregisterReceiver in onDetach on the same activity.
        IntentFilter intentFilter = new IntentFilter("com.cytatro.gift.action_sync_status_change");
        activity.registerReceiver(syncReceiver, intentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(syncReceiver);
    }

    /**
     * A missing extra_status counts as 2, so a broadcast without it acts like a finished sync.
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 1 - sync started, 2 - sync finished, 3 - sync failed
            int status = intent.getIntExtra("extra_status", 2);
            // The receiver is registered before onCreateView sets swipeRefreshLayout, so
            // broadcasts that arrive before the view exists are ignored.
            if (swipeRefreshLayout == null) {
                return;
            }

            switch (status) {
                case 1:
                    swipeRefreshLayout.setRefreshing(true);
                    break;

                case 2:
                    swipeRefreshLayout.setRefreshing(false);
                    // Reloading the zones also reloads the gifts through onLoadFinished.
                    getLoaderManager().restartLoader(LOADER_AVAILABLE_ZONES, Bundle.EMPTY, GiftListFragment.this);
                    break;

                case 3:
                    swipeRefreshLayout.setRefreshing(false);

                    // The error dialog appears only while the fragment is visible; its message
                    // comes from the BUG_REPORT extra.
                    if (isVisible()) {
                        DialogUtils.showError(getActivity(), intent.getStringExtra("android.intent.extra.BUG_REPORT"));
                    }
                    break;
            }
        }
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        final CursorLoader loader;
        switch (id) {
            case LOADER_GIFTS:
                ArrayList<Integer> availableZones = bundle.getIntegerArrayList(KEY_AVAILABLE_ZONES);
                // The zone id list is put into the selection text itself, while gender is passed
                // as a bound argument; rows are sorted by priority.
                final String select = String.format("tag.zone_id in %s", ParserUtils.sqlArgsArrayToString(availableZones));
                loader = new CursorLoader(getActivity(),
                        GiftContract.Tag_.URI_CONTENT_FULL,
                        null,
                        select + (gender == null ? "" : " and gender=?"),
                        gender == null ? null : new String[] {gender},
                        "priority");
                break;
            case LOADER_AVAILABLE_ZONES:
                // TRUE_VALUE is turned into a string because selection arguments must be strings.
                loader = new CursorLoader(getActivity(),
                        GiftContract.Zone_.URI_CONTENT,
                        null,
                        "current_available=?",
                        new String[] {GiftContract.Zone_.TRUE_VALUE + ""},
                        null);
                break;
            case LOADER_GIFT:
                String giftId = bundle.getString(KEY_GIFT_ID);
                loader = new CursorLoader(getActivity(),
                        GiftContract.Gift_.URI_CONTENT,
                        null,
                        "gift_id=?",
                        new String[]{giftId},
                        null);
                break;

            default:
                throw new UnsupportedOperationException("No such loader with id=" + id);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_GIFTS:
                List<Gift> giftList = new ArrayList<Gift>();
                // Each row is mapped twice, once to a Gift and once to a Zone, and the Zone is
                // attached as gift.zone.
                while (cursor.moveToNext()) {
                    Gift gift = ParserUtils.mapCursor(cursor, Gift.class);
                    final Zone zone = ParserUtils.mapCursor(cursor, Zone.class);
                    gift.zone = zone;
                    giftList.add(gift);
                }

                // remove duplicates, save ordering and delete dups
                Set<Gift> set = new LinkedHashSet<Gift>(giftList);
                giftList.clear();
                giftList.addAll(set);

                // load gifts data into adapter
                giftListAdapter = new GiftListAdapter(getActivity(), giftList, needMore);
                giftListAdapter.setOnItemClickListener(onGiftClickListener);
                recyclerView.setAdapter(giftListAdapter);
                break;

            case LOADER_AVAILABLE_ZONES:
                // make sql request to gift loader with zones list
                ArrayList<Integer> zoneIds = new ArrayList<Integer>();
                while (cursor.moveToNext()) {
                    // getColumnIndex returns -1 if zone_id is missing, so the query must include
                    // that column.
                    zoneIds.add(cursor.getInt(cursor.getColumnIndex("zone_id")));
                }
                Bundle args = new Bundle();
                args.putIntegerArrayList(KEY_AVAILABLE_ZONES, zoneIds);
                // restartLoader makes sure the new zone list replaces the earlier gifts query
                // instead of reusing it.
                getLoaderManager().restartLoader(LOADER_GIFTS, args, this);
                break;
            case LOADER_GIFT:
                // If the cursor is empty, nothing opens, but the loader is still destroyed below.
                if (cursor.moveToFirst()) {
                    final Gift gift = ParserUtils.mapCursor(cursor, Gift.class);

                    // A non-empty URL is opened with ACTION_VIEW, and an analytics event is
                    // tracked when it contains a specific host; with no URL, the details screen
                    // opens using gift.id, not giftId.
                    if (gift.url != null && gift.url.length() > 0) {
                        if (gift.url.contains("florist.ru")) {
                            GaiUtils.trackEvent(getActivity(), "Пользователь нажал на подарок и перешел по ссылке florist.ru");
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(gift.url));
                        startActivity(intent);
                    } else {
                        GiftDetailsActivity.start(getActivity(),
                                GiftContract.Gift_.buildGiftUri(gift.id + ""),
                                presenteeName, presenteeAge);
                    }
                }
                // Destroying the one-off loader stops LoaderManager from delivering the cached
                // cursor again and reopening the screen on a later start.
                getLoaderManager().destroyLoader(LOADER_GIFT);
                break;
            default:
                throw new UnsupportedOperationException("No such loader with id=" + loader.getId());
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // No cursor references are kept, so a reset has nothing to release.
        switch (loader.getId()) {
            case LOADER_GIFTS:
            case LOADER_AVAILABLE_ZONES:
            case LOADER_GIFT:
                break;
            default:
                throw new UnsupportedOperationException("No such loader with id=" + loader.getId());
        }
    }

    private OnItemClickListener onGiftClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // This matches the adapter: the last position is the "more" cell only when needMore is
            // set.
            if (giftListAdapter.isNeedMore() && position == giftListAdapter.getItemCount() - 1) {
                GaiUtils.trackEvent(getActivity(), "Пользователь нажал еще подарки, на списке специальных подарков внизу");
                AllGiftsActivity.start(getActivity(), presenteeName, presenteeAge);
            } else {
                GaiUtils.trackEvent(getActivity(), "Пользователь перешел на детализацию подарка на списке подарков");
                Bundle args = new Bundle();
                // restartLoader makes each click query again instead of getting the previous
                // gift's cached result.
                args.putString(KEY_GIFT_ID, giftListAdapter.getGiftList().get(position).giftId + "");
                getLoaderManager().restartLoader(LOADER_GIFT, args, GiftListFragment.this);
            }
        }
    };
}
