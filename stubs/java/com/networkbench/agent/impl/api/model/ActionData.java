/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.api.model;

public class ActionData {
    private final int statusCode;
    private final int errorCode;
    private final long bytesSent;
    private final long bytesReceived;
    private final int totalElapse;
    private final long timestamp;
    private final int requestMethod;

    public ActionData(int statusCode, int errorCode, long bytesSent, long bytesReceived, int totalElapse,
                      long timestamp, int requestMethod) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.totalElapse = totalElapse;
        this.timestamp = timestamp;
        this.requestMethod = requestMethod;
    }

    public int getStatusCode() { return statusCode; }
    public int getErrorCode() { return errorCode; }
    public long getBytesSent() { return bytesSent; }
    public long getBytesReceived() { return bytesReceived; }
    /**
     * This is fixed at 0 in this stub, as are the connect and first-packet times; the real
     * ActionData carries the measured timings.
     */
    public int getDnsElapse() { return 0; }
    public int getConnectElapse() { return 0; }
    public int getFirstPacketElapse() { return 0; }
    public int getTotalElapse() { return totalElapse; }
    public long getTimestamp() { return timestamp; }
    public int getRequestMethod() { return requestMethod; }

    @Override
    public String toString() {
        return "ActionData{status=" + statusCode + ", error=" + errorCode + ", received=" + bytesReceived + "}";
    }
}
