package app.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatro.R;

/**
 * One day cell of the month grid: the day number, the round "today" background and the row of
 * reminder dots. A click reports the cell's position (blank leading cells included) to the
 * adapter's click listener, if one is set.
 */
public final class DayViewHolder extends androidx.recyclerview.widget.m1_2 implements View.OnClickListener {
    public final CalendarAdapter2 adapter;
    public final TextView dayText;
    public final ImageView dayIcon;
    public final LinearLayout dotsLayout;

    public DayViewHolder(CalendarAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.dayText = (TextView) itemView.findViewById(R.id.date);
        this.dayIcon = (ImageView) itemView.findViewById(R.id.image1);
        this.dotsLayout = (LinearLayout) itemView.findViewById(R.id.linear1);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        OnDayClickListener listener = adapter.getClickListener();
        if (listener != null) {
            listener.onItemClick(view, d());
        }
    }
}
