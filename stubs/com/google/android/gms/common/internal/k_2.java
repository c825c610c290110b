// Stands in for play-services-basement's IAccountAccessor under its shrunk name k_2: what gives a
// client of a Play service the account it acts for (the real interface).
package com.google.android.gms.common.internal;

public interface k_2 extends IAccountAccessor {
}
