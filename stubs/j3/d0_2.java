// Stand-in for Glide's Resource under a shrunk name: get gives the resource, e recycles it.
package j3;

public interface d0_2 {
    Object get();

    void e();
}
