// Stand-in for Play services' GoogleApi.Settings.Builder under a shrunk name: z is the status
// exception mapper, A the looper; either left null gets a default from the caller.
package m2;

public final class e_2 {
    public Object z;
    public Object A;

    public e_2(int unusedA, int unusedB) {
    }
}
