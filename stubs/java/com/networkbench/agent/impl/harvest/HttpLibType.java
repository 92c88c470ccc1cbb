/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.harvest;

public enum HttpLibType {
    Webview
}
