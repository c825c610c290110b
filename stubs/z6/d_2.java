// Stand-in for Play's task completion listener (OnCompleteListener), part of the plain Play
// review stand-in.
package z6;

public interface d_2 {
    void onComplete(h_2 task);
}
