/*
 * Carries a status code and a raw response body as an unchecked exception. The message shows only
 * the code, while equality, hashing and toString use both the code and the body.
 */
package com.fenletor.gyazo.domain.model.error;

import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends RuntimeException {

    private final int code;
    private final String body;

    public ApiException(int code, String body) {
        // The body is kept out of the message, so getMessage shows only the code and never the
        // response content.
        super("status code = " + code);
        this.code = code;
        this.body = body;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ApiException)) {
            return false;
        } else {
            ApiException other = (ApiException)object;
            if (this.code != other.code) {
                return false;
            } else if (!Intrinsics.areEqual(this.body, other.body)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.code;
        String body = this.body;
        // A null body adds 0, so code 404 with a null body hashes to 404*31 = 12524, and code 404
        // with body "x" (hash 120) hashes to 12524+120 = 12644.
        return result * 31 + (body == null ? 0 : body.hashCode());
    }

    @Override
    public String toString() {
        return "ApiException(code=" + this.code + ", body=" + this.body + ")";
    }
}
