/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.api.model.ActionData;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.io.error.NetworkErrorCode;

/** What one monitored HTTP exchange has shown so far. */
public class NBSTransactionState {
    public enum RequestMethodType { GET }

    private String url;
    private long startTime = System.currentTimeMillis();
    private long bytesSent;
    private long bytesReceived;
    private int statusCode;
    private int errorCode = NetworkErrorCode.OK.getCode();
    private RequestMethodType requestMethod = RequestMethodType.GET;
    private String formattedUrlParams;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getBytesSent() { return bytesSent; }
    public void setBytesSent(long bytesSent) { this.bytesSent = bytesSent; }
    public void setBytesReceived(long bytesReceived) { this.bytesReceived = bytesReceived; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public int getErrorCode() { return errorCode; }

    /**
     * The errorInfo text is dropped here; the real transaction state records it along with the
     * code.
     */
    public void setErrorCode(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
    }

    public RequestMethodType getRequestMethodType() { return requestMethod; }
    public void setRequestMethod(RequestMethodType requestMethod) { this.requestMethod = requestMethod; }
    public String getRequestMethod() { return requestMethod.name(); }
    /**
     * setUrlParams, setAppData and setHttpLibType drop their argument in this stub, where the real
     * state keeps it for the report.
     */
    public void setUrlParams(String urlParams) { }
    public void setFormattedUrlParams(String formattedUrlParams) { this.formattedUrlParams = formattedUrlParams; }
    public String getFormattedUrlParams() { return formattedUrlParams; }
    public void setAppData(String appData) { }
    public void setHttpLibType(HttpLibType httpLibType) { }

    public ActionData end() {
        return new ActionData(statusCode, errorCode, bytesSent, bytesReceived,
                (int) (System.currentTimeMillis() - startTime), startTime, requestMethod.ordinal());
    }

    @Override
    public String toString() {
        return "NBSTransactionState{url=" + url + ", statusCode=" + statusCode + ", errorCode=" + errorCode + "}";
    }
}
