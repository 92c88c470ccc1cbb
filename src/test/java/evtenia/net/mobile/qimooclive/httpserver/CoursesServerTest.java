/*
 * Tests the local HTTP server the app starts on AppConst.proxyPort by speaking raw HTTP to it over
 * a socket. Course pages under external storage are expected back XORed with KEY. A Range request
 * is expected to get 206, with the key restarting at the first byte sent. cmi.js is expected
 * unchanged. Missing files and paths that climb above the storage root get an HTML not-found page
 * with status 200 rather than an error code.
 */
package evtenia.net.mobile.qimooclive.httpserver;

import android.os.Environment;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.AppTestBase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CoursesServerTest extends AppTestBase {
    /**
     * The expected XOR key: byte i of a reply body is combined with KEY[i % KEY.length].
     */
    private static final byte[] KEY = "xor-key-placeholder".getBytes(StandardCharsets.UTF_8);

    /** A raw GET to the app's local course-file server; returns the body. */
    private static byte[] get(String path, String range) throws Exception {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), AppConst.proxyPort)) {
            OutputStream out = socket.getOutputStream();
            // No Connection: close header is sent, so the read loop below ends only if the server
            // closes the socket after one reply.
            out.write(("GET " + path + " HTTP/1.1\r\nHost: localhost\r\n" + (range == null ? "" : "Range: " + range + "\r\n")
                    + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                all.write(buffer, 0, n);
            }
            byte[] response = all.toByteArray();
            // ISO-8859-1 maps each byte to one char, so indexes into head are byte offsets into
            // response; the body starts after the first blank line.
            String head = new String(response, StandardCharsets.ISO_8859_1);
            int bodyStart = head.indexOf("\r\n\r\n") + 4;
            assertTrue(head.startsWith(range == null ? "HTTP/1.1 200" : "HTTP/1.1 206"));
            if (range != null) {
                // For bytes=6- the Content-Range value must begin with "bytes 6-".
                assertTrue(head.contains("\r\nContent-Range: bytes " + range.substring("bytes=".length())));
            }
            return Arrays.copyOfRange(response, bodyStart, response.length);
        }
    }

    /**
     * The key index restarts at 0 at from, matching a ranged reply: with from = 6, file byte 6 is
     * XORed with KEY[0], not KEY[6].
     */
    private static byte[] xor(byte[] data, int from) {
        byte[] out = new byte[data.length - from];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (data[from + i] ^ KEY[i % KEY.length]);
        }
        return out;
    }

    @Test
    public void appStartServesCourseFilesEncodedAndFromTheRequestedOffset() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "QiMoocMobileLearning/courses/7");
        // mkdirs returns false if the folder already exists, so this also asserts that the storage
        // tree starts fresh.
        assertTrue(dir.mkdirs());
        byte[] page = "<html><body>第一节 课程内容</body></html>".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(dir, "index.html").toPath(), page);
        // Both files hold the same bytes, so any difference in the replies comes from the file
        // name: the .html page is encoded, and cmi.js is not.
        Files.write(new File(dir, "cmi.js").toPath(), page);

        assertArrayEquals(xor(page, 0), get("/QiMoocMobileLearning/courses/7/index.html", null));
        assertArrayEquals(xor(page, 6), get("/QiMoocMobileLearning/courses/7/index.html", "bytes=6-"));
        assertArrayEquals(page, get("/QiMoocMobileLearning/courses/7/cmi.js", null));
    }

    @Test
    public void pathsOutsideStorageOrMissingFilesGetTheNotFoundPage() throws Exception {
        File outside = new File(Environment.getExternalStorageDirectory().getParentFile(), "secret.txt");
        Files.write(outside.toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        String notFound = new String(get("/missing.html", null), StandardCharsets.UTF_8);
        assertTrue(notFound.startsWith("<html>"));
        // "/../" points into the parent of external storage, where secret.txt sits. The reply must
        // be the not-found page and carry none of that file's text.
        String escaped = new String(get("/../secret.txt", null), StandardCharsets.UTF_8);
        assertTrue(escaped.startsWith("<html>"));
        assertFalse(escaped.contains("secret"));
    }
}
