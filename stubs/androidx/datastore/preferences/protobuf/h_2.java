// Stands in for a sized value of the datastore's shaded protobuf runtime under the shrunk name
// androidx.datastore.preferences.protobuf.h_2; the merged adapter app.compat.DelegatingAdapter
// only asks it for its size.
package androidx.datastore.preferences.protobuf;

public interface h_2 {
    int size();
}
