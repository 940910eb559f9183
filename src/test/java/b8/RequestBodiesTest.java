/*
 * Checks the expected lengths, media types and written bytes of request bodies, using okhttp's
 * MediaType and okio's Buffer as the sink. It also checks that b_2.a.a gives null for null
 * arguments.
 */
package b8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.MediaType;
import okio.Buffer;
import okio.ByteString;

import org.junit.Test;

public class RequestBodiesTest {
    @Test
    public void textWithoutCharsetIsUtf8AndTypeGetsCharset() throws Exception {
        b0_2 body = b0_2.c(MediaType.get("text/plain"), "h\u00e9");
        Buffer sink = new Buffer();
        body.g(sink);
        assertEquals("text/plain; charset=utf-8", body.b().toString());
        // The expected 3 is the UTF-8 length of the text: one byte for h and two for é.
        assertEquals(3, body.a());
        assertEquals("h\u00e9", sink.readUtf8());
    }

    @Test
    public void sliceReportsCountAndWritesOnlyIt() throws Exception {
        byte[] content = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        b0_2 body = b0_2.f(null, content, 2, 5);
        Buffer sink = new Buffer();
        body.g(sink);
        assertEquals(5, body.a());
        // Offset 2 with count 5 selects the values 2 through 6.
        assertEquals(ByteString.of((byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6), sink.readByteString());
    }

    @Test
    public void defaultAuthenticatorReturnsNull() {
        assertNull(b_2.a.a(null, null));
    }
}
