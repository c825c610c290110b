/*
 * Immutable scroll snapshot of a page index, fractional offset and pixel offset, with field-wise
 * equals, hashCode and toString.
 */
package app.ui;

public final class ScrollPosition {
    public final int position;
    public final float positionOffset;
    public final int positionOffsetPixels;

    /**
     * The offset comes first in the constructor, before position and pixels.
     */
    public ScrollPosition(float positionOffset, int position, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        this.positionOffsetPixels = positionOffsetPixels;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollPosition)) {
            return false;
        }
        ScrollPosition scrollPosition = (ScrollPosition) obj;
        if (this.position != scrollPosition.position) {
            return false;
        }
        // Float.compare rather than == makes NaN equal to NaN and 0.0 differ from -0.0.
        if (Float.compare(this.positionOffset, scrollPosition.positionOffset) != 0) {
            return false;
        }
        return this.positionOffsetPixels == scrollPosition.positionOffsetPixels;
    }

    public final int hashCode() {
        // A 31-multiplier chain over position, offset, then pixels; position 1, offset 0.0, pixels
        // 5 gives (31 + 0) × 31 + 5 = 966.
        return Integer.hashCode(this.positionOffsetPixels) + ((Float.hashCode(this.positionOffset) + (Integer.hashCode(this.position) * 31)) * 31);
    }

    public final String toString() {
        return "ScrollPosition(position=" + this.position + ", positionOffset=" + this.positionOffset + ", positionOffsetPixels=" + this.positionOffsetPixels + ")";
    }
}
