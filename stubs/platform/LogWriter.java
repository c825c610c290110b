// Stands in for the HTTP client's shrunk Platform logger: log(platform, message, level, tag) writes
// the message to java.util.logging (level 5 is WARN, others INFO, as the client's Platform does).
package platform;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogWriter {
    public static final LogWriter current = new LogWriter();
    private static final Logger LOGGER = Logger.getLogger("okhttp3.OkHttpClient");

    public static void log(LogWriter writer, String message, int unused, int level) {
        LOGGER.log(level == 5 ? Level.WARNING : Level.INFO, message);
    }
}
