/*
 * Hooks swipe gestures on a RecyclerView list to the list fragment. A right swipe completes a
 * reminder and a left swipe snoozes it, while a green or orange strip with an icon is drawn behind
 * the row as it slides. The constructor loads the colors and icons from the fragment's resources
 * and converts dp sizes to pixels. getMovementFlags keeps section and banner rows from swiping,
 * onChildDraw paints during the gesture, and onSwiped passes the row's adapter position to the
 * fragment.
 */
package com.cytatro.ux.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.cytatro.R;

import java.lang.ref.WeakReference;

public class BZListSwipeCallback extends ItemTouchHelper.SimpleCallback {
    private static final String TAG = BZListSwipeCallback.class.getSimpleName();

    private boolean forceComplete;

    private WeakReference<BZListFragment> fragmentReference;

    private Bitmap completeBitmap;
    private Paint completePaint;
    private Bitmap snoozeBitmap;
    private Paint snoozePaint;

    private int padding;
    private int iconOffset;
    private int rectOffset;

    public BZListSwipeCallback(BZListFragment bzListFragment, boolean forceComplete) {
        // Drag flags are 0, so rows can't be dragged, and swipe flags allow both directions.
        super(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
        this.forceComplete = forceComplete;

        // Held weakly so the touch helper doesn't keep the fragment alive; onSwiped has to handle
        // the reference being cleared.
        fragmentReference = new WeakReference<>(bzListFragment);

        Resources res = bzListFragment.getResources();
        completePaint = new Paint();
        completePaint.setColor(res.getColor(R.color.green_800));
        completeBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_ab_done_dark);

        snoozePaint = new Paint();
        snoozePaint.setColor(res.getColor(R.color.orange_800));
        snoozeBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_ab_snooze_dark);

        // The dp values are scaled by screen density; at density 2.0 this gives padding 32px,
        // iconOffset 80px and rectOffset 8px.
        padding = (int) (16 * res.getDisplayMetrics().density);
        iconOffset = (int) (40 * res.getDisplayMetrics().density);
        rectOffset = (int) (4 * res.getDisplayMetrics().density);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // No move is accepted, since dragging is disabled by the zero drag flags.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        BZListFragment bzListFragment = fragmentReference.get();
        // If the fragment was collected or is no longer added, the swipe is dropped and nothing is
        // completed or snoozed.
        if (bzListFragment != null && bzListFragment.isAdded()) {
            int position = viewHolder.getAdapterPosition();
            if (direction == ItemTouchHelper.LEFT) {
                bzListFragment.snoozeSwipedReminder(position);
            } else if (direction == ItemTouchHelper.RIGHT) {
                bzListFragment.completeSwipedReminder(position, forceComplete);
            }
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returning 0 gives these rows no swipe directions, so they can't be swiped.
        if (viewHolder instanceof BZListAdapter.SectionViewHolder
                || viewHolder instanceof BZListAdapter.BannerViewHolder) {
            return 0;
        } else {
            return super.getMovementFlags(recyclerView, viewHolder);
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View view = viewHolder.itemView;
            // dX is the row's horizontal offset, positive to the right. The strip appears once it
            // passes rectOffset and the icon once it passes iconOffset; at density 2.0 that is 8px
            // and 80px.
            if (dX > rectOffset) {
                // Draw the green done background
                canvas.drawRect(view.getLeft(), view.getTop(), view.getLeft() + dX, view.getBottom(), completePaint);

                // Draw the done icon
                if (dX > iconOffset) {
                    // The icon sits padding pixels in from the left edge and is centred
                    // vertically; for a 100px-tall row and a 48px icon its top is view top + 26.
                    canvas.drawBitmap(completeBitmap, view.getLeft() + padding,
                            view.getTop() + ((float) view.getBottom() - view.getTop() - completeBitmap.getHeight()) / 2, completePaint);
                }
            } else if (dX < -rectOffset) {
                // Draw the orange snooze background
                canvas.drawRect(view.getRight() + dX, view.getTop(), view.getRight(), view.getBottom(), snoozePaint);

                // Draw the snooze icon
                if (dX < -iconOffset) {
                    // Mirrors the done icon, with its right edge padding pixels in from the row's
                    // right edge.
                    canvas.drawBitmap(snoozeBitmap, view.getRight() - padding - snoozeBitmap.getWidth(),
                            view.getTop() + ((float) view.getBottom() - view.getTop() - snoozeBitmap.getHeight()) / 2, snoozePaint);
                }
            }
        }
        // Called after the background is drawn; super moves the row by dX so it slides over the
        // strip.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
