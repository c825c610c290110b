/*
 * Shows a list of Gift records in a RecyclerView grid, with an optional extra "more" cell after
 * the last gift. Each position's view type is a layout resource id, so onCreateViewHolder inflates
 * that id directly and uses it to decide whether the holder is the trailing cell. For gift cells,
 * onBindViewHolder formats the price, a struck-through old price, and a subtitle. The subtitle
 * joins the pickup text, the delivery price and a delivery day estimated from the current hour,
 * the zone's cutoff hours and its no-delivery weekdays. Clicks pass from each holder to a listener
 * set by the owner, which gets the adapter position.
 */
package com.cytatro.ux.gift;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cytatro.R;
import com.cytatro.io.model.Gift;
import com.cytatro.io.model.Zone;
import com.cytatro.ui.OnItemClickListener;
import com.cytatro.ui.SquareWidthImageView;
import com.cytatro.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftVH> {
    private static final String TAG = GiftListAdapter.class.getSimpleName();

    private final Context context;

    private List<Gift> giftList;

    private OnItemClickListener onItemClickListener;

    /**
     * One DecimalFormat with the default-locale pattern serves every binding; for common locales
     * 1500.0 becomes "1,500" with no trailing zero fraction.
     */
    private NumberFormat numberFormat;

     /**
      * When true, one extra trailing cell follows the gifts, as long as the list is not empty.
      */
     private boolean needMore;

    public GiftListAdapter(Context context, List<Gift> giftList, boolean needMore) {
        this.context = context;
        this.giftList = giftList;
        this.needMore = needMore;
        numberFormat = new DecimalFormat();
    }

    @Override
    public GiftVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is already a layout id from getItemViewType, so it can be inflated as-is.
        View v = LayoutInflater.from(context).inflate(viewType, viewGroup, false);
        return new GiftVH(v, viewType == R.layout.list_gift_last);
    }

    @Override
    public void onBindViewHolder(GiftVH view, int position) {
        // The trailing cell's position is one past the end of giftList, so it must not reach
        // giftList.get.
        if (!view.isLast) {
            final Gift gift = giftList.get(position);

            // With AQuery's image(url, memCache, fileCache), the photo is loaded with the memory
            // cache off and the file cache on.
            new AQuery(view.image).id(R.id.squareImageView1).image(gift.mainPhoto, false, true);
            view.textViewTitle.setText(gift.title);

            // gift.currency must be an ISO 4217 code, otherwise Currency.getInstance throws
            // IllegalArgumentException.
            final Currency currency = Currency.getInstance(gift.currency);
            // isPriceMin is a nullable Boolean, and null counts as false; when it is true, the
            // price_from string wraps a value like "1,500 " plus the symbol.
            if (gift.isPriceMin != null && gift.isPriceMin) {
                view.textViewPrice.setText(context.getString(R.string.price_from,
                        numberFormat.format(gift.price) + " " + currency.getSymbol()));
            } else {
                view.textViewPrice.setText(numberFormat.format(gift.price) + " " + currency.getSymbol());
            }

            if (gift.priceOld != null && gift.priceOld > 0) {
                view.textViewPriceOld.setText(numberFormat.format(gift.priceOld) + " " + currency.getSymbol());
                // Flags are OR-ed in here and masked out in the else branch, so a recycled view
                // does not keep a strike-through from an earlier gift.
                view.textViewPriceOld.setPaintFlags(view.textViewPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                view.textViewPriceOld.setText("");
                view.textViewPriceOld.setPaintFlags(view.textViewPriceOld.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // A null hasPickup means no pickup; pickupStr ends with a space so it can sit directly
            // before priceStr.
            final boolean hasPickup = gift.zone.hasPickup != null && gift.zone.hasPickup;
            final String pickupStr = hasPickup ? context.getString(R.string.pickup_or) + " " : "";

            // zone.delivery must exactly match a Delivery constant name, otherwise valueOf throws
            // IllegalArgumentException.
            final Zone.Delivery delivery = Zone.Delivery.valueOf(gift.zone.delivery);
            final Double deliveryPrice = gift.zone.deliveryPrice;
            final Currency deliveryCurrency = Currency.getInstance(gift.zone.deliveryCurrency);

            final String priceStr;
            // Comparing with 0 unboxes deliveryPrice, so it must be non-null; exactly 0 shows the
            // free-delivery text instead of a price.
            if (deliveryPrice == 0) {
                priceStr = context.getString(R.string.free_delivery);
            } else {
                priceStr = context.getString(R.string.delivery) + " " + numberFormat.format(deliveryPrice) +
                        " " + deliveryCurrency.getSymbol();
            }

            final DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
            // comma-separated days of week without delivery
            final List<Integer> weekend = new ArrayList<Integer>();
            // A string like "6,7" becomes [6, 7]; entries with spaces or empty parts make parseInt
            // throw, and the numbers must follow TimeWrapper.getDayOfWeek's numbering.
            if (gift.zone.weekend != null && gift.zone.weekend.length() > 0) {
                String[] dayOfWeekStrs = gift.zone.weekend.split(",");
                for (String dayOfWeekStr : dayOfWeekStrs) {
                    weekend.add(Integer.parseInt(dayOfWeekStr));
                }
            }

            // A Delivery value with no case here leaves textViewSubtitle unchanged.
            switch (delivery) {
                case TODAY: {
                    // Once the current hour reaches tomorrowShiftTime, delivery moves one day
                    // (86400000 ms) later; for example, cutoff 14 at 15:00 gives tomorrow.
                    final boolean shift = nowTimeWrapper.getHour() >= gift.zone.tomorrowShiftTime;
                    final DateUtils.TimeWrapper deliveryTimeWrapper = new DateUtils.TimeWrapper(nowTimeWrapper);
                    deliveryTimeWrapper.plus(86400000L * (shift ? 1 : 0));

                    // If the landing day is a no-delivery weekday, the date moves forward a day at
                    // a time and is shown as an actual date instead of the generic label; the
                    // weekend list must not contain all seven days or the loop never ends.
                    if (weekend.contains(deliveryTimeWrapper.getDayOfWeek())){
                        do {
                            deliveryTimeWrapper.plus(86400000L);
                        } while (weekend.contains(deliveryTimeWrapper.getDayOfWeek()));
                        view.textViewSubtitle.setText(pickupStr + priceStr + " " + deliveryTimeWrapper.formatInHuman(context, false));
                    } else {
                        // After the cutoff, getTitleNext labels the next day and getTitle labels
                        // the planned day.
                        view.textViewSubtitle.setText(pickupStr + priceStr + " " + context.getString(shift ? delivery.getTitleNext() :
                                delivery.getTitle()));
                    }
                    break;
                }
                case TOMORROW: {
                    // Uses the zone's afterTomorrowShiftTime: one day ahead before the cutoff, two
                    // days after it.
                    final boolean shift = nowTimeWrapper.getHour() >= giftList.get(position).zone.afterTomorrowShiftTime;
                    final DateUtils.TimeWrapper deliveryTimeWrapper = new DateUtils.TimeWrapper(nowTimeWrapper);
                    deliveryTimeWrapper.plus(86400000L * (shift ? 2 : 1));
                    if (weekend.contains(deliveryTimeWrapper.getDayOfWeek())){
                        do {
                            deliveryTimeWrapper.plus(86400000L);
                        } while (weekend.contains(deliveryTimeWrapper.getDayOfWeek()));
                        view.textViewSubtitle.setText(pickupStr + priceStr + " " + deliveryTimeWrapper.formatInHuman(context, false));
                    } else {
                        view.textViewSubtitle.setText(pickupStr + priceStr + " " + context.getString(shift ? delivery.getTitleNext() :
                                delivery.getTitle()));
                    }
                    break;
                }
                // Always two days ahead with no cutoff check, so the label is always getTitleNext.
                case AFTER_TOMORROW: {
                    final DateUtils.TimeWrapper deliveryTimeWrapper = new DateUtils.TimeWrapper(nowTimeWrapper);
                    deliveryTimeWrapper.plus(86400000L * 2);
                    if (weekend.contains(deliveryTimeWrapper.getDayOfWeek())){
                        do {
                            deliveryTimeWrapper.plus(86400000L);
                        } while (weekend.contains(deliveryTimeWrapper.getDayOfWeek()));
                        view.textViewSubtitle.setText(pickupStr + priceStr + " " + deliveryTimeWrapper.formatInHuman(context, false));
                    } else {
                        view.textViewSubtitle.setText(pickupStr + priceStr + " " + context.getString(delivery.getTitleNext()));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero cells, so the "more" cell never appears by itself.
        if (giftList.size() == 0) { return 0; }
        // With 5 gifts and needMore, this returns 6, and index 5 is the "more" cell.
        return needMore ? giftList.size() + 1 : giftList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids are used as view types, and RecyclerView reuses a holder only for the same
        // type, so GiftVH.isLast stays correct.
        if (needMore && position == getItemCount() - 1) { return R.layout.list_gift_last; } else
            return R.layout.list_gift;
    }

    public List<Gift> getGiftList() {
        return giftList;
    }

    public boolean isNeedMore() {
        return needMore;
    }

    public class GiftVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private boolean isLast;

        private SquareWidthImageView image;

        private TextView textViewTitle;

        private TextView textViewPrice;

        private TextView textViewSubtitle;

        private TextView textViewPriceOld;

        public GiftVH(View itemView, boolean isLast) {
            super(itemView);

            this.isLast = isLast;

            // The trailing layout has none of these views, so for it these fields stay null.
            if (!isLast) {
                image = (SquareWidthImageView) itemView.findViewById(R.id.squareImageView1);
                textViewTitle = (TextView) itemView.findViewById(R.id.text1);
                textViewPrice = (TextView) itemView.findViewById(R.id.text2);
                textViewSubtitle = (TextView) itemView.findViewById(R.id.text3);
                textViewPriceOld = (TextView) itemView.findViewById(R.id.text4);
            }

            // Every cell, including the trailing one, forwards clicks.
            itemView.setOnClickListener(this);
        }

        public boolean isLast() {
            return isLast;
        }

        @Override
        public void onClick(View v) {
            // The listener is read when the click happens, so it can be set after holders exist;
            // the fragment treats the last position as the "more" cell.
            if (onItemClickListener != null) onItemClickListener.onItemClick(itemView, getPosition());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
