/*
 * Handles row swiping for the reminder list. b() gives no movement flags to section rows. d()
 * paints a green done or orange snooze background, with its icon, behind a row dragged right or
 * left. f() turns a finished swipe into an Event holding the holder's d() value and passes it to
 * doneEvents or snoozeEvents. Paints, bitmaps and pixel thresholds are built once in the
 * constructor and shared by every draw.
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

import app.settings2.Event;

import com.cytatro.R;

import intrinsics.KotlinIntrinsics;

public final class SwipeActionCallback extends a0_2 {
    public final e0_2 doneEvents = new e0_2();
    public final e0_2 snoozeEvents = new e0_2();

    /**
     * These are the same objects as doneEvents and snoozeEvents, assigned in the constructor.
     */
    public final e0_2 doneEventsView;
    public final e0_2 snoozeEventsView;
    public final Paint donePaint;
    public final Bitmap doneBitmap;
    public final Paint snoozePaint;
    public final Bitmap snoozeBitmap;
    public final int iconMargin;
    public final int iconThreshold;
    public final int drawThreshold;

    public SwipeActionCallback(Context context) {
        super(12);
        e0_2 eventLiveData = doneEvents;
        this.doneEventsView = eventLiveData;
        e0_2 eventLiveData2 = snoozeEvents;
        this.snoozeEventsView = eventLiveData2;
        Resources resources = context.getResources();
        Paint paint = new Paint();
        this.donePaint = paint;
        paint.setColor(resources.getColor(R.color.green_k600));
        Drawable drawableP = com.bumptech.glide.d_2.p(R.drawable.ic_done_white_24px, context);
        KotlinIntrinsics.checkNotNull(drawableP);
        Bitmap bitmapZ = com.bumptech.glide.d_2.z(drawableP);
        this.doneBitmap = bitmapZ;
        Paint paint2 = new Paint();
        this.snoozePaint = paint2;
        paint2.setColor(resources.getColor(R.color.orange_k600));
        Drawable drawableP2 = com.bumptech.glide.d_2.p(R.drawable.ic_snooze_white_24px, context);
        KotlinIntrinsics.checkNotNull(drawableP2);
        Bitmap bitmapZ2 = com.bumptech.glide.d_2.z(drawableP2);
        this.snoozeBitmap = bitmapZ2;
        // Sizes are given in dp and converted with the display density, and the int cast drops
        // fractions. At density 2.0 the icon margin is 32 px, the icon threshold 80 px and the
        // draw threshold 8 px.
        this.iconMargin = (int) (16 * resources.getDisplayMetrics().density);
        this.iconThreshold = (int) (40 * resources.getDisplayMetrics().density);
        this.drawThreshold = (int) (4 * resources.getDisplayMetrics().density);
    }

    @Override // androidx.recyclerview.widget.a0_2
    public final int b(RecyclerView recyclerView, m1_2 viewHolder) {
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        boolean z = viewHolder instanceof SectionViewHolder;
        int i = this.b;
        int i2 = this.c;
        // Section rows return 0 and cannot be moved. Other rows pack c from bit 16, b from bit 8,
        // and b|c in the low bits. For example, b = 2 and c = 3 give 196608 + 512 + 3 = 197123.
        return z ? 0 : (i2 << 16) | (i << 8) | ((i | i2) << 0);
    }

    @Override // androidx.recyclerview.widget.a0_2
    public final void d(Canvas c, RecyclerView recyclerView, m1_2 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        KotlinIntrinsics.checkNotNullParameter(c, "c");
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.y;
        // A background is drawn only when actionState is 1 and the row has moved more than
        // drawThreshold. Smaller moves in either direction draw nothing.
        if (actionState == 1) {
            KotlinIntrinsics.checkNotNullExpressionValue(view, "itemView");
            int i = this.drawThreshold;
            Paint paint = this.donePaint;
            Bitmap bitmap = this.doneBitmap;
            int i2 = this.iconThreshold;
            int i3 = this.iconMargin;
            if (dX > i) {
                // A move to the right fills from the row's left edge to left + dX in the done
                // colour. The icon appears only past iconThreshold, set iconMargin in from the
                // left edge.
                c.drawRect(view.getLeft(), view.getTop(), view.getLeft() + dX, view.getBottom(), paint);
                if (dX > i2) {
                    // The icon is centred vertically: a 120 px row and a 48 px bitmap put it 36 px
                    // below the top.
                    c.drawBitmap(bitmap, view.getLeft() + i3, view.getTop() + ((float) (view.getBottom() - view.getTop()) - bitmap.getHeight()) / 2, paint);
                }
            } else if (dX < (-i)) {
                Paint paint2 = this.snoozePaint;
                // A move to the left fills from right + dX to the right edge. The icon's left edge
                // sits iconMargin plus its width in from the right edge.
                c.drawRect(view.getRight() + dX, view.getTop(), view.getRight(), view.getBottom(), paint2);
                if (dX < (-i2)) {
                    Bitmap bitmap2 = this.snoozeBitmap;
                    c.drawBitmap(bitmap2, (view.getRight() - i3) - bitmap2.getWidth(), view.getTop() + ((float) (view.getBottom() - view.getTop()) - bitmap2.getHeight()) / 2, paint2);
                }
            }
        }
        // The parent call follows the background painting, so the background is drawn first, and
        // the parent runs for every actionState.
        super.d(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Only checks its arguments; it returns nothing and changes no state.
     */
    @Override // androidx.recyclerview.widget.a0_2
    public final void e(RecyclerView recyclerView, m1_2 viewHolder, m1_2 target) {
        KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    @Override // androidx.recyclerview.widget.a0_2
    public final void f(m1_2 viewHolder, int direction) {
        KotlinIntrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // This value is read before the direction is checked and becomes the payload of either
        // event.
        int iD = viewHolder.d();
        // Direction 8 posts a done event and 4 posts a snooze event. Any other direction is
        // ignored.
        if (direction != 8) {
            if (direction == 4) {
                snoozeEvents.j(new Event(iD));
                return;
            }
            return;
        }
        doneEvents.j(new Event(iD));
    }
}
