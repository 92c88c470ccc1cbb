/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.util;

/** The agent's soft assertions: a failure is logged, never thrown into the app. */
public final class Assertions {
    private Assertions() {
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            DebugLog.print("assertion failed");
        }
    }

    public static void assertNotNull(Object value) {
        assertTrue(value != null);
    }
}
