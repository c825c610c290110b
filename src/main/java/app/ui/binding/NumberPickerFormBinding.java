/*
 * Abstract holder for a reminder form with four NumberPickers, an EditText, ten ImageViews, four
 * LinearLayouts, five labels, a progress bar, a frame and a divider view. The constructor stores
 * each argument in a final field. The only mutable state is viewModel, which subclasses set
 * through setViewModel. NumberPickerPanelBinding supplies the views by slot and maps taps to the
 * view model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.simonvt.numberpicker.NumberPicker;

import app.ui.ReminderListViewModel2;

public abstract class NumberPickerFormBinding extends androidx.databinding.e_2 {
    public final EditText editText;
    public final ImageView firstImage;
     public final FrameLayout frame;
    public final ImageView fifthImage;
    public final ImageView fourthImage;
    public final ImageView secondImage;
    public final ImageView sixthImage;
    public final ImageView seventhImage;
    public final ImageView tenthImage;
    public final LinearLayout layoutA;
    public final LinearLayout midLinear;
    public final LinearLayout layoutB;
    public final LinearLayout topLinear;
    public final NumberPicker picker1;
    public final NumberPicker picker2;
    public final NumberPicker picker3;
    public final NumberPicker picker4;
    public final MaterialProgressBar progressBar;
    public final TextView labelText1;
    public final TextView labelText2;
    public final TextView labelText3;
    public final TextView labelText4;
    public final TextView labelText5;
    public final ImageView thirdImage;
    /**
     * It is not final and the constructor does not set it, so it stays null until setViewModel
     * runs; the subclass handlers check for null before use.
     */
    public ReminderListViewModel2 viewModel;
    public final ImageView eighthImage;
    public final View divider;
    public final ImageView ninthImage;

    /**
     * Argument order differs from field order. The six ImageViews after frameLayout become
     * fifthImage to tenthImage, and the four LinearLayouts become topLinear, midLinear, layoutA
     * and layoutB in that order. view2 becomes divider, and the five trailing TextViews become
     * labelText1 to labelText5. Swapping two arguments of the same type still compiles but wires
     * the wrong view.
     */
    public NumberPickerFormBinding(View view, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, EditText editText, FrameLayout frameLayout, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, NumberPicker numberPicker, NumberPicker numberPicker2, NumberPicker numberPicker3, NumberPicker numberPicker4, MaterialProgressBar materialProgressBar, View view2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(0, view, null);
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.thirdImage = imageView3;
        this.fourthImage = imageView4;
        this.editText = editText;
        this.frame = frameLayout;
        this.fifthImage = imageView5;
        this.sixthImage = imageView6;
        this.seventhImage = imageView7;
        this.eighthImage = imageView8;
        this.ninthImage = imageView9;
        this.tenthImage = imageView10;
        this.topLinear = linearLayout;
        this.midLinear = linearLayout2;
        this.layoutA = linearLayout3;
        this.layoutB = linearLayout4;
        this.picker1 = numberPicker;
        this.picker2 = numberPicker2;
        this.picker3 = numberPicker3;
        this.picker4 = numberPicker4;
        this.progressBar = materialProgressBar;
        this.divider = view2;
        this.labelText1 = textView;
        this.labelText2 = textView2;
        this.labelText3 = textView3;
        this.labelText4 = textView4;
        this.labelText5 = textView5;
    }

    public abstract void setViewModel(ReminderListViewModel2 v);
}
