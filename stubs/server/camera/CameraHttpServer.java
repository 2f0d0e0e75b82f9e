// Stand-in for WiFi camera firmware (devices, not available here): the loopback HTTP plumbing the camera stand-ins of this package share (start/stop on 127.0.0.1, query decoding, text and file replies with byte ranges, "not answering" to play a lost camera, and the placeholder JPEG/MP4 bytes a camera's files carry).
package server.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public abstract class CameraHttpServer {
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;
    private volatile boolean answering = true;

    /** port 0 takes any free port. */
    protected CameraHttpServer(int port) {
        this.requestedPort = port;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, getClass().getSimpleName());
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", this::dispatch);
        s.start();
        server = s;
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    public synchronized int getPort() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", the form the app puts where it would put the camera's address. */
    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    /** false: the camera is gone (out of range, powered off); every connection is dropped unanswered. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            // A camera that is really gone accepts no connection, so clients wait out a connect
            // timeout. Here the connection is accepted and then closed with no reply, so clients
            // fail at once.
            if (!answering) {
                return;
            }
            handle(ex, ex.getRequestURI().getPath(), parseQuery(ex.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendStatus(ex, 500);
        } finally {
            ex.close();
        }
    }

    /** One request: path already percent-decoded, query decoded into name → value ("" for a bare name). */
    protected abstract void handle(HttpExchange ex, String path, Map<String, String> query) throws IOException;

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            query.put(decode(name), decode(value));
        }
        return query;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    static void sendText(HttpExchange ex, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendXml(HttpExchange ex, String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendStatus(HttpExchange ex, int status) throws IOException {
        ex.sendResponseHeaders(status, -1);
    }

    /** A file, whole or the byte range the client asks for ("Range: bytes=a-b", "bytes=a-", "bytes=-n"). */
    static void sendFile(HttpExchange ex, byte[] data, String contentType) throws IOException {
        int length = data.length;
        int start = 0;
        int end = length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).trim().split("-", 2);
            try {
                if (se[0].isEmpty()) {
                    start = Math.max(0, length - Integer.parseInt(se[1].trim()));
                } else {
                    start = Integer.parseInt(se[0].trim());
                    if (se.length > 1 && !se[1].trim().isEmpty()) {
                        end = Math.min(end, Integer.parseInt(se[1].trim()));
                    }
                }
            } catch (NumberFormatException e) {
                sendStatus(ex, 400);
                return;
            }
            if (start >= length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                sendStatus(ex, 416);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        int count = end - start + 1;
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, count == 0 ? -1 : count);
        if (count > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data, start, count);
            }
        }
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".thm")) {
            return "image/jpeg";
        }
        if (p.endsWith(".mp4") || p.endsWith(".lrv") || p.endsWith(".mov")) {
            return "video/mp4";
        }
        if (p.endsWith(".xml")) {
            return "text/xml";
        }
        return "application/octet-stream";
    }

    /** A plain one-colour JPEG, what a camera's photo or thumbnail is reduced to here. */
    static byte[] jpeg(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** MP4 container bytes (an "ftyp" box and an "mdat" box) sized by the recording's length. */
    static byte[] mp4(int seconds, int bytesPerSecond) {
        // The file has no "moov" box and its "mdat" is all zeros. A player cannot open it, unlike
        // a real recording, which it can play.
        int mdat = 8 + 1024 + Math.max(0, seconds) * bytesPerSecond;
        byte[] data = new byte[24 + mdat];
        putBox(data, 0, 24, "ftyp");
        putAscii(data, 8, "isom");
        data[15] = 0x02; // minor version 0x200
        putAscii(data, 16, "isom");
        putAscii(data, 20, "mp42");
        putBox(data, 24, mdat, "mdat");
        return data;
    }

    private static void putBox(byte[] data, int at, int size, String type) {
        data[at] = (byte) (size >>> 24);
        data[at + 1] = (byte) (size >>> 16);
        data[at + 2] = (byte) (size >>> 8);
        data[at + 3] = (byte) size;
        putAscii(data, at + 4, type);
    }

    private static void putAscii(byte[] data, int at, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, data, at, b.length);
    }
}
