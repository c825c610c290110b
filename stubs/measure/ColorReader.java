// Stands in for the animation library's shrunk ValueParser; its parse is declared by
// app.shape.AlarmSerializer, which this names under a second shrunk name.
package measure;

public interface ColorReader extends app.shape.AlarmSerializer {
}
