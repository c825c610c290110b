// Stand-in for Firebase Remote Config under a shrunk name (plain stand-in: no Firebase server is
// reached, so no remote value ever arrives). e takes the fetch settings, f fetches and activates
// (completes at once with false: nothing new was activated), d, c and b read a string, a number
// and a flag from the same config that its other name, config.RemoteConfig, holds (its defaults;
// a missing key reads as "", 0 and false).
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
        return config.RemoteConfig.getInstance().getString(key);
    }

    public long c(String key) {
        return config.RemoteConfig.getInstance().getLong(key);
    }

    /** getBoolean: the flag config.RemoteConfig holds (false when missing). */
    public boolean b(String key) {
        return config.RemoteConfig.getInstance().getBoolean(key);
    }
}
