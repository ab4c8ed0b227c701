// Stands in for the data transport's upload request.
package transport;

import java.net.URL;

import logmodels.LogBatch;

public final class HttpRequest {
    public final URL url;
    public final LogBatch payload;
    public final String cookie;
    public final String apiKey;

    public HttpRequest(URL url, LogBatch payload, String cookie, String apiKey) {
        this.url = url;
        this.payload = payload;
        this.cookie = cookie;
        this.apiKey = apiKey;
    }
}
