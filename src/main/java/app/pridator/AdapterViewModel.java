/*
 * Holds one ContactsHeaderAdapter, created once for each instance of this class.
 */
package app.pridator;

import androidx.lifecycle.a1_2;

public final class AdapterViewModel extends a1_2 {

    public final ContactsHeaderAdapter adapterHolder = new ContactsHeaderAdapter();
}
