// Stand-in for Glide's ResourceTranscoder under a shrunk name: h turns one resource into another.
package t3;

public interface b_2 {
    j3.d0_2 h(j3.d0_2 resource, h3.l_2 options);
}
