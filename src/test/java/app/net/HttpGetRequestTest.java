/*
 * Runs an HttpGetRequest against a local HTTPS MockWebServer and checks the request the server
 * records. A certificate built for the local host name serves the server. The same certificate
 * becomes the only trusted one in HttpsURLConnection's process-wide default socket factory. The
 * finally block puts the previous factory back, so later tests see the old default.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;

public class HttpGetRequestTest {
    @Test
    public void getsStatusAndBodyWithQueryAndHeaders() throws Exception {
        String host = InetAddress.getByName("localhost").getCanonicalHostName();
        // The certificate is issued for the canonical host name so that the client's hostname
        // check matches it.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(host).build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory());
        try (MockWebServer server = new MockWebServer()) {
            server.useHttps(serverCerts.sslSocketFactory(), false);
            server.enqueue(new MockResponse().setResponseCode(201).setBody("created"));
            Map<String, String> params = new LinkedHashMap<>();
            params.put("b", "2");
            params.put("c", null);
            params.put("q", "a b&c=\u00e9");

            HttpResponse response = new HttpGetRequest(server.url("/path?a=1").toString(), params)
                    .addHeader("X-Key", "old").addHeader("X-Key", "new").execute();

            assertEquals(new HttpResponse(201, "created"), response);
            RecordedRequest request = server.takeRequest();
            assertEquals("GET", request.getMethod());
            // Params follow the existing a=1 with &, in insertion order. The null c becomes an
            // empty value. In q, the space is %20, & and = are escaped, and é is sent as its UTF-8
            // bytes C3 A9.
            assertEquals("/path?a=1&b=2&c=&q=a%20b%26c%3D%C3%A9", request.getPath());
            // After two addHeader calls with the same name, the server is expected to read new for
            // X-Key.
            assertEquals("new", request.getHeader("X-Key"));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
        }
    }
}
