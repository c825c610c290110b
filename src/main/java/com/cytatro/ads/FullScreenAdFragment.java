/*
 * Shows a full-screen native ad built from a JSON string passed in the fragment arguments.
 * newInstance stores the JSON, onCreate parses it into a NativeAdContent, and onCreateView binds
 * the icon, screenshot, title, description and call-to-action text, loading images through AQuery.
 * The host activity is held through a weak reference that is set in onAttach and cleared in
 * onDetach. The activity receives the impression once the view exists and is told when the view is
 * destroyed. The close button finishes it, and the remove-ads button opens BlockAdsActivity.
 */
package com.cytatro.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.MainActivatedActivity;
import com.cytatro.ux.base.BaseFragment;
import com.cytatro.ux.settings.BlockAdsActivity;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class FullScreenAdFragment extends BaseFragment {

    private static final String TAG = FullScreenAdFragment.class.getSimpleName();
    private static final String EXTRA_NATIVE_CONTENT = "extra_native_content";

    private Gson gson;
    private NativeAdContent content;
    private Prefs.PrefsWrapper prefsWrapper;
    /**
     * Set in onAttach and nulled in onDetach. The weak reference lets the listeners and the image
     * callback skip their work once the activity has been collected.
     */
    private WeakReference<MainActivatedActivity> activity;
    private ImageView adIcon;
    private ImageView adScreenshot;
    private TextView adTitle;
    private TextView adDescription;
    private TextView btnRemoveAds;
    private TextView btnClose;
    private Button adCtaButton;
    private LinearLayout adContainer;


    /**
     * Logs an analytics event and opens the ad-blocking settings screen, but only while the host
     * activity is still reachable.
     */
    private View.OnClickListener removeAdsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MainActivatedActivity trueActivity = activity.get();
            if(trueActivity != null) {
                GaiUtils.trackEvent(trueActivity,
                        "Пользователь нажал на кнопку убрать рекламу на полноэкранном баннере");
                BlockAdsActivity.start(trueActivity);
            }
        }
    };


    /**
     * Closing the ad finishes the whole host activity, not just this fragment.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MainActivatedActivity trueActivity = activity.get();
            if(trueActivity != null) {
                GaiUtils.trackEvent(trueActivity,
                        "Пользователь кликнул по кнопке закрыть на полноэкранной рекламе");
                trueActivity.finish();
            }
        }
    };

    /**
     * The JSON is kept as a string in the arguments, which the system restores when it recreates
     * the fragment, so onCreate can parse it again.
     */
    public static Fragment newInstance(String json) {
        Fragment fragment = new FullScreenAdFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NATIVE_CONTENT, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsWrapper = new Prefs.PrefsWrapper(getActivity());
        gson = ParserUtils.newGson();
        // If the arguments hold no JSON, "{}" is parsed instead, giving a NativeAdContent with no
        // fields set. onCreateView null-checks the icon, screenshot and text fields, so such
        // content still renders.
        content = gson.fromJson(getArguments().getString(EXTRA_NATIVE_CONTENT, "{}"),
                NativeAdContent.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_full_screen_ad, container, false);

        adContainer = (LinearLayout) root.findViewById(R.id.linear1);
        adIcon = (ImageView) root.findViewById(R.id.image1);
        adTitle = (TextView) root.findViewById(R.id.text1);
        adScreenshot = (ImageView) root.findViewById(R.id.image2);
        adDescription = (TextView) root.findViewById(R.id.text2);
        adCtaButton = (Button) root.findViewById(R.id.btn1);
        btnRemoveAds = (TextView) root.findViewById(R.id.btn2);
        btnRemoveAds.setOnClickListener(removeAdsClickListener);
        btnClose = (TextView) root.findViewById(R.id.btn3);
        btnClose.setOnClickListener(closeClickListener);

        // When the stored preference says the image cache is no longer valid, the AQuery file
        // cache is cleared in the background and invalidateImageCache is called. This happens
        // before any ad image is requested.
        if (!prefsWrapper.isImageCacheValid()) {
            AQUtility.cleanCacheAsync(getActivity());
            prefsWrapper.invalidateImageCache();
        }

        ((AQuery) new AQuery(adIcon).id(R.id.image1)).image(content.icon != null
                ? content.icon.url : null, true, true);
        // The icon request just above uses both memory and file caching, with a null url when
        // there is no icon. The screenshot is requested only when its url exists; it skips the
        // memory cache, uses the file cache, and passes zero for target width and fallback image.
        if (content.screenshots != null && content.screenshots.url != null) {
            ((AQuery) new AQuery(adScreenshot).id(R.id.image2)).image(content.screenshots.url,
                    false, true, 0, 0, new BitmapAjaxCallback() {
                        @Override
                        protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                            // super.callback places the bitmap into the view. The view is then
                            // made visible and, if an activity is still attached, faded in.
                            super.callback(url, iv, bm, status);

                            iv.setVisibility(View.VISIBLE);

                            // The image may arrive after the fragment has been detached
                            Activity trueActivity = activity != null ? activity.get() : null;
                            if(trueActivity != null) {
                                iv.startAnimation(AnimationUtils.loadAnimation(trueActivity,
                                        android.R.anim.fade_in));
                            }
                        }
                    });
        }
        // Null text fields are shown as empty strings.
        adTitle.setText(content.title != null ? content.title : "");
        adDescription.setText(content.description != null ? content.description : "");
        adCtaButton.setText(content.cta != null ? content.cta : "");
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivatedActivity; any other activity throws
        // ClassCastException here.
        this.activity = new WeakReference<>((MainActivatedActivity) activity);
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the ad container to the activity as soon as the view hierarchy exists.
        // onDestroyView later sends the matching notice that the view was destroyed.
        MainActivatedActivity trueActivity = activity.get();
        if(trueActivity != null) {
            trueActivity.handleAdImpression(adContainer);
        }
    }

    @Override
    public void onDestroyView() {
        // The activity is notified before super.onDestroyView runs.
        MainActivatedActivity trueActivity = activity.get();
        if(trueActivity != null) {
            trueActivity.handleAdViewDestroyed();
        }
        super.onDestroyView();
    }
}
