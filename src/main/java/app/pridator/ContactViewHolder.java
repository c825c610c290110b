package app.pridator;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.m1_2;
import app.calendar.ItemClickListener;
import com.cytatro.R;

public final class ContactViewHolder extends m1_2 implements View.OnClickListener {

    public final TextView titleText;
    public final TextView subtitleText;
    public final CheckBox checkBox;
    public final PridaTorAdapter adapter;

    /**
     * The whole row is made clickable, so a tap anywhere reports the item position.
     */
    public ContactViewHolder(final PridaTorAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.checkBox = (CheckBox) view.findViewById(R.id.check1);
        final View viewById = view.findViewById(R.id.text1);
        ma.d_2.m((Object) viewById, "findViewById(...)");
        this.titleText = (TextView) viewById;
        final View viewById2 = view.findViewById(R.id.text2);
        ma.d_2.m((Object) viewById2, "findViewById(...)");
        this.subtitleText = (TextView) viewById2;
        view.setClickable(true);
        view.setOnClickListener((View.OnClickListener) this);
    }

    public final void onClick(final View view) {
        ma.d_2.n((Object) view, "view");
        final PridaTorAdapter adapter = this.adapter;
        // adapter.source must be an ItemClickListener, or the cast throws ClassCastException on
        // click.
        final ItemClickListener itemClickListener = (ItemClickListener) adapter.source;
        // The layout position: the pre-layout position while one is set, else the position.
        final int position = getLayoutPosition();

        itemClickListener.onItemClick(view, position);

    }
}
