package b8;

import java.nio.charset.Charset;

import m8.g_2;

import m8.i_2;

public abstract class b0_2 {
    public abstract v_2 b();

    public abstract long a();

    public abstract void g(g_2 sink);

    public static b0_2 e(final v_2 contentType, final byte[] content) {
        // The whole array is used, with offset 0 and a count equal to its length.
        return f(contentType, content, 0, content.length);
    }

    public static b0_2 c(final v_2 contentType, final String content) {
        Charset charset = c8.c_2.j;
        v_2 mediaType = contentType;
        // With a null contentType, the text is encoded with c8.c_2.j and the media type stays
        // null.
        if (contentType != null) {
            charset = contentType.a();
            // If the type names no charset, c8.c_2.j is used and "; charset=utf-8" is added to the
            // media type.
            if (charset == null) {
                charset = c8.c_2.j;
                mediaType = v_2.d(contentType + "; charset=utf-8");
            }
        }

        return e(mediaType, content.getBytes(charset));
    }

    public static b0_2 f(final v_2 contentType, final byte[] content, final int offset, final int byteCount) {
        if (content == null) {
            throw new NullPointerException("content == null");
        } else {
            c8.c_2.f(content.length, offset, byteCount);
            // The array is captured, not copied. Changes made to content before g runs show up in
            // the bytes written.
            return new b0_2() {
                @Override
                public v_2 b() {
                    return contentType;
                }

                @Override
                public long a() {
                    // This reports byteCount, not content.length. A 10-byte array with offset 2
                    // and count 5 reports 5 and writes bytes 2 to 6.
                    return byteCount;
                }

                @Override
                public void g(final g_2 sink) {
                    sink.f(content, offset, byteCount);
                }
            };
        }
    }

    public static b0_2 d(final v_2 contentType, final i_2 content) {
        // content is not checked here, so a null one fails only when a() or g is called.
        return new b0_2() {
            @Override
            public v_2 b() {
                return contentType;
            }

            @Override
            public long a() {
                return content.v();
            }

            @Override
            public void g(g_2 sink) {
                sink.w(content);
            }
        };
    }
}
