// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the SDK's configuration: defaults, then what the config response sets. No ad server is rebuilt,
// so the server base URL is empty and a config request fails until one is set.
package cb;

import org.json.JSONObject;

public final class b_2 {
    private b_2() {
    }

    /** Base URL of the ad server. */
    public static volatile String b = "";
    /** Timeout of SDK initialization, ms. */
    public static volatile long c = 10000L;
    /** The server switched the SDK off. */
    public static volatile boolean e = false;
    /** Timeout of a banner load, ms. */
    public static volatile long f = 10000L;
    /** Pause after starting the mediated SDKs, ms. */
    public static volatile long m = 1000L;
    /** The WebView user agent. */
    public static volatile String q = "";
    /** User engagement reporting is on. */
    public static volatile boolean s = false;
    /** User engagement sampling interval, ms. */
    public static volatile long t = 60000L;
    /** This install's session id. */
    public static volatile String u = "";

    /** Takes the values that a config response carries; absent keys keep their values. */
    public static void a(JSONObject config) {
        if (config.has("server_url")) {
            b = config.optString("server_url", b);
        }
        c = config.optLong("init_timeout", c);
        e = config.optBoolean("sdk_disabled", e);
        f = config.optLong("banner_load_timeout", f);
        m = config.optLong("mediation_init_wait", m);
        s = config.optBoolean("ue_enabled", s);
        t = config.optLong("ue_interval", t);
    }
}
