/*
 * Holds one shared constant built once from the keys "nm", "hd" and "it".
 */
package app.shape;

import com.google.android.gms.internal.measurement.j3_2;

public abstract class GroupNames {

  public static final j3_2 GROUP_NAMES =
      j3_2.h("nm", "hd", "it");


}
