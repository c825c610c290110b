/*
 * Holds one discount offer as an immutable value: a percent and five texts for picture, title,
 * description, product id and action. equals and hashCode both use all six fields, so equal offers
 * hash alike. toString prints the fields under the label DiscountOfferData.
 */
package app.settings;

import intrinsics.KotlinIntrinsics;
import app.common.DateFormatUtils;

public final class DiscountOffer {
    public final long percent;
    public final String title;
    public final String description;
    public final String picture;
    public final String productId;
    public final String action;

    public DiscountOffer(long percent, String title, String description, String picture, String productId, String action) {
        this.percent = percent;
        this.title = title;
        this.description = description;
        this.picture = picture;
        this.productId = productId;
        this.action = action;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DiscountOffer)) return false;
        DiscountOffer other = (DiscountOffer) o;
        if (this.percent != other.percent) return false;
        if (!KotlinIntrinsics.areEqual(this.title, other.title)) return false;
        if (!KotlinIntrinsics.areEqual(this.description, other.description)) return false;
        if (!KotlinIntrinsics.areEqual(this.picture, other.picture)) return false;
        if (!KotlinIntrinsics.areEqual(this.productId, other.productId)) return false;
        if (!KotlinIntrinsics.areEqual(this.action, other.action)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // For percent 25, Long.hashCode gives 25, so the seed is 775. Each of the next four
        // strings then passes through DateFormatUtils.hash with multiplier 31.
        int result = Long.hashCode(this.percent) * 31;
        result = DateFormatUtils.hash(this.title, result, 31);
        result = DateFormatUtils.hash(this.description, result, 31);
        result = DateFormatUtils.hash(this.picture, result, 31);
        result = DateFormatUtils.hash(this.productId, result, 31);
        // action is dereferenced directly, so hashCode needs a non-null action.
        return this.action.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "DiscountOfferData(percent=" + this.percent + ", title=" + this.title + ", description=" + this.description + ", picture=" + this.picture + ", productId=" + this.productId + ", action=" + this.action + ")";
    }
}
