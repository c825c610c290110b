/*
 * Feeds a RecyclerView with one cell per grid slot of a single month. Each cell shows its day
 * number, a round background on the selected day, a weekend text color and colored dots for that
 * day's events. Every count and bind reads the item array of a CalendarDaysData built for the
 * month of the given date. The constructor only lays out the cells; dots appear once refreshDots
 * is called on the object returned by getCalendarDaysData, and its completion listener then calls
 * notifyDataSetChanged.
 */
package com.cytatro.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarDayVH> {

    private static final String TAG = CalendarAdapter.class.getSimpleName();
    private CalendarDaysData calendarDaysData;
    private Context mContext;
    private Calendar selectedDate;
    private OnItemClickListener onItemClickListener;

    public CalendarAdapter(Context context, int firstDayOfWeek, Calendar today) {
        selectedDate = today;
        mContext = context;
        // Cloned so that setting the day to 1 leaves the caller's date, kept as selectedDate,
        // untouched; CalendarDaysData needs the first of the month to find the weekday the grid
        // starts on.
        Calendar month = (Calendar) today.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        calendarDaysData = new CalendarDaysData(context, firstDayOfWeek, month);
        calendarDaysData.setOnDotsLoadListener(new CalendarDaysData.OnDotsLoadListener() {
            @Override
            public void onDotsLoad() {
                // Rebinds every cell, since the dots of any day may have changed.
                notifyDataSetChanged();
            }
        });
        calendarDaysData.refreshDays();
    }

    public void setBzzzList(List<Bzzz> bzzzList) {
        calendarDaysData.setBzzzList(bzzzList);
    }

    @Override
    public CalendarDayVH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.custom_calendar_item, parent, false);
        CalendarDayVH calendarDayVH = new CalendarDayVH(view);
        return calendarDayVH;
    }

    @Override
    public void onBindViewHolder(CalendarDayVH holder, int position) {
        holder.text.setText(calendarDaysData.getDataItems()[position].getTitle());

        // Blank leading cells have an empty title, so they never match; e.g. with 5 March
        // selected, only the cell titled "5" matches, and only while March is shown.
        if (calendarDaysData.getMonth().get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR) &&
                calendarDaysData.getMonth().get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH) &&
                calendarDaysData.getDataItems()[position].getTitle().equals(String.valueOf(selectedDate.get(Calendar.DAY_OF_MONTH)))
                ) {

            holder.roundBackground.setImageResource(R.drawable.bg_calendar_today);
            holder.text.setTextColor(mContext.getResources().getColor(android.R.color.white));

        } else {
            holder.roundBackground.setImageDrawable(null);

            // position % 7 gives the grid column, e.g. position 9 is column 2, which the weekend
            // flags are indexed by.
            boolean[] weekendMarkup = DateUtils.getWeekendMarkupForWeek(calendarDaysData.getFirstDayOfWeek());
            boolean isWeekend = weekendMarkup[position % 7];

            holder.text.setTextColor(CalendarDaysData.getMarkedColor(mContext, isWeekend));
        }

        // Holders are recycled and insertDotsInLayout only adds views, so the previous cell's dots
        // must be removed first.
        holder.dotsLayout.removeAllViews();
        CalendarDaysData.insertDotsInLayout(mContext, holder.dotsLayout, calendarDaysData.getDataItems()[position].getDots());
    }

    @Override
    public int getItemCount() {
        return calendarDaysData.getDataItems().length;
    }

    public CalendarDaysData getCalendarDaysData() {
        return calendarDaysData;
    }

    /**
     * Only stores the date and does not notify, so the highlight moves on the next rebind.
     */
    public void setTodayCalendar(Calendar today) {
        this.selectedDate = today;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public class CalendarDayVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView text;
        private ImageView roundBackground;
        private LinearLayout dotsLayout;

        public CalendarDayVH(View itemView) {
            super(itemView);

            text = (TextView) itemView.findViewById(R.id.date);
            roundBackground = (ImageView) itemView.findViewById(R.id.image1);
            dotsLayout = (LinearLayout) itemView.findViewById(R.id.linear1);

            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored until a listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
