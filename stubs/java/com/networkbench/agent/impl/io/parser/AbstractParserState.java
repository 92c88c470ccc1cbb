/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.io.parser;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

public abstract class AbstractParserState {
    public abstract void consume(int b);

    public void consumeBytes(byte[] buffer, int offset, int length) {
        for (int i = 0; i < length; i++) {
            consume(buffer[offset + i] & 0xff);
        }
    }

    public void close() {
    }

    public static NBSTransactionState createTransactionState() {
        return new NBSTransactionState();
    }
}
