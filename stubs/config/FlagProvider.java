// Stands in for the Firebase components' shrunk ComponentFactory: builds a component from the
// container (here the shrunk c4_2 that holds it).
package config;

import androidx.appcompat.widget.c4_2;

public interface FlagProvider {
    Object getComponents(c4_2 container);
}
