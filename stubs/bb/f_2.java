// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// an HTTP request task: method 1 GET, 2 POST (the parameters as a JSON body); the result is the
// response body, or UNABLE_TO_CONNECT_TO_SERVER.
package bb;

import com.valvonex.sdk.Reason;
import com.valvonex.sdk.exception.ValvonexException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class f_2 extends d_2<String> {
    private final String url;
    private final int method;
    private final Map<String, String> headers;
    private final Map<String, Object> params;

    public f_2(String url, int method, Map<String, String> headers, Map<String, Object> params) {
        super("HttpRequest");
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.params = params;
    }

    @Override
    public void doWork() throws ValvonexException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method == 2) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                byte[] body = (params == null ? new JSONObject() : new JSONObject(params)).toString()
                        .getBytes(StandardCharsets.UTF_8);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new ValvonexException(Reason.UNABLE_TO_CONNECT_TO_SERVER, "HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            setResult(k_2.c(new String(buffer.toByteArray(), StandardCharsets.UTF_8)));
        } catch (ValvonexException e) {
            throw e;
        } catch (Exception e) {
            throw new ValvonexException(Reason.UNABLE_TO_CONNECT_TO_SERVER, "Request to " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
