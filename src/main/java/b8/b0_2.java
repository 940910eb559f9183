/*
 * Factories for HTTP request bodies built on OkHttp and Okio types. Each body reports its media
 * type through b and its byte length through a, and writes its bytes to a sink through g. c
 * encodes text and hands it to e, which hands the whole array to f, while d wraps a ByteString.
 */
package b8;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.internal.Util;

import okio.BufferedSink;

import okio.ByteString;

public abstract class b0_2 {
    public abstract MediaType b();

    public abstract long a();

    public abstract void g(BufferedSink sink) throws IOException;

    public static b0_2 e(final MediaType contentType, final byte[] content) {
        return f(contentType, content, 0, content.length);
    }

    public static b0_2 c(final MediaType contentType, final String content) {
        Charset charset = StandardCharsets.UTF_8;
        MediaType mediaType = contentType;
        // With a null contentType, the text is encoded with UTF-8 and the media type stays
        // null.
        if (contentType != null) {
            // A type that names a charset, such as text/plain; charset=iso-8859-1, keeps its media
            // type, and the text is encoded in that charset.
            charset = contentType.charset();
            // If the type names no charset, UTF-8 is used and "; charset=utf-8" is added to the
            // media type.
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                mediaType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }

        return e(mediaType, content.getBytes(charset));
    }

    /**
     * Rejects a null array, and checkOffsetAndCount rejects an offset and count that do not fit
     * inside content, both before any body is built. The body keeps a reference to the array, not
     * a copy, so later changes to the array change what g writes.
     */
    public static b0_2 f(final MediaType contentType, final byte[] content, final int offset, final int byteCount) {
        if (content == null) {
            throw new NullPointerException("content == null");
        } else {
            Util.checkOffsetAndCount(content.length, offset, byteCount);
            return new b0_2() {
                @Override
                public MediaType b() {
                    return contentType;
                }

                @Override
                public long a() {
                    // The length is byteCount, not content.length. For example, offset 2 and count
                    // 3 over a 10-byte array give a length of 3, and g writes bytes 2 to 4.
                    return byteCount;
                }

                @Override
                public void g(final BufferedSink sink) throws IOException {
                    sink.write(content, offset, byteCount);
                }
            };
        }
    }

    public static b0_2 d(final MediaType contentType, final ByteString content) {
        return new b0_2() {
            @Override
            public MediaType b() {
                return contentType;
            }

            @Override
            public long a() {
                // The length is the ByteString's size, and g writes all of it.
                return content.size();
            }

            @Override
            public void g(BufferedSink sink) throws IOException {
                sink.write(content);
            }
        };
    }
}
