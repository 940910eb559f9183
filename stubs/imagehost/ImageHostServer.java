// Stand-in for the image-hosting service (its API host: sign-in page and OAuth token endpoint; its upload host: image upload), on loopback.
package imagehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageHostServer implements AutoCloseable {
  private final HttpServer server;
  private final Map<String, String[]> codes = new ConcurrentHashMap<>();
  private final Set<String> tokens = ConcurrentHashMap.newKeySet();
  private final Map<String, byte[]> images = new ConcurrentHashMap<>();
  private final AtomicInteger uploads = new AtomicInteger();

  public ImageHostServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    // This one loopback listener serves every endpoint and stored image, routed by path alone,
    // unlike the service, which puts upload on a host separate from sign-in and token.
    server.createContext("/", this::handle);
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /**
   * Hands out a bearer token directly, skipping the sign-in flow the service requires before
   * issuing one.
   */
  public String issueToken() {
    String token = randomHex();
    tokens.add(token);
    return token;
  }

  public int uploadCount() {
    return uploads.get();
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      if (path.equals("/oauth/authorize")) {
        authorize(ex, form(ex.getRequestURI().getRawQuery()));
      } else if (path.equals("/oauth/token") && ex.getRequestMethod().equals("POST")) {
        token(ex, form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
      } else if (path.equals("/api/upload") && ex.getRequestMethod().equals("POST")) {
        upload(ex);
      } else {
        // Images are kept only in this process's memory. The lookup takes the last path segment
        // without its extension, so a thumb URL returns the full uploaded bytes rather than a
        // smaller thumbnail.
        byte[] image = images.get(path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\..*", ""));
        send(ex, image == null ? 404 : 200, image == null ? "image/none" : "image/jpeg", image == null ? new byte[0] : image);
      }
    } finally {
      ex.close();
    }
  }

  private void authorize(HttpExchange ex, Map<String, String> q) throws IOException {
    // Unlike the service, this page asks for no sign-in. Allow returns to redirect_uri with a
    // fresh code and the echoed state, and Deny returns with error=access_denied.
    String code = randomHex();
    codes.put(code, new String[] {q.get("code_challenge"), q.get("redirect_uri")});
    String back = q.get("redirect_uri") + "?state=" + URLEncoder.encode(String.valueOf(q.get("state")), "UTF-8");
    String page = "<html><body><h1>Sign in</h1><p>" + q.get("client_id") + " asks for access.</p>"
        + "<a id=\"allow\" href=\"" + back + "&amp;code=" + code + "\">Allow</a> "
        + "<a id=\"deny\" href=\"" + back + "&amp;error=access_denied\">Deny</a></body></html>";
    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }

  private void token(HttpExchange ex, Map<String, String> f) throws IOException {
    String[] issued = f.get("code") == null ? null : codes.remove(f.get("code"));
    String verifier = f.get("code_verifier");
    if (issued == null || verifier == null || !"authorization_code".equals(f.get("grant_type"))
        || !issued[1].equals(f.get("redirect_uri")) || !issued[0].equals(challenge(verifier))) {
      json(ex, 400, "{\"error\":\"invalid_grant\"}");
      return;
    }
    json(ex, 200, "{\"access_token\":\"" + issueToken() + "\",\"token_type\":\"bearer\",\"scope\":\"public\"}");
  }

  private void upload(HttpExchange ex) throws IOException {
    String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
    Map<String, byte[]> parts = multipart(ex.getRequestBody().readAllBytes(), contentType.substring(contentType.indexOf("boundary=") + 9));
    byte[] token = parts.get("access_token");
    if (token == null || !tokens.contains(new String(token, StandardCharsets.UTF_8))) {
      json(ex, 401, "{\"message\":\"You are not authorized.\"}");
      return;
    }
    byte[] data = parts.get("imagedata");
    String type = data == null ? null : imageType(data);
    if (type == null) {
      json(ex, 400, "{\"message\":\"Unsupported image.\"}");
      return;
    }
    String id = hex(sha256(data)).substring(0, 32);
    images.put(id, data);
    uploads.incrementAndGet();
    json(ex, 200, "{\"image_id\":\"" + id + "\",\"permalink_url\":\"" + url() + "/" + id + "\",\"thumb_url\":\"" + url() + "/thumb/"
        + id + "." + type + "\",\"url\":\"" + url() + "/i/" + id + "." + type + "\",\"type\":\"" + type + "\"}");
  }

  private static String imageType(byte[] d) {
    if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "jpg";
    if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
    if (d.length > 2 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
    return null;
  }

  private static Map<String, byte[]> multipart(byte[] body, String boundary) {
    Map<String, byte[]> parts = new HashMap<>();
    byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
    int start = indexOf(body, delimiter, 0);
    while (start >= 0) {
      int headerStart = start + delimiter.length + 2;
      int next = indexOf(body, delimiter, headerStart);
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
      if (next < 0 || headerEnd < 0 || headerEnd > next) break;
      String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.ISO_8859_1);
      int name = headers.indexOf("name=\"") + 6;
      byte[] value = new byte[next - 2 - (headerEnd + 4)];
      System.arraycopy(body, headerEnd + 4, value, 0, value.length);
      parts.put(headers.substring(name, headers.indexOf('"', name)), value);
      start = next;
    }
    return parts;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = from; i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) continue outer;
      }
      return i;
    }
    return -1;
  }

  private static Map<String, String> form(String raw) throws IOException {
    Map<String, String> map = new HashMap<>();
    if (raw == null) return map;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
    return map;
  }

  private static String challenge(String verifier) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(sha256(verifier.getBytes(StandardCharsets.US_ASCII)));
  }

  private static byte[] sha256(byte[] data) {
    try {
      return MessageDigest.getInstance("SHA-256").digest(data);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String randomHex() {
    byte[] bytes = new byte[16];
    new SecureRandom().nextBytes(bytes);
    return hex(bytes);
  }

  private static String hex(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) sb.append(String.format("%02x", b));
    return sb.toString();
  }

  private static void json(HttpExchange ex, int status, String body) throws IOException {
    send(ex, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  public static void main(String[] args) throws Exception {
    ImageHostServer server = new ImageHostServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println(server.url());
    Thread.currentThread().join();
  }
}
