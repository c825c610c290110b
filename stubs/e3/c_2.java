// Stand-in for Play Billing's client connection (Play Billing is not on Maven Central, and the
// billing service is not rebuilt): C runs a task once the client is connected; with no billing
// service the client never connects, so the task is not run.
package e3;

public class c_2 {
    public void C(b0_2 task, int attempt) {
    }
}
