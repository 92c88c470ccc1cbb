/* Stand-in for the Tingyun agent (not served by any registry): only what HttpResponseParsingInputStream calls. */
package com.networkbench.agent.impl.io.parser;

public final class Parsers {
    /** Ignores every byte: parsing has ended or was given up. */
    public static final AbstractParserState NOOP = new AbstractParserState() {
        @Override
        public void consume(int b) {
        }
    };

    private Parsers() {
    }
}
