/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.socket;

/** A socket whose traffic the agent watches. */
public interface MonitoredSocket {
}
