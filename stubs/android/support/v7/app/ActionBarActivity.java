// Stands in for the support library's ActionBarActivity (removed from appcompat-v7 28, which is
// on the class path): the old name of its AppCompatActivity.
package android.support.v7.app;

@Deprecated
public class ActionBarActivity extends AppCompatActivity {
}
