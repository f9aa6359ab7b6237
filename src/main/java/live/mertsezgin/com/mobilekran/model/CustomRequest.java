/*
 * A Volley StringRequest whose parsing decodes the body with the charset named in the response
 * headers, falling back to UTF-8 when none is named. It keeps Volley's cache headers for the
 * response.
 */
package live.mertsezgin.com.mobilekran.model;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * Hands the response body on as a String, read as UTF-8 unless the server names another charset,
 * so Turkish text comes through intact.
 */
public class CustomRequest extends StringRequest {

    public CustomRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // With no charset in Content-Type, parseCharset returns the UTF-8 default, so a
            // two-byte letter such as ü stays one character instead of two.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Reached only for a charset name the runtime does not know; the parent request then
            // decodes by its own rules.
            return super.parseNetworkResponse(response);
        }
    }
}
