/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.io.parser;

/** Reads "HTTP/1.1 200 OK" up to the line end, hands the code and reason on, then stops parsing. */
public class StatusLineParser extends AbstractParserState {
    private final HttpParserHandler handler;
    private final StringBuilder line = new StringBuilder();

    public StatusLineParser(HttpParserHandler handler) {
        this.handler = handler;
    }

    @Override
    public void consume(int b) {
        if (b == -1 || b == '\n') {
            String[] parts = line.toString().trim().split(" ", 3);
            handler.setNextParser(Parsers.NOOP);
            if (parts.length >= 2 && parts[0].startsWith("HTTP/")) {
                handler.statusLineFound(Integer.parseInt(parts[1]));
                handler.reasonMessageFound(parts.length == 3 ? parts[2] : "");
            }
        } else {
            line.append((char) b);
        }
    }
}
