/*
 * Immutable value pairing a selection count with a call-action flag, compared and hashed field by
 * field so equal pairs match as keys or in change checks.
 */
package app.ui;

public final class ActionModeParams {
    public final boolean hasCallAction;
    public final int selectedItemsCount;

    /**
     * Argument order is count first, flag second, unlike the field order above.
     */
    public ActionModeParams(int selectedItemsCount, boolean hasCallAction) {
        this.selectedItemsCount = selectedItemsCount;
        this.hasCallAction = hasCallAction;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionModeParams)) {
            return false;
        }
        ActionModeParams actionModeParams = (ActionModeParams) obj;
        if (this.selectedItemsCount != actionModeParams.selectedItemsCount) {
            return false;
        }
        return this.hasCallAction == actionModeParams.hasCallAction;
    }

    public final int hashCode() {
        // Count times 31 plus the flag's hash; for 2 items and true that is 62 + 1231 = 1293.
        return Boolean.hashCode(this.hasCallAction) + (Integer.hashCode(this.selectedItemsCount) * 31);
    }

    public final String toString() {
        return "ActionModeParams(selectedItemsCount=" + this.selectedItemsCount + ", hasCallAction=" + this.hasCallAction + ")";
    }
}
