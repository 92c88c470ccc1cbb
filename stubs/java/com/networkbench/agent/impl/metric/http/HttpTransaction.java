/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.metric.http;

public class HttpTransaction {
    public final String url;
    public final int statusCode;
    public final int errorCode;
    public final long bytesSent;
    public final long bytesReceived;
    public final int totalElapse;
    public final long timestamp;
    public final int requestMethod;

    /**
     * The DNS, connect and first-packet times are dropped here; the real transaction keeps them.
     */
    public HttpTransaction(String url, int statusCode, int errorCode, long bytesSent, long bytesReceived,
                           int dnsElapse, int connectElapse, int firstPacketElapse, int totalElapse,
                           long timestamp, int requestMethod) {
        this.url = url;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.totalElapse = totalElapse;
        this.timestamp = timestamp;
        this.requestMethod = requestMethod;
    }
}
