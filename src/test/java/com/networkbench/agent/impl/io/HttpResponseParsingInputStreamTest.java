/*
 * Checks that HttpResponseParsingInputStream passes response bytes through unchanged while reading
 * the status code into its transaction state. It also checks that URL parameters are filtered down
 * to those configured for a URL. The filter list lives in the shared default HarvestConfiguration,
 * so it is cleared after each test.
 */
package com.networkbench.agent.impl.io;

import com.networkbench.agent.impl.config.HarvestConfigData;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.socket.MonitoredSocket;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HttpResponseParsingInputStreamTest {

    @After
    public void clearFilters() {
        HarvestConfiguration.getDefaultHarvestConfiguration().setUrlParamArray(null);
    }

    @Test
    public void readsPassThroughAndTheStatusLineReachesTheTransaction() throws Exception {
        byte[] response = "HTTP/1.1 404 Not Found\r\nContent-Length: 2\r\n\r\nno".getBytes(StandardCharsets.UTF_8);
        HttpResponseParsingInputStream in = new HttpResponseParsingInputStream(new MonitoredSocket() {
        }, new ByteArrayInputStream(response));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One single-byte read followed by 7-byte reads exercises both read methods and splits the
        // header across calls.
        out.write(in.read());
        byte[] buffer = new byte[7];
        int n;
        while ((n = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, n);
        }
        // Reading must not alter, drop or add any byte.
        assertArrayEquals(response, out.toByteArray());
        assertEquals(404, in.getTransactionState().getStatusCode());
    }

    @Test
    public void onlyTheConfiguredParametersOfTheUrlAreKept() throws Exception {
        // Only "page" and "size" are configured for this URL.
        HarvestConfiguration.getDefaultHarvestConfiguration().setUrlParamArray(new ArrayList<>(Arrays.asList(
                new HarvestConfigData.UrlParamFilter("http://api.example/list", "page,size"))));
        byte[] response = "HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes(StandardCharsets.UTF_8);
        HttpResponseParsingInputStream in = new HttpResponseParsingInputStream(new MonitoredSocket() {
        }, new ByteArrayInputStream(response));
        // Drains the response so that the status line and body are parsed.
        while (in.read() != -1) {
        }
        NBSTransactionState state = in.getTransactionState();
        // The URL is set before finishedMessage, and the next assertion relies on that for the
        // filtered params.
        state.setUrl("http://api.example/list?page=2&token=x&size=10");
        in.finishedMessage(2);
        assertEquals("page=2&size=10", state.getFormattedUrlParams());
        // Configured names keep their query order; "token" and "flag" are not configured and are
        // dropped.
        assertEquals("page=2&size=10",
                HttpResponseParsingInputStream.filterUrlParams("http://api.example/list", "page=2&token=x&size=10&flag"));
        // An unconfigured URL or a null query gives null, not an empty string.
        assertNull(HttpResponseParsingInputStream.filterUrlParams("http://api.example/other", "page=2"));
        assertNull(HttpResponseParsingInputStream.filterUrlParams("http://api.example/list", null));
    }
}
