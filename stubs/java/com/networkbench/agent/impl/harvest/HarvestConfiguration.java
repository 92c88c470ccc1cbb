/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.config.HarvestConfigData;

import java.util.ArrayList;

public class HarvestConfiguration {
    private static final HarvestConfiguration DEFAULT = new HarvestConfiguration();
    private ArrayList<HarvestConfigData.UrlParamFilter> urlParamArray;

    public static HarvestConfiguration getDefaultHarvestConfiguration() {
        return DEFAULT;
    }

    public ArrayList<HarvestConfigData.UrlParamFilter> getUrlParamArray() {
        return urlParamArray;
    }

    public void setUrlParamArray(ArrayList<HarvestConfigData.UrlParamFilter> urlParamArray) {
        this.urlParamArray = urlParamArray;
    }
}
