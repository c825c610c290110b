/*
 * Reads one shape object into a ShapeData: the closed flag plus lists of vertices, in tangents and
 * out tangents, scaled by the given factor. It then joins consecutive vertices into cubic curves.
 * Each curve uses the previous vertex's out tangent and the next vertex's in tangent, and a
 * closing curve back to the first vertex is added when the shape is closed.
 */
package app.shape;

import android.graphics.PointF;

import com.airbnb.lottie.model.content.ShapeData;
import app.json.ColorParseException;
import app.json.ColorReaderInput;
import com.airbnb.lottie.model.CubicCurveData;
import app.graphics.PointUtils;
import com.google.android.gms.internal.measurement.j3_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses shape data: its vertices, in and out tangents and whether the shape is closed.
 */
public final class ShapeDataParser implements AlarmSerializer {
  public static final ShapeDataParser INSTANCE = new ShapeDataParser();

  /**
   * The key order must match the case numbers in parse: c is 0, v is 1, i is 2 and o is 3.
   */
  public static final j3_2 PROPERTY_NAMES = j3_2.h("c", "v", "i", "o");

  @Override
  public final Object parse(ColorReaderInput reader, float scale) throws java.io.IOException {
    // When peek reports 1 the object sits inside an array, which is opened here and closed after
    // the object when peek reports 2.
    if (reader.peek() == 1) {
      reader.beginArray();
    }

    reader.beginObject();
    List<PointF> points = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;
    boolean closed = false;

    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_NAMES)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          points = PointListParser.parsePoints(reader, scale);
          break;
        case 2:
          inTangents = PointListParser.parsePoints(reader, scale);
          break;
        case 3:
          outTangents = PointListParser.parsePoints(reader, scale);
          break;
        default:
          // Unknown keys are skipped together with their values so the loop can move on to the
          // next key.
          reader.skipName();
          reader.skipValue();
      }
    }

    reader.endObject();

    if (reader.peek() == 2) {
      reader.endArray();
    }

    // All three lists are required; a missing key fails the parse even for a shape with no
    // vertices.
    if (points == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    if (points.isEmpty()) {
      // An empty vertex list yields a shape at a new zero point that is open even if the closed
      // flag was set.
      return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
    }

    int length = points.size();
    PointF vertex = points.get(0);
    List<CubicCurveData> cubicCurves = new ArrayList(length);
    // Each curve ends at vertex i, and the tangent lists must hold at least as many entries as
    // there are points. With 3 points this builds the curves 0 to 1 and 1 to 2.
    for (int i=1; i<length; i++) {
      PointF vertex2 = points.get(i);
      PointF previousVertex = points.get(i - 1);

      PointF cp1 = outTangents.get(i - 1);
      PointF cp2 = inTangents.get(i);

      PointF shapeCp1 = PointUtils.add(previousVertex, cp1);
      PointF shapeCp2 = PointUtils.add(vertex2, cp2);
      cubicCurves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex2));
    }
    // The closing curve runs from the last vertex back to vertex 0, so 3 closed points give 3
    // curves.
    if (closed) {
      PointF vertex2 = points.get(0);
      PointF previousVertex = points.get(length - 1);

      PointF cp1 = outTangents.get(length - 1);
      PointF cp2 = inTangents.get(0);

      PointF shapeCp1 = PointUtils.add(previousVertex, cp1);
      PointF shapeCp2 = PointUtils.add(vertex2, cp2);

      cubicCurves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex2));
    }

    return new ShapeData(vertex, closed, cubicCurves);
  }


}
