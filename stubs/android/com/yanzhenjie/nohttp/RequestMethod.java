// Stand-in for RequestMethod (library yanzhenjie NoHttp), written for this project from its callers:
// the HTTP method of a Request.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH;

    /** Whether the method sends a body (the params as a form). */
    public boolean allowRequestBody() {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}
