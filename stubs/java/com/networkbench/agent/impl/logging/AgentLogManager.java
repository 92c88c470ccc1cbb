/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.logging;

public final class AgentLogManager {
    private static final AgentLog LOG = message -> System.out.println("NBSAgent: " + message);

    private AgentLogManager() {
    }

    public static AgentLog getAgentLog() {
        return LOG;
    }
}
