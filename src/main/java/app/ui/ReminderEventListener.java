package app.ui;

import androidx.viewpager.widget.ViewPager;

import app.settings2.Event;

/**
 * Listens to the three-page mute slider of the activated screen: selecting either edge page
 * posts 0 on the view model's toast event, which the screen reads as "slider swiped away".
 */
public final class ReminderEventListener implements ViewPager.OnPageChangeListener {
    public final ReminderViewModel viewModel;

    public ReminderEventListener(ReminderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0 || position == 2) {
            viewModel.mutableToast.setValue(new Event(0));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
