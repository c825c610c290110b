// Stand-in for the resource class of the old support RecyclerView (com.android.support:recyclerview-v7),
// whose classes the build holds without their R: the entries it reads are the app's own, merged
// from the androidx RecyclerView it replaces.
package android.support.v7.recyclerview;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = com.cytatro.R.dimen.fastscroll_default_thickness;
        public static final int fastscroll_margin = com.cytatro.R.dimen.fastscroll_margin;
        public static final int fastscroll_minimum_range = com.cytatro.R.dimen.fastscroll_minimum_range;

        private dimen() {
        }
    }

    public static final class styleable {
        public static final int[] RecyclerView = com.cytatro.R.styleable.RecyclerView;
        public static final int RecyclerView_android_descendantFocusability = com.cytatro.R.styleable.RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation = com.cytatro.R.styleable.RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled = com.cytatro.R.styleable.RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = com.cytatro.R.styleable.RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = com.cytatro.R.styleable.RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = com.cytatro.R.styleable.RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = com.cytatro.R.styleable.RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager = com.cytatro.R.styleable.RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout = com.cytatro.R.styleable.RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount = com.cytatro.R.styleable.RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd = com.cytatro.R.styleable.RecyclerView_stackFromEnd;

        private styleable() {
        }
    }
}
