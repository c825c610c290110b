/*
 * Pairs a contact id with a phone number; equality, hash and text form all use both fields.
 */
package app.pridator;

public final class PhoneItem {

    public String phone;
    public long contactId = 0;

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneItem)) {
            return false;
        }
        final PhoneItem phoneItem = (PhoneItem) obj;
        if (this.contactId != phoneItem.contactId) {
            return false;
        }
        // Phones are compared with ma.d_2.e.
        if (!ma.d_2.e(this.phone, phoneItem.phone)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Multiplies the id hash by 31 and adds the phone hash, which is 0 for null. Contact id 1
        // with no phone gives 1*31+0=31, so equal items hash equally.
        final int n = Long.hashCode(this.contactId) * 31;
        final String phone = this.phone;
        int hashCode;
        if (phone == null) {
            hashCode = 0;
        } else {
            hashCode = phone.hashCode();
        }
        return n + hashCode;
    }

    public final String toString() {
        // Gives text like PhoneItem(contactId=7, phone=null).
        final StringBuilder sb = new StringBuilder("PhoneItem(contactId=");
        sb.append(this.contactId);
        sb.append(", phone=");
        sb.append(this.phone);
        sb.append(")");
        return sb.toString();
    }
}
