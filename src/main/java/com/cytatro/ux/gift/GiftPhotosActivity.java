/*
 * Shows a gift's photos as a swipeable full-screen pager with a "current of total" title. start
 * puts the gift URI in the Intent data and the starting page index in an extra. onCreate reads
 * both, lets a saved index override the extra, hooks up the page listener and restarts the loader.
 * onLoadFinished turns each cursor row into a Photo, collects its URL, builds a CustomPagerAdapter
 * and jumps to the remembered page. The position field is shared by the listener, the saved state
 * and the load callback, so the page survives rotation and reloads.
 */
package com.cytatro.ux.gift;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.io.model.Photo;
import com.cytatro.provider.GiftContract;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.ux.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class GiftPhotosActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = GiftPhotosActivity.class.getSimpleName();

    /**
     * One key serves both as the Intent extra and as the saved-state key for the page index, so
     * start, onCreate and onSaveInstanceState must all use it.
     */
    private static final String EXTRA_POSITION = "extra_position";

    private static final int LOADER_GIFT_PHOTOS = 1;

    private ViewPager viewPager;

    private Uri uri;

    /**
     * Zero-based page index. The page listener updates it, and onLoadFinished applies it again, so
     * a reload keeps the page the user was on.
     */
    private int position;

    public static void start(Context context, Uri uri, int position) {
        Intent intent = new Intent(context, GiftPhotosActivity.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gift_photos);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The Intent data URI identifies the gift, and onCreateLoader takes the gift id from it,
        // so start must always set it.
        uri = getIntent().getData();
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // A saved index wins over the extra, so after a rotation the pager returns to the last
        // page shown, not the one first opened.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_POSITION)) {
            position = savedInstanceState.getInt(EXTRA_POSITION);
        }

        viewPager = (ViewPager) findViewById(R.id.pager1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // The title arguments are one-based. Selecting index 2 of 5 photos gives "3" and
                // "5".
                position = i;
                getSupportActionBar().setTitle(getString(R.string.photo_title, "" + (i + 1), "" + viewPager.getAdapter().getCount()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        // restartLoader discards any existing loader with this id and runs the query again, rather
        // than reusing earlier results.
        getSupportLoaderManager().restartLoader(LOADER_GIFT_PHOTOS, Bundle.EMPTY, this);

        ((BZApplication) getApplication()).getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's current page under the key that onCreate checks on recreation.
        outState.putInt(EXTRA_POSITION, viewPager.getCurrentItem());
    }

    @Override
    protected void onStart() {
        super.onStart();
        GaiUtils.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GaiUtils.activityStop(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_GIFT_PHOTOS:
                String giftId = GiftContract.Gift_.getGiftId(uri);
                // A null projection, selection and sort order ask the provider for all columns and
                // rows in its default order.
                return new CursorLoader(this, GiftContract.Gift_.buildGiftWithPhotosUri(giftId),
                        null, null, null, null);
            default:
                throw new UnsupportedOperationException("no such loader with id=" + id);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_GIFT_PHOTOS:
                List<String> photoUrls = new ArrayList<String>();
                // Each row from the cursor's current position is mapped to a Photo, and only its
                // URL is kept. An empty cursor gives an empty list and so an empty pager.
                while (cursor.moveToNext()) {
                    Photo photo = ParserUtils.mapCursor(cursor, Photo.class);
                    photoUrls.add(photo.url);
                }

                // A new adapter is built on every load and replaces the pager's existing pages.
                PagerAdapter pagerAdapter = new CustomPagerAdapter(this, photoUrls);
                viewPager.setAdapter(pagerAdapter);
                // false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(position, false);
                // With no photos the title is left as it was. With 4 photos and position 0, it
                // shows "1" and "4".
                if (viewPager.getAdapter().getCount() > 0) {
                    getSupportActionBar().setTitle(getString(R.string.photo_title, "" + (position + 1), "" + viewPager.getAdapter().getCount()));
                }
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_GIFT_PHOTOS:
                // Nothing to release, because the adapter holds URL strings read out of the
                // cursor, not the cursor itself.
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves exactly like Back.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Builds one zoomable PhotoView per URL, and only while the pager needs that page.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private final Context context;

        private final List<String> photoUrls;

        public CustomPagerAdapter(Context context, List<String> photoUrls) {
            this.context = context;
            this.photoUrls = photoUrls;
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key is the view itself, which is what instantiateItem returns.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(context);
            // The id lets AQuery select the view through id(R.id.image1). The image call loads the
            // URL without the memory cache but with the file cache.
            photoView.setId(R.id.image1);
            AQuery aQuery = new AQuery(photoView);
            aQuery.id(R.id.image1).image(photoUrls.get(position), false, true);
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem created for this page.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page title is the zero-based index as text, so the first page is "0".
            return "" + position;
        }
    }

}
