// Stands in for the data transport's upload answer.
package cct;

import java.net.URL;

public final class HttpResponse {
    public final int code;
    public final URL redirect;
    public final long nextRequestWaitMillis;
    public final String cookie;

    public HttpResponse(int code, URL redirect, long nextRequestWaitMillis, String cookie) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
        this.cookie = cookie;
    }
}
