/*
 * Listener for popup menu items that casts its untyped target according to a fixed kind and passes
 * the choice on to a view model. Every branch returns true, marking the click as handled so the
 * menu does not pass it on.
 */
package app.ui;

import android.view.MenuItem;

import app.settings2.Event;
import app.widget.ContentOptionsViewModel;
import com.bumptech.glide.manager.a_2;
import com.cytatro.ux.CompletedActivity;
import intrinsics.KotlinIntrinsics;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    /**
     * Typed Object because its class depends on kind: a CompletedActivity for kinds 0 to 3 and a
     * ContentOptionsViewModel otherwise. A mismatched target throws a ClassCastException on click.
     */
    public final Object target;

    public MenuItemClickHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Kinds 0-3 pick the auto-delete period in days; other kinds forward the item id.
    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            default: {
                // Relies on getItemId, so here only menus built with distinct ids can tell their
                // items apart. The auto-delete menu gives every item id 0 and uses kinds 0 to 3
                // instead.
                final ContentOptionsViewModel contentOptionsViewModel = (ContentOptionsViewModel)target;
                KotlinIntrinsics.checkNotNullParameter(contentOptionsViewModel, "this$0");
                KotlinIntrinsics.checkNotNullParameter(menuItem, "it");
                contentOptionsViewModel.mutableSelection.j(new Event(menuItem.getItemId()));
                return true;
            }
            case 3: {
                final CompletedActivity completedActivity = (CompletedActivity)target;
                final a_2 companion = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(completedActivity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(menuItem, "it");
                // These values match the popup items built by CompletedClickHandler: kind 3 is 90
                // days, 2 is 28, 1 is 7 and 0 is none.
                completedActivity.getViewModel().postSelection(90);
                return true;
            }
            case 2: {
                final CompletedActivity completedActivity2 = (CompletedActivity)target;
                final a_2 companion2 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(completedActivity2, "this$0");
                KotlinIntrinsics.checkNotNullParameter(menuItem, "it");
                completedActivity2.getViewModel().postSelection(28);
                return true;
            }
            case 1: {
                final CompletedActivity completedActivity3 = (CompletedActivity)target;
                final a_2 companion3 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(completedActivity3, "this$0");
                KotlinIntrinsics.checkNotNullParameter(menuItem, "it");
                completedActivity3.getViewModel().postSelection(7);
                return true;
            }
            case 0: {
                final CompletedActivity completedActivity4 = (CompletedActivity)target;
                final a_2 companion4 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(completedActivity4, "this$0");
                KotlinIntrinsics.checkNotNullParameter(menuItem, "it");
                completedActivity4.getViewModel().postSelection(0);
                return true;
            }
        }
    }
}
