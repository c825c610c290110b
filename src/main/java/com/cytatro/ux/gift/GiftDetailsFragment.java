/*
 * Shows one gift read from a content provider: its title, subtitle, price, description, an
 * optional video link, a strip of photo thumbnails and a delivery line. Loading runs as a chain of
 * cursor loaders. The entity loader starts when the view is created. When it returns a row, that
 * row becomes the gift, the text views are filled, and the photos and available-zones loaders are
 * restarted. The available-zones result then starts the tags loader, which needs both the zone ids
 * and the gift. The gift field is shared state written by the first step and read by later loaders
 * and click handlers, so the tags step must run only after the entity has loaded.
 */
package com.cytatro.ux.gift;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cytatro.R;
import com.cytatro.io.model.Gift;
import com.cytatro.io.model.Photo;
import com.cytatro.io.model.Tag;
import com.cytatro.io.model.Zone;
import com.cytatro.provider.GiftContract;
import com.cytatro.ui.SquareHeightImageView;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.ux.base.BaseFragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class GiftDetailsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = GiftDetailsFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_URI = "extra_uri";
    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_AGE = "extra_age";
    /**
     * Bundle keys that pass values from one loader step to the next.
     */
    private static final String KEY_GIFT_ID = "gift_id";
    private static final String KEY_AVAILABLE_ZONES = "available_zones";

    /**
     * Loader ids. The switches in onCreateLoader, onLoadFinished and onLoaderReset handle exactly
     * these four and throw for any other id.
     */
    private static final int LOADER_ENTITY = 1;
    private static final int LOADER_PHOTOS = 2;
    private static final int LOADER_TAGS = 3;
    private static final int LOADER_AVAILABLE_ZONES = 4;

    private Uri uri;
    /**
     * Null until the entity loader delivers a row. Creating LOADER_TAGS and the click handlers
     * dereference it without a check.
     */
    private Gift gift;

    private String name;
    private int age;

    /**
     * A DecimalFormat with the default pattern for the default locale, shared by the gift price
     * and the delivery price.
     */
    private NumberFormat numberFormat;

    private ImageView mainPhoto;
    private ImageView playVideo;
    private TextView textTitle;
    private TextView textSubtitle;
    private TextView textPrice;
    private TextView textPayment;
    private TextView textDescription;
    private Button btnBuy;

    private LinearLayout linearPhotos;

    /**
     * Photos of the current gift in the order the photos query returns them. A photo's index here
     * is the position passed to GiftPhotosActivity.
     */
    private List<Photo> photos = new ArrayList<Photo>();

    /**
     * Stores the arguments with setArguments so the fragment can be recreated with the same
     * values. onCreate reads them back.
     */
    public static Fragment newInstance(Uri uri, String name, int age) {
        final Fragment fragment = new GiftDetailsFragment();
        final Bundle b = new Bundle();
        b.putParcelable(EXTRA_URI, uri);
        b.putString(EXTRA_NAME, name);
        b.putInt(EXTRA_AGE, age);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was built through newInstance. Without arguments, getArguments
        // returns null and this line throws. A missing age falls back to 0.
        uri = getArguments().getParcelable(EXTRA_URI);
        name = getArguments().getString(EXTRA_NAME);
        age = getArguments().getInt(EXTRA_AGE, 0);

        numberFormat = new DecimalFormat();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View root = inflater.inflate(R.layout.fragment_gift_details, container, false);

        mainPhoto = (ImageView) root.findViewById(R.id.image1);
        playVideo = (ImageView) root.findViewById(R.id.image2);
        textTitle = (TextView) root.findViewById(R.id.textTitle);
        textSubtitle = (TextView) root.findViewById(R.id.textSubtitle);
        textPrice = (TextView) root.findViewById(R.id.textPrice);
        textPayment = (TextView) root.findViewById(R.id.textPayment);
        textDescription = (TextView) root.findViewById(R.id.textDescription);
        linearPhotos = (LinearLayout) root.findViewById(R.id.linearPhotos);

        btnBuy = (Button) root.findViewById(R.id.btnBuy);
        // The cast requires the host to be a GiftDetailsActivity. Any other host throws
        // ClassCastException on click.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GiftDetailsActivity)getActivity()).showCommit();
            }
        });

        // restartLoader, unlike initLoader, discards any earlier result and queries again on each
        // view creation, which restarts the whole loading chain.
        getLoaderManager().restartLoader(LOADER_ENTITY, Bundle.EMPTY, this);
        return root;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader loader;

        switch (id) {
            case LOADER_ENTITY:
                loader = new CursorLoader(getActivity(),
                        uri,
                        null,
                        null,
                        null,
                        null);
                break;
            case LOADER_PHOTOS:
                // Expects the gift id as a string. The entity step builds this bundle after it
                // maps the gift.
                String giftId = bundle.getString(KEY_GIFT_ID);

                loader = new CursorLoader(
                        getActivity(),
                        GiftContract.Photo_.URI_CONTENT,
                        null,
                        "gift_id=?",
                        new String[]{
                                giftId
                        },
                        "priority"
                );
                break;
            case LOADER_TAGS:
                // The zone ids go into the selection text as an in-list built by ParserUtils. Only
                // the gift id is bound as a selection argument.
                ArrayList<Integer> availableZones = bundle.getIntegerArrayList(KEY_AVAILABLE_ZONES);

                String select = String.format(
                        "tag.zone_id in %s", ParserUtils.sqlArgsArrayToString(availableZones)) +
                        " and gift.gift_id=?";

                // The full tag URI returns rows that onLoadFinished maps both to a Tag and to a
                // Zone.
                loader = new CursorLoader(
                        getActivity(),
                        GiftContract.Tag_.URI_CONTENT_FULL,
                        null,
                        select,
                        new String[]{
                                "" + gift.giftId,
                        },
                        "priority"
                );
                break;
            case LOADER_AVAILABLE_ZONES:
                // Selects zones whose current_available column equals Zone_.TRUE_VALUE. Only the
                // zone_id column is read from the result.
                loader = new CursorLoader(
                        getActivity(),
                        GiftContract.Zone_.URI_CONTENT,
                        null,
                        "current_available=?",
                        new String[]{
                                "" + GiftContract.Zone_.TRUE_VALUE,
                        },
                        null
                );
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + id);
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_ENTITY:
                // If the cursor is empty, gift stays null and no follow-up loaders start, so the
                // views keep their layout defaults.
                if (cursor.moveToFirst()) {
                    gift = ParserUtils.mapCursor(cursor, Gift.class);

                    textTitle.setText(gift.title);
                    textSubtitle.setText(gift.subtitle != null ? gift.subtitle : "");
                    // Currency.getInstance throws for a code that isn't an ISO 4217 currency, and
                    // for a null code.
                    Currency curr = Currency.getInstance(gift.currency);
                    textPrice.setText(numberFormat.format(gift.price) + " " + curr.getSymbol());
                    textDescription.setText(gift.description);


                    // The button is hidden when there is no video URL. The listener is still
                    // attached, but a GONE view can't be clicked.
                    playVideo.setVisibility(gift.video != null ? View.VISIBLE : View.GONE);
                    playVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GaiUtils.trackEvent(getActivity(), "Пользователь кликнул чтобы посмотреть видео на детализации подарка");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(gift.video));
                                startActivity(intent);
                            }
                        });

                    // gift.giftId.longValue() unboxes the id, so a null id throws here.
                    GaiUtils.trackEvent(getActivity(), "Пользователь зашел на детализацию подарка", 1, gift.title, gift.giftId.longValue());

                    // The gift id is passed as a string because the photos selection binds it as a
                    // string argument.
                    Bundle b = new Bundle();
                    b.putString(KEY_GIFT_ID, "" + gift.giftId);
                    getLoaderManager().restartLoader(LOADER_PHOTOS, b, this);

                    // This query's result starts the tags step, which picks the delivery zone.
                    getLoaderManager().restartLoader(LOADER_AVAILABLE_ZONES, Bundle.EMPTY, this);
                }
                break;
            case LOADER_PHOTOS:
                // The list is cleared first so that each delivery rebuilds it instead of appending
                // duplicates.
                photos.clear();

                while (cursor.moveToNext()) {
                    photos.add(ParserUtils.mapCursor(cursor, Photo.class));
                }

                // The main photo is set only when at least one photo exists. A click on it opens
                // the video when there is one, and otherwise opens the gallery at index 0.
                if (!photos.isEmpty()) {
                    new AQuery(mainPhoto).id(R.id.image1).image(photos.get(0).url, false, true).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(gift.video!=null) {
                                GaiUtils.trackEvent(getActivity(), "Пользователь кликнул чтобы посмотреть видео на детализации подарка");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(gift.video));
                                startActivity(intent);
                            }else {

                                GaiUtils.trackEvent(getActivity(), "Пользователь кликнул чтобы посмотреть главную фотку на детализации подарка");

                                GiftPhotosActivity.start(getActivity(), uri, 0);
                            }
                        }
                    });
                }

                // Removing the old thumbnails lets a new delivery replace the strip instead of
                // extending it.
                linearPhotos.removeAllViews();
                int photoSpacing = 4;

                for(int i=0; i<photos.size(); i++ ) {
                    final SquareHeightImageView imageView = new SquareHeightImageView(getActivity());
                    imageView.setClickable(true);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBackgroundColor(Color.rgb(244, 244, 244));
                    // An effectively final copy of the loop index, so each listener opens the
                    // gallery at its own thumbnail's position.
                    final int finalI = i;
                    // Giving the thumbnail the id image1 lets AQuery's id(R.id.image1) lookup,
                    // which starts from this view, find the view itself.
                    imageView.setId(R.id.image1);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            GaiUtils.trackEvent(getActivity(), "Пользователь кликнул чтобы посмотреть фотку на детализации подарка");

                            GiftPhotosActivity.start(getActivity(), uri, finalI);
                        }
                    });

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // The cast applies after multiplying density by the spacing. Density 2.0 gives 8 px, and
                    // 1.5 gives 6 px. The first thumbnail gets no margin, so spacing appears only
                    // between images.
                    if (i != 0) params.leftMargin =  (int)(getResources().getDisplayMetrics().density*photoSpacing);
                    linearPhotos.addView(imageView, params);
                    // In AQuery's image(url, memCache, fileCache), these flags turn off the memory
                    // cache and keep the file cache.
                    new AQuery(imageView).id(R.id.image1).image(photos.get(i).url, false, true);
                }


                break;
            case LOADER_TAGS:
                // Each joined row adds its zone together with the tag's priority. A null priority
                // becomes Integer.MAX_VALUE, so such zones sort last.
                List<ZoneWithPriority> zoneWithPriorityList = new ArrayList<ZoneWithPriority>();

                while (cursor.moveToNext()) {
                    Tag tag = ParserUtils.mapCursor(cursor, Tag.class);
                    Zone zone = ParserUtils.mapCursor(cursor, Zone.class);

                    ZoneWithPriority zoneWithPriority = new ZoneWithPriority();
                    zoneWithPriority.zone = zone;
                    zoneWithPriority.priority = tag.priority != null ? tag.priority : Integer.MAX_VALUE;
                    zoneWithPriorityList.add(zoneWithPriority);
                }

                // Sorts by ascending priority. For example, priorities 3, null and 1 become 1, 3,
                // MAX_VALUE, and the zone with 1 is chosen.
                Collections.sort(zoneWithPriorityList);

                // With no rows, gift.zone is left unset and the subtitle keeps the gift's own
                // text.
                if (zoneWithPriorityList.size() > 0) {
                    final ZoneWithPriority zoneWithPriority = zoneWithPriorityList.get(0);
                    gift.zone = zoneWithPriority.zone;

                    // valueOf throws IllegalArgumentException when the stored string doesn't match
                    // a Delivery constant name.
                    Zone.Delivery delivery = Zone.Delivery.valueOf(zoneWithPriority.zone.delivery);
                    Double deliveryPrice = zoneWithPriority.zone.deliveryPrice;
                    Currency deliveryCurrency = Currency.getInstance(zoneWithPriority.zone.deliveryCurrency);

                    final String priceStr;
                    // Comparing the boxed Double with 0 unboxes it, so a null delivery price
                    // throws. A price of exactly zero shows the free-delivery text.
                    if(deliveryPrice == 0){
                        priceStr = getString(R.string.free_delivery);
                    } else {
                        priceStr = getString(R.string.delivery) + " " + numberFormat.format(deliveryPrice) + " " + deliveryCurrency.getSymbol();
                    }

                    final DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
                    switch (delivery) {
                        case TODAY: {
                            // The next-day title is shown once the current hour reaches the
                            // cutoff. With tomorrowShiftTime 14, hour 15 shows the next title,
                            // while hour 13 shows TODAY's own title.
                            final boolean shift = nowTimeWrapper.getHour() >= zoneWithPriority.zone.tomorrowShiftTime;
                            textSubtitle.setText(priceStr + " " + getString(shift ? delivery.getTitleNext() : delivery.getTitle()));
                            break;
                        }
                        case TOMORROW: {
                            // Same rule as TODAY, with the after-tomorrow cutoff as the limit.
                            final boolean shift = nowTimeWrapper.getHour() >= zoneWithPriority.zone.afterTomorrowShiftTime;
                            textSubtitle.setText(priceStr + " " + getString(shift ? delivery.getTitleNext() : delivery.getTitle()));
                            break;
                        }
                        case AFTER_TOMORROW: {
                            // AFTER_TOMORROW ignores the clock and always uses the next title.
                            textSubtitle.setText(priceStr + " " + getString(delivery.getTitleNext()));
                            break;
                        }
                        // Any other Delivery constant leaves the subtitle as set by the entity
                        // step.
                        default: {
                            break;
                        }
                    }
                }
                break;
            case LOADER_AVAILABLE_ZONES:
                // Collects the id of each available zone. An empty list still restarts the tags
                // loader.
                ArrayList<Integer> zoneIds = new ArrayList<Integer>();

                while (cursor.moveToNext()) {
                    zoneIds.add(cursor.getInt(cursor.getColumnIndex("zone_id")));
                }

                Bundle b = new Bundle();
                b.putIntegerArrayList(KEY_AVAILABLE_ZONES, zoneIds);
                // The tags loader reads both this list and the gift field set by the entity step.
                getLoaderManager().restartLoader(LOADER_TAGS, b, this);
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_ENTITY:
            case LOADER_PHOTOS:
            case LOADER_TAGS:
            case LOADER_AVAILABLE_ZONES:
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
        }
    }

    /**
     * Pairs a zone with its tag priority so that zones can be sorted and the lowest priority
     * number picked.
     */
    private static class ZoneWithPriority implements Comparable<ZoneWithPriority> {
        private Zone zone;

        private int priority;

        @Override
        public int compareTo(ZoneWithPriority zoneWithPriority) {
            // Uses explicit comparisons instead of subtraction, which could overflow with
            // Integer.MAX_VALUE. For example, 5 against MAX_VALUE returns -1.
            return zoneWithPriority.priority > priority ? -1 : zoneWithPriority.priority < priority ? 1 : 0;
        }
    }
}
