/*
 * Tests the app's encoding helpers: XorAndBase64 for stored values, XorUtils for course files and
 * strings, and DES against a fixed vector. Each is checked by round trip and by pinned expected
 * bytes.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import evtenia.net.mobile.qimooclive.AppTestBase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class EncodingTest extends AppTestBase {

    /**
     * stringEncrpty round trips Chinese text, and empty input decodes to empty. base64Encrpty
     * depends on the device id: once the shadowed TelephonyManager reports another id, the same
     * input encodes differently and the old value no longer decodes to 1001.
     */
    @Test
    public void storedValuesRoundTripWithTheFixedKeyAndTheDeviceId() {
        XorAndBase64 xor = XorAndBase64.getXorAndBase64Instance(app);
        String fixed = xor.stringEncrpty("密码123456");
        assertNotEquals("密码123456", fixed);
        assertEquals("密码123456", xor.stringDecrpty(fixed));
        assertEquals("", xor.stringDecrpty(""));

        String withDevice = xor.base64Encrpty("1001");
        assertEquals("1001", xor.base64Decrpty(withDevice));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530900000002");
        assertNotEquals(withDevice, xor.base64Encrpty("1001"));
        assertNotEquals("1001", xor.base64Decrpty(withDevice));
    }

    @Test
    public void courseFilesDecodeBackAndTempFilesSitBeside() throws Exception {
        File dir = Files.createTempDirectory("course").toFile();
        File plain = new File(dir, "index.html");
        byte[] content = "<html>第一节</html>".getBytes(StandardCharsets.UTF_8);
        Files.write(plain.toPath(), content);
        // The enc folder does not exist yet; decodeFile is expected to create it and return 1.
        String encoded = new File(dir, "enc/index.html").getPath();
        assertEquals(1, XorUtils.decodeFile(plain.getPath(), encoded, "course-key"));
        byte[] scrambled = Files.readAllBytes(new File(encoded).toPath());
        assertEquals(content.length, scrambled.length);
        // Applied to plain bytes, decodeFile scrambles them byte by byte and keeps the length:
        // byte 0 is XORed with 'c', the key's first character.
        assertEquals((byte) (content[0] ^ 'c'), scrambled[0]);

        // initTempFile decodes an encoded file into temp<name> in the same folder and returns that
        // path. It returns an empty string when the source does not exist.
        String temp = XorUtils.initTempFile(encoded, "course-key");
        assertEquals(new File(dir, "enc/tempindex.html").getPath(), temp);
        assertArrayEquals(content, Files.readAllBytes(new File(temp).toPath()));
        assertEquals("", XorUtils.initTempFile(new File(dir, "enc/gone.html").getPath(), "course-key"));
        // The expected string is the default-charset bytes of the text XORed with the key,
        // repeating every 10 bytes ("course-key".length()), then turned back into a String with
        // the default charset.
        byte[] text = "第一节".getBytes();
        byte[] key = "course-key".getBytes();
        for (int i = 0; i < text.length; i++) {
            text[i] ^= key[i % key.length];
        }
        assertEquals(new String(text), new XorUtils().encrypt("第一节", "course-key"));
    }

    @Test
    public void bodyCipherMatchesAFixedVectorAndRoundTrips() throws Exception {
        // A pinned ciphertext of 16 hex digits, one 8-byte block for the 6-byte input.
        byte[] encrypted = DES.encryptDES("qimooc".getBytes(StandardCharsets.UTF_8), "CHANGEME");
        assertEquals("5e8c7bcf8398c7c5", hex(encrypted));
        assertEquals("qimooc", new String(DES.decryptDES(encrypted, "CHANGEME"), StandardCharsets.UTF_8));
    }

    /**
     * Masking with 0xff gives 0..255, so each byte prints as exactly two lowercase hex digits.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
