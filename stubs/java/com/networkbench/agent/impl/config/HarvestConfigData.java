/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.config;

public class HarvestConfigData {
    /** The parameters (comma-separated names) that may be kept for one URL. */
    public static class UrlParamFilter {
        public String url;
        public String paramNames;

        public UrlParamFilter(String url, String paramNames) {
            this.url = url;
            this.paramNames = paramNames;
        }
    }
}
