package app.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.lifecycle.MutableLiveData;

import app.settings2.Event;

/**
 * Publishes one Event (holding Unit) on finished each time an animation it listens to ends.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final MutableLiveData<Event> finished = new MutableLiveData<>();

    @Override
    public void onAnimationEnd(Animator animation) {
        finished.setValue(new Event(kotlin.Unit.INSTANCE));
    }
}
