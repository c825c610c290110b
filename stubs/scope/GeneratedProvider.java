// Stands in for Hilt's generated ViewModelComponent marker (dagger.hilt.android.components.ViewModelComponent).
package scope;

public interface GeneratedProvider extends dagger.hilt.android.components.ViewModelComponent {
}
