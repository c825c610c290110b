/*
 * Feeds a RecyclerView with reminders (Bzzz objects), optionally grouping them under day header
 * rows and putting an ad banner row at adapter position 0 when shieldAvailable is true.
 * setBzzzList sorts the list and, if sections are wanted, rebuilds it as header, reminders,
 * header, and so on, ending with a blank header. getItemViewType then reads each entry's
 * viewHolderType to pick the holder built in onCreateViewHolder. While the banner is on, adapter
 * positions and list indices differ by one, and selection keys and click positions both use list
 * indices. Selection state sits in a sparse array that switches reminder rows between showing a
 * checkbox and showing the time.
 */
package com.cytatro.ux.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatro.R;
import com.cytatro.ads.AdsCardView;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract.Bzzz_;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class BZListAdapter extends RecyclerView.Adapter<BZListAdapter.BZViewHolder> {
    private static final String TAG = BZListAdapter.class.getSimpleName();
    /**
     * View type ids handed to RecyclerView; BZViewHolderType maps each of them back to a layout
     * and a holder class.
     */
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_REMINDER = 2;
    private static final int TYPE_BDAY = 3;
    private static final int TYPE_BANNER = 4;
    private OnItemClickListener onItemClickListener;
    /**
     * Set once in the constructor; when true, sortAndAddSections inserts day header rows between
     * reminders.
     */
    private boolean isNeedSections = false;
    /**
     * When true an extra banner row occupies adapter position 0, so every list lookup uses adapter
     * position minus one.
     */
    private boolean shieldAvailable = false;
    /**
     * Both are read only when a BannerViewHolder is constructed, so they must be set before the
     * banner row is first created to affect it.
     */
    private boolean loadAds = true;
    private boolean bdayAdUnit = false;
    /**
     * Adapter position of the first header labelled today, tomorrow or the day after; -1 when none
     * matched or sections are off.
     */
    private int todayPosition = -1;
    private int bzzzLayout;
    /**
     * Keys are list indices with the banner offset already removed, matching what onClick passes
     * to the listener and what onBindViewHolder looks up.
     */
    private SparseBooleanArray selectedItems;
    private List<Bzzz> bzzzList = new ArrayList<>();
    private Context context;
    /**
     * Reference day used for striking out repeating reminders and for building titles; it may be
     * null, which turns the striking rule off.
     */
    private DateUtils.TimeWrapper dayTimeWrapper;
    private int textContainerMargin;
    private int textContainerMarginSelected;
    private int textContainerMarginRight;
    private Prefs.PrefsWrapper prefsWrapper;

    public BZListAdapter(Context _context, boolean _isNeedSections, DateUtils.TimeWrapper _dayTimeWrapper) {
        selectedItems = new SparseBooleanArray();
        this.context = _context;
        this.isNeedSections = _isNeedSections;
        this.dayTimeWrapper = _dayTimeWrapper;
        this.prefsWrapper = new Prefs.PrefsWrapper(context);
        bzzzLayout = prefsWrapper.getFontSize().getBzzzLayout();
        float density = this.context.getResources().getDisplayMetrics().density;
        // Pixel margins for the text block, e.g. at density 2.0 these are 192, 144 and 32 px; the
        // smaller left margin applies while selection mode shows the checkbox.
        textContainerMargin = (int) (96 * density);
        textContainerMarginSelected = (int) (72 * density);
        textContainerMarginRight = (int) (16 * density);
    }

    public int getTodayPosition() {
        return todayPosition;
    }

    public void setBzzzList(List<Bzzz> bzzzList) {
        // Defaults to date order.
        setBzzzList(bzzzList, Sort.DATE);
    }

    public void setBzzzList(List<Bzzz> bzzzList, Sort sort) {
        // Keeps the caller's list reference; when sections are on, sortAndAddSections replaces the
        // field with a new list, so getBzzzList afterwards returns the sectioned list, not the one
        // passed in.
        this.bzzzList = bzzzList;
        sortAndAddSections(sort);
    }

    /**
     * Linear search by id that skips entries with a null id; the match is shifted by one when the
     * banner row is present so the result is an adapter position, and -1 means not found.
     */
    public int getBzzzPosition(Bzzz bzzz) {
        int position = -1;
        for (int i = 0; i < bzzzList.size(); i++) {
            if (bzzzList.get(i).id != null && bzzzList.get(i).id.equals(bzzz.id)) {
                position = i;
                break;
            }
        }
        return position == -1 ? -1 : position + (shieldAvailable ? 1 : 0);
    }

    public void setShieldAvailable(boolean _havePremium) {
        this.shieldAvailable = _havePremium;
    }

    public void setBDayAdUnit() {
        this.bdayAdUnit = true;
    }

    public boolean isShieldAvailable() {
        return shieldAvailable;
    }

    public void setLoadAds(boolean _loadAds) {
        this.loadAds = _loadAds;
    }

    public List<Bzzz> getBzzzList() {
        return bzzzList;
    }

    /**
     * Removes from the current, possibly sectioned, list without rebuilding headers or notifying
     * the RecyclerView; a header left with no reminders is then collapsed during binding because
     * the next row is another header.
     */
    public void removeAll(List<Bzzz> bzzzListToDelete) {
        bzzzList.removeAll(bzzzListToDelete);
    }

    /**
     * Sorts in the chosen order, then, if sections are on, rebuilds the list so each reminder
     * follows a header emitted only when the day label changes, and appends a dateless header.
     * Every current entry is treated as a reminder, so it is meant to run on a list of reminders
     * only. An empty list stays empty and gets no trailing header.
     */
    public void sortAndAddSections(Sort sort) {
        todayPosition = -1;
        switch (sort) {
            case DATE:
                DateUtils.sortBzzzListForDate(this.bzzzList);
                break;
            case HHMM:
                DateUtils.sortBzzzListForHHMM(this.bzzzList);
                break;
            case DATE_DESC_HHMM:
                DateUtils.sortBzzzListForDateDescHHMM(this.bzzzList);
                break;
        }
        if (isNeedSections) {
            List<Bzzz> newList = new ArrayList<>();
            for (int i = 0; i < bzzzList.size(); i++) {

                Bzzz section = new Bzzz();
                DateUtils.TimeWrapper mTimeWrapper = new DateUtils.TimeWrapper(bzzzList.get(i).dateBzzz, true);
                // делаем дату раздела заголовком raw bzzz
                long timeZeroMillis = -3600000 * mTimeWrapper.getHour() - 60000 * mTimeWrapper.getMinute();
                // Moves the reminder time back to midnight (seconds and milliseconds untouched)
                // and then forward by the morning-hours preference: a reminder at 14:30 with 8
                // morning hours is shifted by -14.5 h + 8 h = -6.5 h, giving a header at 08:00 the
                // same day.
                long morningHoursMillis = 60000 * (long) (prefsWrapper.getMorningTimeHours() * 60);
                timeZeroMillis += morningHoursMillis;
                mTimeWrapper.plus(timeZeroMillis);
                section.dateBzzz = mTimeWrapper.getCalendar();
                section.dateCreated = bzzzList.get(i).dateCreated;
                section.colorId = bzzzList.get(i).colorId;
                section.viewHolderType = BZViewHolderType.SECTION;
                // Adds a header only when this day's label differs from the previous reminder's
                // label; labels from formatInHuman are compared as strings, so dates sharing a
                // label share a header.
                if (i > 0) {
                    DateUtils.TimeWrapper timeWrapper = new DateUtils.TimeWrapper(section.dateBzzz);
                    DateUtils.TimeWrapper timeWrapper2 = new DateUtils.TimeWrapper(bzzzList.get(i - 1).dateBzzz);

                    if (!timeWrapper.formatInHuman(context).equals(timeWrapper2.formatInHuman(context))) {
                        newList.add(section);
                        // обнаружение текущего дня
                        DateUtils.TimeWrapper sectionTimeWrapper = new DateUtils.TimeWrapper(section.dateBzzz);
                        // Only the first header whose label matches today, tomorrow or the day
                        // after is recorded, as an index into newList before the banner offset is
                        // added.
                        if (todayPosition == -1 && (sectionTimeWrapper.formatInHuman(context).equalsIgnoreCase(context.getString(R.string.today)) ||
                                sectionTimeWrapper.formatInHuman(context).equalsIgnoreCase(context.getString(R.string.tomorrow)) ||
                                sectionTimeWrapper.formatInHuman(context).equalsIgnoreCase(context.getString(R.string.after_tomorrow)))) {
                            todayPosition = newList.size() - 1;
                        }
                    }
                } else { // сохранняем первый раздел
                    newList.add(section);
                    // обнаружение текущего дня
                    DateUtils.TimeWrapper sectionTimeWrapper = new DateUtils.TimeWrapper(section.dateBzzz);
                    if (todayPosition == -1 && (sectionTimeWrapper.formatInHuman(context).equalsIgnoreCase(context.getString(R.string.today)) ||
                            sectionTimeWrapper.formatInHuman(context).equalsIgnoreCase(context.getString(R.string.tomorrow)) ||
                            sectionTimeWrapper.formatInHuman(context).equalsIgnoreCase(context.getString(R.string.after_tomorrow)))) {
                        todayPosition = newList.size() - 1;
                    }
                }
                // Every reminder directly follows a header, so in a freshly built list the only
                // header not followed by a reminder is the trailing blank one.
                newList.add(bzzzList.get(i)); //сохраняем raw bzzz
                // The trailing header has no date, which onBindViewHolder shows as an invisible
                // spacer row.
                if (i == bzzzList.size() - 1) {//последний bzzz

                    //добавим пустой раздел
                    section = new Bzzz();
                    section.viewHolderType = BZViewHolderType.SECTION;
                    newList.add(section);
                }
            }
            // Turns the list index into an adapter position when the banner row is on; -1 stays
            // -1.
            todayPosition += (todayPosition != -1 && shieldAvailable ? 1 : 0);
            bzzzList = newList;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner when present.
        return bzzzList.size() + (shieldAvailable ? 1 : 0);
    }

    @Override
    public BZViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // BDAY falls to the default branch, which inflates its enum layout into a plain
        // BZViewHolder that onBindViewHolder never fills.
        BZViewHolderType bzViewHolderType = BZViewHolderType.getByTypeId(viewType);
        BZViewHolder vh;
        switch (bzViewHolderType) {
            case SECTION:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(bzViewHolderType.getLayoutId(), parent, false);
                vh = new SectionViewHolder(v);
                break;
            case REMINDER:
                // Reminder rows take their layout from the font-size preference at creation time,
                // which is why REMINDER carries no fixed layout id.
                v = LayoutInflater.from(parent.getContext())
                        .inflate(prefsWrapper.getFontSize().getBzzzLayout(), parent, false);
                vh = new ReminderViewHolder(v);
                break;
            case BANNER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(bzViewHolderType.getLayoutId(), parent, false);
                vh = new BannerViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(bzViewHolderType.getLayoutId(), parent, false);
                vh = new BZViewHolder(v);
                break;
        }
        return vh;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onBindViewHolder(BZViewHolder holder, int posit) {
        // position is the list index; posit stays the adapter position for the neighbour check on
        // headers below.
        final int position = posit - (shieldAvailable ? 1 : 0);
        if (holder instanceof BZListAdapter.BannerViewHolder) {
            // the banner is set up when its holder is created
        } else if (holder instanceof BZListAdapter.SectionViewHolder) {
            Bzzz bzzz = bzzzList.get(position);
            SectionViewHolder viewHolder = (SectionViewHolder) holder;
            // Blank trailing header: INVISIBLE keeps its height as space at the bottom of the
            // list.
            if (bzzz.dateBzzz == null) {
                viewHolder.day.setVisibility(View.INVISIBLE);
                viewHolder.plus.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.day.setVisibility(View.VISIBLE);
                viewHolder.plus.setVisibility(View.VISIBLE);
                DateUtils.TimeWrapper bzzzTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBzzz);
                DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
                // Dates in the current year show only the human label; dates in other years get
                // the year appended.
                if (bzzzTimeWrapper.getYear() == nowTimeWrapper.getYear()) {
                    String sectionStr = bzzzTimeWrapper
                            .formatInHuman(context);
                    // Text from the first space to the end of the label is bold, e.g. a
                    // 10-character label whose first space is at index 4 gets bold over indices 4
                    // to 10.
                    if (sectionStr.contains(" ")) {
                        SpannableStringBuilder sb = new SpannableStringBuilder(sectionStr);
                        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
                        sb.setSpan(bss, sectionStr.indexOf(" "), sectionStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.day.setText(sb);
                    } else {
                        viewHolder.day.setText(sectionStr);
                    }
                } else {
                    String sectionStr = bzzzTimeWrapper
                            .formatInHuman(context);
                    if (sectionStr.contains(" ")) {
                        // The span ends at the label's own length, so the appended year stays
                        // regular weight.
                        SpannableStringBuilder sb = new SpannableStringBuilder(sectionStr + " " + bzzzTimeWrapper.getYear());
                        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
                        sb.setSpan(bss, sectionStr.indexOf(" "), sectionStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.day.setText(sb);
                    } else {
                        viewHolder.day.setText(sectionStr + " " + bzzzTimeWrapper.getYear());
                    }
                }
                int i = context.getResources().getColor(R.color.blue_light_A700);
                viewHolder.day.setTextColor(i);

                // A header followed by the end of the list or by another header has no reminders
                // beneath it, for example after removeAll, and is collapsed with GONE.
                boolean need2hide = false;
                if ((posit + 1) == getItemCount() || getItemViewType(posit + 1) == BZViewHolderType.SECTION.getTypeId()) {
                    need2hide = true;
                }
                viewHolder.day.setVisibility(need2hide ? View.GONE : View.VISIBLE);
                viewHolder.plus.setVisibility(need2hide ? View.GONE : View.VISIBLE);
            }
        } else if (holder instanceof ReminderViewHolder) {
            Bzzz bzzz = bzzzList.get(position);
            // Birthday entries are recognised by a non-null dateBirth and show the birthday icon
            // in place of a colour dot.
            boolean isBirth = bzzz.dateBirth != null;

            ReminderViewHolder viewHolder = (ReminderViewHolder) holder;
            DateUtils.TimeWrapper dateBzzzTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBzzz);
            viewHolder.time.setText(dateBzzzTimeWrapper
                    .formatInTime(context, false));

            viewHolder.amPm.setText(dateBzzzTimeWrapper.formatInAmPm(context));
            // The AM/PM label is hidden under the 24-hour system setting.
            viewHolder.amPm.setVisibility((DateFormat.is24HourFormat(context)) ? View.GONE : View.VISIBLE);

            // Resolves the theme's primary text colour resource for ordinary rows, while rows in
            // BZZZING status turn red; the TypedArray is recycled after reading.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            int textColorPrimaryResId = a.getResourceId(0, 0);
            viewHolder.time
                    .setTextColor(context.getResources().getColor(
                            bzzz.status.equals(Bzzz_.Status.BZZZING) ? R.color.red_A700
                                    : textColorPrimaryResId));
            a.recycle();

            // Strike-through goes on one-time reminders already dismissed and on repeating
            // reminders dated on a later day than dayTimeWrapper.
            boolean needStrike = false;

            if (bzzz.status.equals(Bzzz_.Status.DISMISSED)
                    && bzzz.alarm.equals(Bzzz_.Alarm.ONCE))
                needStrike = true;

            if (dayTimeWrapper != null && !bzzz.alarm.equals(Bzzz_.Alarm.ONCE)) {
                if ( !DateUtils.isTheSameDay(dateBzzzTimeWrapper, dayTimeWrapper)
                        && dayTimeWrapper.isBefore(dateBzzzTimeWrapper)) {
                    needStrike = true;
                }
            }
            // Both branches are needed because holders are recycled and may still carry the flag
            // from a previous row.
            if (needStrike) {
                viewHolder.time.setPaintFlags(viewHolder.time.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.time.setPaintFlags(viewHolder.time.getPaintFlags()
                        & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            // The snooze hint shows the snooze day label and time; its text is filled only when
            // the snooze date is known.
            if (bzzz.status.equals(Bzzz_.Status.SNOOZED)) {
                viewHolder.snoozeHint.setVisibility(View.VISIBLE);
                if (bzzz.dateBzzzSnoozed != null) {
                    DateUtils.TimeWrapper dateBzzzSnoozedTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBzzzSnoozed);
                    viewHolder.snoozeHint.setText(context
                            .getString(
                                    R.string.snoozed_to_x_at_x,
                                    dateBzzzSnoozedTimeWrapper
                                            .formatInHuman(context),
                                    dateBzzzSnoozedTimeWrapper
                                            .formatInTime(context)));
                }
            } else {
                viewHolder.snoozeHint.setVisibility(View.GONE);
            }
            viewHolder.description.setText(ParserUtils.getBZTitle(context,
                    bzzz, dayTimeWrapper));
            // A null colorId or "0" means no colour; 1 to 4 select the blue, red, purple or orange
            // indicator.
            boolean isPriority = (bzzz.colorId != null && !bzzz.colorId
                    .equals("0"));
            a = context.obtainStyledAttributes(new int[]{R.attr.iconBirthday});
            int iconBirthday = a.getResourceId(0, 0);
            a.recycle();
            if (isPriority) {
                switch (Integer.parseInt(bzzz.colorId)) {
                    case 1:
                        viewHolder.description
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        isBirth ? iconBirthday : R.drawable.color_indicator_blue, 0, 0, 0);
                        break;
                    case 2:
                        viewHolder.description
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        isBirth ? iconBirthday : R.drawable.color_indicator_red, 0, 0, 0);
                        break;
                    case 3:
                        viewHolder.description
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        isBirth ? iconBirthday : R.drawable.color_indicator_purple, 0, 0, 0);
                        break;
                    case 4:
                        viewHolder.description
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        isBirth ? iconBirthday : R.drawable.color_indicator_orange, 0, 0, 0);
                        break;
                }
            } else {
                viewHolder.description
                        .setCompoundDrawablesWithIntrinsicBounds(
                                isBirth ? iconBirthday : 0, 0, 0, 0);
            }
            // Repeat icon for any alarm other than ONCE; advance icon only for a positive advance
            // interval.
            viewHolder.periodic
                    .setVisibility(bzzz.alarm != Bzzz_.Alarm.ONCE ? View.VISIBLE
                            : View.GONE);
            boolean isInAdvance = bzzz.inAdvanceInterval != null
                    && bzzz.inAdvanceInterval > 0;
            viewHolder.inadvance.setVisibility(isInAdvance ? View.VISIBLE
                    : View.GONE);

            // Any selection puts every reminder row into selection mode: checkbox shown, time
            // hidden and text moved to the narrower left margin. Visible rows change only when
            // they are bound again.
            viewHolder.checkBox.setVisibility(selectedItems.size() > 0 ? View.VISIBLE : View.GONE);
            viewHolder.timeContainer.setVisibility(selectedItems.size() > 0 ? View.GONE : View.VISIBLE);

            // Checked state is looked up by list index.
            viewHolder.checkBox.setChecked(selectedItems.get(position, false));
            viewHolder.textContainerLP.setMargins(selectedItems.size() > 0 ? textContainerMarginSelected : textContainerMargin, 0, textContainerMarginRight, 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The banner takes adapter position 0; other rows report the viewHolderType stored on
        // their entry, which is SECTION for headers.
        if (position == 0 && shieldAvailable) {
            return BZViewHolderType.BANNER.getTypeId();
        }
        final int currentPosition = position - (shieldAvailable ? 1 : 0);
        Bzzz bzzz = bzzzList.get(currentPosition);
        return bzzz.viewHolderType.getTypeId();
    }

    /**
     * Toggles by list index; no notify call happens here, so callers refresh the rows themselves.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
    }

    public void clearSelections() {
        selectedItems.clear();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Keys come back in ascending list-index order, since SparseBooleanArray keeps its keys
     * sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener _onItemClickListener) {
        this.onItemClickListener = _onItemClickListener;
    }

    public enum Sort {
        /**
         * NONE matches no case in sortAndAddSections, so the list keeps its current order.
         */
        DATE, HHMM, DATE_DESC_HHMM, NONE
    }

    public static interface OnItemClickListener {
        void onItemClick(View viewh, int position);
    }

    /**
     * Ties each RecyclerView view type id to a layout; REMINDER's -1 is never inflated because its
     * layout comes from the font-size preference.
     */
    public enum BZViewHolderType {
        SECTION(TYPE_SECTION, R.layout.list_bz_section),
        REMINDER(TYPE_REMINDER, -1),
        BDAY(TYPE_BDAY, R.layout.list_bz_medium),
        BANNER(TYPE_BANNER, R.layout.list_ads);

        private int typeId;
        private int layoutId;

        BZViewHolderType(int typeId, int layoutId) {
            this.typeId = typeId;
            this.layoutId = layoutId;
        }

        public int getTypeId() {
            return typeId;
        }

        public int getLayoutId() {
            return layoutId;
        }

        /**
         * Linear lookup that returns null for an id not in the enum.
         */
        public static BZViewHolderType getByTypeId(int typeId) {
            for (BZViewHolderType type : values()) {
                if (type.getTypeId() == typeId) {
                    return type;
                }
            }
            return null;
        }
    }

    // This is the viewholder
    public class BannerViewHolder extends BZViewHolder {
        private AdsCardView banner;

        /**
         * Ad unit and visibility are decided once here from bdayAdUnit and loadAds, so later
         * changes reach only banner holders created afterwards.
         */
        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (AdsCardView) itemView;
            if (bdayAdUnit) {
                banner.setBDaysAdUnitForDFP();
            }
            banner.updateVisibility(loadAds);
        }
    }

    // This is the viewholder
    public class SectionViewHolder extends BZViewHolder {
        private TextView day;
        private TextView plus;

        /**
         * Only the plus label is clickable; its clicks go through BZViewHolder.onClick and report
         * the header's list index.
         */
        public SectionViewHolder(View itemView) {
            super(itemView);

            day = (TextView) itemView.findViewById(R.id.text1);
            plus = (TextView) itemView.findViewById(R.id.text2);

            plus.setClickable(true);
            plus.setOnClickListener(this);
        }
    }

    public class ReminderViewHolder extends BZViewHolder {
        private TextView time;
        private TextView amPm;
        private CheckBox checkBox;
        private View timeContainer;
        private TextView description;
        private TextView snoozeHint;
        private ImageView inadvance;
        private ImageView periodic;
        private RelativeLayout.LayoutParams textContainerLP;

        /**
         * Caches the text container's LayoutParams so binding can switch its margins for selection
         * mode; the whole row is the click target.
         */
        public ReminderViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.cb_list_bzzz);
            timeContainer = itemView.findViewById(R.id.ll_list_bzzz_time_container);
            time = (TextView) itemView.findViewById(R.id.tv_list_bzzz_time);
            snoozeHint = (TextView) itemView
                    .findViewById(R.id.tv_list_bzzz_snoozehint);
            description = (TextView) itemView
                    .findViewById(R.id.tv_list_bzzz_label);
            inadvance = (ImageView) itemView
                    .findViewById(R.id.iv_list_bzzz_inadvance);
            periodic = (ImageView) itemView
                    .findViewById(R.id.iv_list_bzzz_periodic);
            amPm = (TextView) itemView.findViewById(R.id.tv_list_bzzz_am_pm);

            View textContainer = itemView.findViewById(R.id.ll_list_bzzz_text_container);
            textContainerLP = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();

            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }
    }

    // This is base viewholder
    public class BZViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BZViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Passes the clicked view and the list index (adapter position minus the banner row); does
         * nothing when no listener is set.
         */
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getAdapterPosition() - (shieldAvailable ? 1 : 0));
            }
        }
    }
}
