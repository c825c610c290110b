// Stand-in for Glide's Key (com.bumptech.glide.load.Key) under a shrunk name: the real interface.
package h3;

public interface Key extends com.bumptech.glide.load.Key {
}
