/*
 * Runs both QR request nodes end to end behind the API Key node against a local HTTP server,
 * checking result rows, status handling, settings validation, migration and the Validate JSON
 * button. The server starts once before all tests, and its port goes into io.peldavia.api.url
 * before the shared configuration is built. The small helpers build settings and read the cells of
 * the result row.
 */
package io.peldavia.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import io.peldavia.api.auth.apikey.ApiKeyNodeFactory;
import io.peldavia.api.operation.renderqrcode.RenderQrCodeNodeFactory;
import io.peldavia.api.operation.renderqrcodewithdesign.RenderQrCodeWithDesignNodeFactory;
import io.peldavia.api.port.ConfigPortObject;
import io.peldavia.api.port.ConfigPortObjectSpec;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.blob.BinaryObjectDataCell;
import org.knime.core.data.def.IntCell;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.KNIMEException;
import org.knime.core.node.NodeSettings;
import org.knime.core.node.port.PortObject;
import org.knime.core.node.port.PortObjectSpec;
import org.knime.node.DefaultNodeFactory;
import org.knime.node.DefaultNodeModel;

import qrapi.QrApiServer;

/**
 * Both QR nodes behind the API Key node, against the stand-in QR API on a free loopback port.
 */
class QrNodesTest {
    /**
     * Shared by every test; the server is stopped only after all of them.
     */
    private static HttpServer server;
    private static PortObject config;

