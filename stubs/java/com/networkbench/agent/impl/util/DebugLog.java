/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.util;

public final class DebugLog {
    public static final int DEBUG = 3;
    public static final int INFO = 4;

    private DebugLog() {
    }

    public static void print(String message) {
        log(DEBUG, message);
    }

    public static void log(int level, String message) {
        System.out.println("NBSAgent[" + level + "]: " + message);
    }
}
