/*
 * Holds one shared constant built once from six keys, from "nm" through "hd".
 */
package app.shape;

import com.google.android.gms.internal.measurement.j3_2;

public abstract class ShapeNames {

  public static final j3_2 SHAPE_NAMES =
      j3_2.h("nm", "c", "o", "fillEnabled", "r", "hd");


}
