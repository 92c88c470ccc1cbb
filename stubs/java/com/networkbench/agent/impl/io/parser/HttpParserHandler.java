/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.io.parser;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

public interface HttpParserHandler {
    void messageLineFound(String statusLine, String statusMessage);
    boolean statusLineFound(int code);
    void setNextParser(AbstractParserState parser);
    AbstractParserState getCurrentParser();
    void finishedMessage(int bytesRead);
    AbstractParserState getInitialParser();
    String getParsedRequestMethod();
    NBSTransactionState getTransactionState();
    void reasonMessageFound(String reasonMessage);
}
