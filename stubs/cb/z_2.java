// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// runs a command and gives its output.
package cb;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class z_2 {
    private z_2() {
    }

    public static String c(String... command) {
        StringBuilder out = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            b5.k_2.i0("ShellUtils", "Cannot run " + String.join(" ", command) + ": " + e);
        }
        return out.toString();
    }
}
