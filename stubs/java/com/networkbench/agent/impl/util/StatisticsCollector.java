/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.util;

import com.networkbench.agent.impl.metric.http.HttpTransaction;

import java.util.ArrayList;
import java.util.List;

/** Keeps the finished transactions until the agent would upload them. */
public final class StatisticsCollector {
    private static final List<HttpTransaction> TRANSACTIONS = new ArrayList<>();

    private StatisticsCollector() {
    }

    public static synchronized void addHttpTransaction(HttpTransaction transaction) {
        TRANSACTIONS.add(transaction);
    }
}
