// Stand-in for Firebase Remote Config under a second shrunk name: the same object as q9.a_2.
package aa;

public class a_2 extends q9.a_2 {
    public a_2() {
        super();
    }

    public static aa.a_2 getInstance() {
        return (aa.a_2) q9.a_2.getInstance();
    }
}
