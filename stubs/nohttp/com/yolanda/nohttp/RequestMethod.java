// Stands in for NoHttp's RequestMethod (com.yolanda.nohttp): the HTTP methods the SDK uses.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
