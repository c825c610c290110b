// Stand-in for Firebase Remote Config under a shrunk name (plain stand-in: no Firebase server is
// reached, so no remote value ever arrives). e takes the fetch settings, f fetches and activates
// (completes at once with false: nothing new was activated), d, c and b read a string, a number
// and a flag, which are Remote Config's static defaults ("", 0 and false) for every key.
package q9;

public class a_2 {
    private static aa.a_2 instance;

    private Object settings;

    protected a_2() {
    }

    public static synchronized a_2 getInstance() {
        if (instance == null) {
            instance = new aa.a_2();
        }
        return instance;
    }

    public z6.o_2 e(Object configSettings) {
        this.settings = configSettings;
        z6.o_2 task = new z6.o_2();
        task.b(null);
        return task;
    }

    public z6.o_2 f() {
        z6.o_2 task = new z6.o_2();
        task.b(Boolean.FALSE);
        return task;
    }

    public String d(String key) {
        return "";
    }

    public long c(String key) {
        return 0L;
    }

    /** getBoolean: Remote Config's static default (false) for every key. */
    public boolean b(String key) {
        return false;
    }
}