    @BeforeAll
    static void startServer() throws Exception {
        // With port 0 a free port is used, read back below through getAddress; qk_test is the
        // token the shared configuration carries.
        server = QrApiServer.start(0, "qk_test");
        // Set before the API Key node runs, so the configuration it returns addresses this server.
        System.setProperty("io.peldavia.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        config = apiKey("qk_test");
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    private static PortObject apiKey(final String token) throws Exception {
        final NodeSettings settings = new NodeSettings();
        settings.addString("bearer", token);
        return new ApiKeyNodeFactory().createNodeModel().run(settings)[0];
    }

    private static NodeSettings settings(final String key, final String value) {
        final NodeSettings settings = new NodeSettings();
        settings.addString(key, value);
        return settings;
    }

    /**
     * Output 0 holds the single result row; output 1 passes the configuration on.
     */
    private static DataRow row(final PortObject[] out) {
        return ((BufferedDataTable) out[0]).iterator().next();
    }

    /**
     * Raw Response with body puts the bytes in column 0 and the status in column 1.
     */
    private static byte[] body(final DataRow row) throws Exception {
        return ((BinaryObjectDataCell) row.getCell(0)).openInputStream().readAllBytes();
    }

    private static int status(final DataRow row) {
        return ((IntCell) row.getCell(1)).getIntValue();
    }

    /**
     * Fails the test unless validateSettings refuses the settings, and returns the refusal message
     * for comparison.
     */
    private static String refusal(final DefaultNodeFactory factory, final NodeSettings settings) {
        return assertThrows(InvalidSettingsException.class, () -> factory.createNodeModel().validateSettings(settings)).getMessage();
    }

    /** An unflagged margin out of range would be refused by the server if it were sent. */
    @Test
    void renderQrCodeSendsFlaggedParametersOnly() throws Exception {
        final NodeSettings settings = settings("content", "hello");
        settings.addBoolean("sizeEnabled", true);
        settings.addInt("size", 128);
        settings.addBoolean("darkEnabled", true);
        settings.addString("dark", "#ff0000");
        settings.addInt("margin", 99);
        settings.addString("responseType", "image/png");
        final DefaultNodeModel model = new RenderQrCodeNodeFactory().createNodeModel();
        final PortObject[] out = model.run(settings, config);

        assertEquals(200, status(row(out)));
        final BufferedImage image = ImageIO.read(new ByteArrayInputStream(body(row(out))));
        // The width equals the size sent, 128, so the flagged size went out.
        assertEquals(128, image.getWidth());
        // getRGB fills the 128×128 pixel values row by row; masking with 0xffffff drops the alpha
        // byte, so a match means some pixel is exactly #ff0000, the dark colour sent.
        assertTrue(Arrays.stream(image.getRGB(0, 0, 128, 128, null, 0, 128)).anyMatch(rgb -> (rgb & 0xffffff) == 0xff0000));
        // Output 1 is the very configuration object that went in.
        assertSame(config, out[1]);
        // configure works from the spec alone, without a request, and yields the body and status
        // columns plus the unchanged spec.
        final PortObjectSpec[] specs = model.configure(config.getSpec());
        assertEquals(List.of("body", "status"), ((DataTableSpec) specs[0]).getColumnNames());
        assertSame(config.getSpec(), specs[1]);
    }

    @Test
    void aWrongTokenGivesA401Row() throws Exception {
        // The server answers a wrong token with 401, and the node still returns a row instead of
        // failing.
        assertEquals(401, status(row(new RenderQrCodeNodeFactory().createNodeModel().run(settings("content", "hello"), apiKey("qk_wrong")))));
    }

    @Test
    void aFailedConnectionFailsTheNode() throws Exception {
        // Binds an ephemeral loopback port and closes the socket, leaving a port with no listener;
        // the refused connection's IOException surfaces as KNIMEException.
        final int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        final PortObject unreachable = new ConfigPortObject(new ConfigPortObjectSpec("http://127.0.0.1:" + closedPort));
        assertThrows(KNIMEException.class,
            () -> new RenderQrCodeNodeFactory().createNodeModel().run(settings("content", "hello"), unreachable));
    }

    @Test
    void emptyContentAndEmptyBodyAreRefused() {
        // Both nodes refuse an empty required field with a message naming its label.
        assertEquals("Value for “Content” is required.", refusal(new RenderQrCodeNodeFactory(), settings("content", "")));
        assertEquals("Value for “Body” is required.", refusal(new RenderQrCodeWithDesignNodeFactory(), settings("body", "")));
    }

    /** The key is absent, so the Result Format comes from the migration, or loading fails. */
    @Test
    void resultFormatListsTheRawResponseAndIsMigratedWhenAbsent() throws Exception {
        final NodeSettings saved = new NodeSettings();
        final DefaultNodeModel model = new RenderQrCodeNodeFactory().createNodeModel();
        // These settings have no resultFormat key; loading them runs the migration, and saving
        // writes the raw-response identifier it returns.
        model.loadValidatedSettingsFrom(settings("content", "hello"));
        model.saveSettingsTo(saved);
        assertEquals("Raw Response", saved.values.get("resultFormat"));
        // A dialog on the saved settings offers Raw Response as the only choice.
        assertEquals(List.of("Raw Response"), new RenderQrCodeNodeFactory().createNodeDialog(saved).choices("Result Format"));
    }

    @Test
    void renderQrCodeWithDesignPostsItsBody() throws Exception {
        final NodeSettings settings = settings("body", "{\"content\": \"hello\", \"format\": \"png\"}");
        settings.addString("responseType", "image/png");
        final DataRow row = row(new RenderQrCodeWithDesignNodeFactory().createNodeModel().run(settings, config));
        assertEquals(200, status(row));
        // The first four bytes must be the PNG file signature, so the image was rendered as PNG.
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(body(row), 4));
    }

    @Test
    void validateJsonConfirmsTheDefaultBodyAndNamesMissingContentButIsNotSaved() throws Exception {
        final var valid = new RenderQrCodeWithDesignNodeFactory().createNodeDialog(new NodeSettings()).click("Validate JSON");
        // The default body passes the schema check.
        assertTrue(((String) valid.get("Body: Validation")).startsWith("✅"), valid.toString());
        final var broken = new RenderQrCodeWithDesignNodeFactory().createNodeDialog(settings("body", "{\"format\": \"png\"}"))
                .click("Validate JSON");
        // Without content, the violation message names the missing 'content' property.
        assertTrue(((String) broken.get("Body: Validation")).contains("'content'"), broken.toString());

        final NodeSettings saved = new NodeSettings();
        new RenderQrCodeWithDesignNodeFactory().createNodeModel().saveSettingsTo(saved);
        // Only these three keys, in this order: the validation message is never written, and a
        // Result Format is saved even when nothing was loaded.
        assertEquals(List.of("body", "responseType", "resultFormat"), List.copyOf(saved.values.keySet()));
    }
}
