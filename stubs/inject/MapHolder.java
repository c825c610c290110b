// Stands in for Hilt's HiltViewModelFactory key set holder (the map of view-model class keys).
package inject;

import java.util.Map;

public final class MapHolder {
    public final Map<?, ?> map;

    public MapHolder(Map<?, ?> map) {
        this.map = map;
    }
}
