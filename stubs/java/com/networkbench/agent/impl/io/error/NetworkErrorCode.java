/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.io.error;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public enum NetworkErrorCode {
    OK(0), UNKNOWN(-1), DNS_FAILED(901), CONNECT_FAILED(902), TIMEOUT(903);

    private final int code;

    NetworkErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static NetworkErrorCode fromException(Exception e) {
        if (e instanceof UnknownHostException) return DNS_FAILED;
        if (e instanceof ConnectException) return CONNECT_FAILED;
        if (e instanceof SocketTimeoutException) return TIMEOUT;
        return UNKNOWN;
    }
}
