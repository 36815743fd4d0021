// Stand-in for the crash-reporting SDK's HTTP response.
package crashnet;

/** A response's status code and body (null when there was none). */
public final class HttpResponse {

    public final int code;

    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
