/*
 * Request builder type whose setters each return the request itself.
 */
package com.yanzhenjie.permission;

public interface Request extends RequestBuilder<Request> {
}
