/*
 * Wraps a socket's input stream so that every byte read reaches the caller unchanged and is also
 * fed to the current HTTP response parser state. Parsing starts with a StatusLineParser that calls
 * back into this class as its handler and swaps itself out through setNextParser. statusLineFound
 * records the status code on a lazily created transaction state. finishedMessage ends that state,
 * turns the result into an HttpTransaction for StatisticsCollector, and clears or carries the
 * state over for the next response. Read IOExceptions are recorded as error codes and rethrown,
 * while any parsing failure permanently switches the parser to Parsers.NOOP.
 */
package com.networkbench.agent.impl.io;

import com.networkbench.agent.impl.api.model.ActionData;
import com.networkbench.agent.impl.config.HarvestConfigData;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.io.error.NetworkErrorCode;
import com.networkbench.agent.impl.io.parser.AbstractParserState;
import com.networkbench.agent.impl.io.parser.HttpParserHandler;
import com.networkbench.agent.impl.io.parser.Parsers;
import com.networkbench.agent.impl.io.parser.StatusLineParser;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogManager;
import com.networkbench.agent.impl.metric.http.HttpTransaction;
import com.networkbench.agent.impl.socket.MonitoredSocket;
import com.networkbench.agent.impl.util.Assertions;
import com.networkbench.agent.impl.util.DebugLog;
import com.networkbench.agent.impl.util.StatisticsCollector;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HttpResponseParsingInputStream extends InputStream implements HttpParserHandler {

    /**
     * Dependencies
     */
    private InputStream delegate;
    private MonitoredSocket socket;
    private static AgentLog log = AgentLogManager.getAgentLog();

    /**
     * Current parser state, replaced by the parser through setNextParser, or set to Parsers.NOOP
     * after a parsing exception, after which reads only pass bytes through.
     */
    private AbstractParserState parser;
    /**
     * Created on first need by currentState; finishedMessage replaces it with a 1xx carry-over or
     * null, so each new response gets its own state.
     */
    private NBSTransactionState transactionState;

    public HttpResponseParsingInputStream(MonitoredSocket socket, InputStream delegate) {
        DebugLog.print("new HttpResponseParsingInputStream");
        if (socket == null) {
            DebugLog.print("socket was null");
            throw new NullPointerException("socket was null");
        }

        if (delegate == null) {
            DebugLog.print("delegate was null");
            throw new NullPointerException("delegate was null");
        }

        this.socket = socket;
        this.delegate = delegate;
        // The parser is built with this stream as its handler, so its callbacks land in
        // statusLineFound, finishedMessage and setNextParser.
        this.parser = getInitialParser();

        if (this.parser == null) {
            throw new NullPointerException("parser was null");
        }
    }

    @Override
    public int available() throws IOException {
        return delegate.available();
    }

    @Override
    public void close() throws IOException {
        try {
            // A failure while closing the parser is printed and swallowed so the delegate is still
            // closed; ThreadDeath is rethrown so thread termination is not blocked.
            parser.close();
        }catch (ThreadDeath death) {
            throw death;
        }catch (Throwable e){
            e.printStackTrace();
        }
        delegate.close();
    }

    @Override
    public void mark(int readlimit) {
        delegate.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }

    /**
     * Records a read failure on the current transaction.
     */
    private void handleError(Exception e) {
        DebugLog.print("logerror:" + e.getMessage());
        try {
            // Failures while recording are swallowed so the caller can still rethrow the original
            // IOException.
            setErrorCode(e);
        }catch (ThreadDeath death) {
            throw death;
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    private void setErrorCode(Exception e) {
        NBSTransactionState transaction = currentState();
        if(transaction != null){
            // The exception is mapped to a NetworkErrorCode and stored with its text; currentState
            // creates a transaction if none exists, so the error is not dropped.
            transaction.setErrorCode(NetworkErrorCode.fromException(e).getCode(), e.toString());
        }
    }

    @Override
    public int read() throws IOException {
        DebugLog.print("call read()");
        int firstResult = -1;
        try {
            firstResult = delegate.read();
        } catch (IOException e) {
            handleError(e);
            // The same exception is rethrown after recording, so callers see the delegate's
            // failure unchanged.
            throw e;
        }
        if (parser != Parsers.NOOP) {
            try {
                // The raw int result, including -1 at end of stream, is passed to the parser.
                parseByte(firstResult);
            }catch (ThreadDeath death) {
                throw death;
            }catch (Throwable parsingException) {
                // Give up on parsing and disable future attempts.
                parser = Parsers.NOOP;
                parsingException.printStackTrace();
            }
        }
        return firstResult;
    }

    private void parseByte(int i) {
        parser.consume(i);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        DebugLog.print("call read(byte[] buffer)");
        int bytesRead = -1;
        try {
            bytesRead = delegate.read(buffer);
        } catch (IOException e) {
            handleError(e);
            throw e;
        }
        if (parser != Parsers.NOOP) {
            // The bytesRead value, which may be -1 at end of stream, is handed to the parser as
            // the length.
            parseBytes(buffer, 0, bytesRead);
        }
        return bytesRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        DebugLog.print("call read(byte[] buffer, int offset, int length)");
        int bytesRead = -1;
        try {
            bytesRead = delegate.read(buffer, offset, length);
        } catch (IOException e) {
            handleError(e);
            throw e;
        }

        if (parser != Parsers.NOOP) {
            // Only the range the delegate actually filled, from offset for bytesRead bytes, is
            // parsed.
            parseBytes(buffer, offset, bytesRead);
        }
        return bytesRead;
    }

    private void parseBytes(byte[] b, int off, int len) {
        try {
            doParseBytes(b, off, len);
        }catch (ThreadDeath death) {
            throw death;
        }catch (Throwable parsingException) {
            // Give up on parsing and disable future attempts.
            parser = Parsers.NOOP;
            parsingException.printStackTrace();
        }
    }

    private void doParseBytes(byte[] b, int off, int len) {
        parser.consumeBytes(b, off, len);
    }

    @Override
    public synchronized void reset() throws IOException {
        delegate.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return delegate.skip(byteCount);
    }

    @Override
    public void messageLineFound(String statusLine, String statusMessage) {
        // A request-style message line is not expected on a response stream, so reaching here
        // fails the assertion.
        Assertions.assertTrue(false);
    }

    @Override
    public boolean statusLineFound(int code) {

        // currentState may create the transaction here, so the status code is recorded even if no
        // state existed yet.
        NBSTransactionState transaction = currentState();
        DebugLog.log(DebugLog.INFO, "response status line found");
        if (transaction != null) {
            transaction.setStatusCode(code);
            DebugLog.log(DebugLog.DEBUG, "responseCode = " + transaction.toString());

        }

        // Returns true only when the transaction has a non-empty URL; a 200 with an empty URL
        // still records the code but returns false.
        return transaction != null && transaction.getUrl() != null && !transaction.getUrl().isEmpty();
    }

    @Override
    public void setNextParser(AbstractParserState parser) {
        this.parser = parser;
    }

    @Override
    public AbstractParserState getCurrentParser() {
        return this.parser;
    }

    @Override
    public void finishedMessage(int bytesRead) {
        DebugLog.log(DebugLog.DEBUG, "finished message:" + bytesRead);
        // Uses the field directly rather than currentState, so no transaction is created here;
        // with none, nothing is recorded.
        Assertions.assertNotNull(transactionState);
        if (transactionState != null) {
            int statusCode = transactionState.getStatusCode();
            NBSTransactionState nextTransactionState = null;
            // 1xx responses are followed by the final response of the same request
            if ((statusCode >= 100) && (statusCode < 200)) {
                nextTransactionState = new NBSTransactionState();
                nextTransactionState.setUrl(transactionState.getUrl());
                nextTransactionState.setStartTime(transactionState.getStartTime());
                nextTransactionState.setBytesSent(transactionState.getBytesSent());
                nextTransactionState.setRequestMethod(transactionState.getRequestMethodType());
            }
            String tempUrl = null;
            String retUrl = null;
            String formatUrlParams = null;
            String transactionStateUrl = transactionState.getUrl();
            if (transactionStateUrl.contains("?")) {
                int index = transactionStateUrl.indexOf("?");
                tempUrl = transactionStateUrl.substring(0, index);
                retUrl = transactionStateUrl.substring(index + 1);
            }
            formatUrlParams = filterUrlParams(tempUrl, retUrl);
            transactionState.setUrlParams(retUrl);
            transactionState.setFormattedUrlParams(formatUrlParams);
            transactionState.setBytesReceived(bytesRead);
            transactionState.setAppData("");
            //mark x5
            transactionState.setHttpLibType(HttpLibType.Webview);
            ActionData actionData = transactionState.end();
            DebugLog.print("x5 NBSActionData = " + actionData);
            log.debug("x5 NBSActionData = " + actionData);
            DebugLog.log(DebugLog.DEBUG, "add statistics:");

            // Only a non-null result of end() is turned into an HttpTransaction, keyed by the full
            // URL including the query.
            if (actionData != null) {
                HttpTransaction transaction = new HttpTransaction(transactionStateUrl, actionData.getStatusCode(),
                        actionData.getErrorCode(), actionData.getBytesSent(),
                        actionData.getBytesReceived(), actionData.getDnsElapse(),
                        actionData.getConnectElapse(), actionData.getFirstPacketElapse(),
                        actionData.getTotalElapse(), actionData.getTimestamp(),
                        actionData.getRequestMethod());
                StatisticsCollector.addHttpTransaction(transaction);
            }

            // Null unless a 1xx response was seen, so the next currentState call starts a fresh
            // transaction.
            transactionState = nextTransactionState;
        }
    }

    /**
     * Keeps only query pairs whose name is listed in paramNames of a filter whose url equals the
     * base URL exactly. For filter names "a,c" and params "a=1&b=2&c", the result is "a=1", since
     * "c" has no '='. Returns null when either argument is null, no filter list is configured, or
     * nothing matched.
     */
    public static String filterUrlParams(String url, String params) {
        if ((null == url) || (null == params)) {
            return null;
        }

        ArrayList<HarvestConfigData.UrlParamFilter> urlParamArray = HarvestConfiguration.getDefaultHarvestConfiguration().getUrlParamArray();
        if (urlParamArray == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        if (params != null) {
            String[] paramList = params.split("&");
            if (paramList != null) {
                for (String paramStr : paramList) {
                    if (paramStr != null) {
                        String[] paramItem = paramStr.split("=");
                        // A pair needs exactly two parts: "x=1=2" gives three and "k=" gives one,
                        // because String.split drops trailing empty strings, so both are skipped.
                        if (paramItem != null && paramItem.length == 2) {
                            // Every matching filter entry and listed name appends the pair again,
                            // so duplicate filters or names produce duplicate pairs.
                            for (HarvestConfigData.UrlParamFilter paramFilterEntity : urlParamArray) {
                                if (paramFilterEntity.url.equals(url)) {
                                    String filterParams = paramFilterEntity.paramNames;
                                    if (filterParams != null) {
                                        String[] filterParamList = filterParams.split(",");

                                        for (String filterParam : filterParamList) {
                                            if (filterParam.equals(paramItem[0])) {
                                                String value = paramItem[1];
                                                sb.append(filterParam).append("=").append(value);
                                                sb.append("&");
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                }
            }
        }

        if (sb.length() > 0) {
            // Drops the trailing '&' left by the last appended pair.
            sb.setLength(sb.length() - 1);
            return sb.toString();
        } else {
            return null;
        }
    }

    private NBSTransactionState currentState() {
        if (transactionState == null) {
            // Created lazily and reused until finishedMessage clears or replaces it.
            transactionState = AbstractParserState.createTransactionState();
        }
        return transactionState;
    }

    @Override
    public AbstractParserState getInitialParser() {
        return new StatusLineParser(this);
    }

    @Override
    public String getParsedRequestMethod() {
        NBSTransactionState nbsTransactionState = currentState();
        Assertions.assertNotNull(nbsTransactionState);
        if (nbsTransactionState != null) {
            return nbsTransactionState.getRequestMethod();
        }
        return null;
    }

    @Override
    public NBSTransactionState getTransactionState() {
        // Returns the field as is, possibly null, without creating a state as currentState does.
        return transactionState;
    }

    @Override
    public void reasonMessageFound(String reasonMessage) {

    }

    public boolean isWrappedStream(InputStream delegateToCheckFor) {
        // Identity comparison, so only the exact wrapped instance matches.
        return this.delegate == delegateToCheckFor;
    }

    public InputStream getDelegate() {
        return delegate;
    }

    public void finishParsing() {
        // The parser is closed only when a transaction exists and its error code equals OK; after
        // a recorded read error, or with no transaction, it is left open.
        if (transactionState != null && transactionState.getErrorCode() == NetworkErrorCode.OK.getCode()) {
            if (parser != null) {
                parser.close();
            }
        }
    }

}
