// Stand-in for the PeldaVia QR API (see README): a small server on this machine that renders real QR codes.
package qrapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * GET /v1/qr takes content, format, preset, size, margin, dark and bg from the query, POST /v1/qr
 * from a JSON body. Without the bearer token it was started with it answers 401, for a value it
 * can't use 400 with a JSON error. The preset is accepted and draws no design.
 */
public final class QrApiServer {

    public static HttpServer start(final int port, final String key) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/qr", exchange -> handle(exchange, key));
        server.start();
        return server;
    }

    /** Arguments: the port and the API key that the server accepts. */
    public static void main(final String[] args) throws IOException {
        final HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("QR API stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(final HttpExchange exchange, final String key) throws IOException {
        try (exchange) {
            if (!("Bearer " + key).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                sendError(exchange, 401, "Missing or invalid API key.");
                return;
            }
            final Map<String, String> params;
            final String format;
            final byte[] image;
            try {
                params = "POST".equals(exchange.getRequestMethod()) ? fromBody(exchange) : fromQuery(exchange);
                final String accept = exchange.getRequestHeaders().getFirst("Accept");
                format = params.getOrDefault("format", "image/png".equals(accept) ? "png" : "svg");
                image = render(params, format);
            } catch (final RuntimeException | WriterException e) {
                sendError(exchange, 400, e.getMessage());
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "png".equals(format) ? "image/png" : "image/svg+xml");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
        }
    }

    private static byte[] render(final Map<String, String> params, final String format)
            throws WriterException, IOException {
        final String content = params.getOrDefault("content", "");
        if (content.isEmpty()) {
            throw new IllegalArgumentException("content is required");
        }
        if (!format.equals("svg") && !format.equals("png")) {
            throw new IllegalArgumentException("format must be svg or png");
        }
        final int size = number(params, "size", 256, 64, 4096);
        final int margin = number(params, "margin", 4, 0, 20);
        final String dark = colour(params, "dark", "#000000");
        final String bg = colour(params, "bg", "#ffffff");

        // Width 0 gives one matrix cell per module, the quiet zone of margin modules included.
        final BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0,
                Map.of(EncodeHintType.MARGIN, margin, EncodeHintType.CHARACTER_SET, "UTF-8"));
        final int modules = matrix.getWidth();
        if (format.equals("svg")) {
            final StringBuilder path = new StringBuilder();
            for (int y = 0; y < modules; y++) {
                for (int x = 0; x < modules; x++) {
                    if (matrix.get(x, y)) {
                        path.append('M').append(x).append(',').append(y).append("h1v1h-1z");
                    }
                }
            }
            return String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"%d\" height=\"%d\" viewBox=\"0 0 %d %d\""
                    + " shape-rendering=\"crispEdges\"><rect width=\"%d\" height=\"%d\" fill=\"%s\"/><path fill=\"%s\" d=\"%s\"/></svg>",
                    size, size, modules, modules, modules, modules, bg, dark, path).getBytes(StandardCharsets.UTF_8);
        }
        final BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        final Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(bg));
        graphics.fillRect(0, 0, size, size);
        graphics.setColor(Color.decode(dark));
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                if (matrix.get(x, y)) {
                    final int left = x * size / modules;
                    final int top = y * size / modules;
                    graphics.fillRect(left, top, (x + 1) * size / modules - left, (y + 1) * size / modules - top);
                }
            }
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int number(final Map<String, String> params, final String name, final int fallback, final int min,
            final int max) {
        final int value = params.containsKey(name) ? Integer.parseInt(params.get(name)) : fallback;
        if (value < min || value > max) {
            throw new IllegalArgumentException(name + " must be between " + min + " and " + max);
        }
        return value;
    }

    private static String colour(final Map<String, String> params, final String name, final String fallback) {
        final String value = params.getOrDefault(name, fallback);
        if (!value.matches("#[0-9a-fA-F]{6}")) {
            throw new IllegalArgumentException(name + " must be a colour #rrggbb");
        }
        return value;
    }

    private static Map<String, String> fromQuery(final HttpExchange exchange) {
        final Map<String, String> params = new HashMap<>();
        final String query = exchange.getRequestURI().getRawQuery();
        for (final String pair : query == null ? new String[0] : query.split("&")) {
            final int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static Map<String, String> fromBody(final HttpExchange exchange) throws IOException {
        final Map<String, String> params = new HashMap<>();
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (final Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            params.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
        }
        return params;
    }

    private static void sendError(final HttpExchange exchange, final int status, final String message) throws IOException {
        final JsonObject error = new JsonObject();
        error.addProperty("error", message);
        final byte[] body = error.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private QrApiServer() {
    }
}
