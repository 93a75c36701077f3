// Stands in for NoHttp's StringRequest (com.yolanda.nohttp.rest): decodes a body with the charset
// its Content-Type names, UTF-8 otherwise.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public class StringRequest {

    public static String parseResponseString(String url, Headers responseHeaders, byte[] responseBody) {
        String contentType = responseHeaders.getContentType();
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        Charset utf8 = Charset.forName("UTF-8");
        return new String(responseBody, type == null ? utf8 : type.charset(utf8));
    }
}
