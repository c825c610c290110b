/*
 * Handles swipe gestures on list rows. Swiping is allowed on every row except SectionViewHolder
 * rows. While a row moves, a red background and a delete icon are painted beneath it, and when a
 * swipe completes an Event carrying the row's position is posted to swipeEvents. All sizes are
 * fixed from the display density at construction, and the move callback e is empty.
 */
package app.decor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.a0_2;
import androidx.recyclerview.widget.m1_2;

import com.cytatro.R;

import app.settings2.Event;
import intrinsics.KotlinIntrinsics;

public final class SwipeToDeleteCallback extends a0_2 {
    public final int swipeSlop;
    public final Bitmap deleteIcon;
    public final Paint paint;
    public final int iconMargin;
    public final int swipeThreshold;
    public final e0_2 swipeEvents;
    public final e0_2 swipeEventsView;

    public SwipeToDeleteCallback(Context context) {
        super(8);

        Resources resources = context.getResources();
        paint = new Paint();
        paint.setColor(resources.getColor(R.color.red_k600));
        Drawable drawable = com.bumptech.glide.d_2.p(R.drawable.ic_delete_white_24px, context);
        KotlinIntrinsics.checkNotNull(drawable);
        deleteIcon = com.bumptech.glide.d_2.z(drawable);
        // Example: at density 2.0 the margin is 32 px, the icon threshold 80 px and the slop 8 px;
        // the int cast truncates any fraction.
        iconMargin = (int) (16 * resources.getDisplayMetrics().density);
        swipeThreshold = (int) (40 * resources.getDisplayMetrics().density);
        swipeSlop = (int) (4 * resources.getDisplayMetrics().density);

        swipeEvents = new e0_2();
        swipeEventsView = swipeEvents;
    }

    @Override
    public final int b(RecyclerView recyclerView, m1_2 viewHolder) {
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Packs the directions into the idle, swipe and drag bytes of the movement flags
        return viewHolder instanceof SectionViewHolder ? 0 : this.c << 16 | this.b << 8 | (this.b | this.c);
    }

    @Override
    public final void d(Canvas c, RecyclerView recyclerView, m1_2 viewHolder, float dX, float dY,
                        int actionState, boolean isCurrentlyActive) {
        KotlinIntrinsics.checkNotNullParameter(c, "c");
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // Painting happens only for action state 1; other states fall through to the parent with
        // nothing drawn.
        if (actionState == 1) {
            View itemView = viewHolder.y;
            KotlinIntrinsics.checkNotNullExpression(itemView, "itemView");

            // A swipe to the right fills from the row's left edge by dX. The icon appears only
            // past swipeThreshold.
            if (dX > this.swipeSlop) {
                c.drawRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom(), this.paint);
                if (dX > this.swipeThreshold) {
                    c.drawBitmap(this.deleteIcon, (float) itemView.getLeft() + this.iconMargin, itemView.getTop()
                            + ((float) itemView.getBottom() - itemView.getTop() - deleteIcon.getHeight()) / 2, paint);
                }
            } else if (dX < (float) (-this.swipeSlop)) {
                c.drawRect(itemView.getRight() + dX, itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom(), paint);
                if (dX < -this.swipeThreshold) {
                    c.drawBitmap(deleteIcon, (float) itemView.getRight() - iconMargin
                            - (float) deleteIcon.getWidth(), itemView.getTop() + ((float) itemView.getBottom()
                            - itemView.getTop() - deleteIcon.getHeight()) / 2, paint);
                }
            }
        }

        // The parent call comes after the background is painted, so the default handling still
        // runs for every state.
        super.d(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void e(RecyclerView recyclerView, m1_2 viewHolder, m1_2 target) {
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    @Override
    public final void f(m1_2 viewHolder, int direction) {
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The position is read when the swipe completes, and that value is what listeners receive.
        int pos = viewHolder.d();
        e0_2 events = swipeEvents;
        // Directions 4 and 8 post the same Event; any other direction posts nothing.
        switch(direction) {
            case 4 :
                events.j(new Event(pos));
                break;
            case 8 :
                events.j(new Event(pos));
        }
    }
}
