package clicks;

import android.view.View;

import app.decor.BDayCountdownUpdater;
import com.cytatro.ui.banner.AdsBannerView;

/**
 * The click on the ads banner's block-ads overlay: opens the subscription screen, since paying is
 * what hides the ads.
 */
public final class BlockAdsClickListener implements View.OnClickListener {
    public final AdsBannerView banner;

    public BlockAdsClickListener(AdsBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        BDayCountdownUpdater.show(banner.getContext(), null, false);
    }
}
