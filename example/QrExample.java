// The example of README: runs the three nodes as KNIME would, against the server that io.peldavia.api.url names.
import io.peldavia.api.Activator;
import io.peldavia.api.auth.apikey.ApiKeyNodeFactory;
import io.peldavia.api.operation.renderqrcode.RenderQrCodeNodeFactory;
import io.peldavia.api.operation.renderqrcodewithdesign.RenderQrCodeWithDesignNodeFactory;
import io.peldavia.api.port.ConfigPortObject;

import java.nio.file.Files;
import java.nio.file.Path;

import org.knime.core.data.DataRow;
import org.knime.core.data.blob.BinaryObjectDataCell;
import org.knime.core.data.def.IntCell;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettings;
import org.knime.core.node.port.PortObject;
import org.knime.core.webui.node.port.PortViewManager;

/**
 * Arguments: the API key, and the folder for the images (target/example if left out). Does
 * KNIME's part only: starting the plug-in, running nodes with settings, showing the port view and
 * pressing a dialog button.
 */
public final class QrExample {

    /**
     * Needs args[0], the API token; args[1], when present, replaces the output folder. One
     * configuration from the API Key node feeds all four request runs, and the last blocks only
     * print dialog and validation output.
     */
    public static void main(final String[] args) throws Exception {
        // Registers the configuration port's views, which nothing else does and the port view
        // lookup below needs; start ignores its context, so null works.
        new Activator().start(null);
        final Path out = Files.createDirectories(Path.of(args.length > 1 ? args[1] : "target/example"));

        final NodeSettings apiKey = new NodeSettings();
        apiKey.addString("bearer", args[0]);
        // The API Key node has no inputs, so run takes only settings; its output 0 is the
        // configuration port object.
        final PortObject config = new ApiKeyNodeFactory().createNodeModel().run(apiKey)[0];

        final NodeSettings svg = new NodeSettings();
        svg.addString("content", "https://example.com/render-qr-code");
        // Optional query parameters go out only when their Enabled flag is true, so dark is sent
        // here and size is not.
        svg.addBoolean("darkEnabled", true);
        svg.addString("dark", "#1a5fb4");
        write(new RenderQrCodeNodeFactory().createNodeModel().run(svg, config), out.resolve("render-qr-code.svg"));

        final NodeSettings png = new NodeSettings();
        png.addString("content", "https://example.com/render-qr-code");
        png.addBoolean("sizeEnabled", true);
        png.addInt("size", 512);
        // Sent as the Accept header; size 512 is sent because sizeEnabled is true.
        png.addString("responseType", "image/png");
        write(new RenderQrCodeNodeFactory().createNodeModel().run(png, config), out.resolve("render-qr-code.png"));

        // Empty settings keep every parameter at its default, the JSON body included.
        write(new RenderQrCodeWithDesignNodeFactory().createNodeModel().run(new NodeSettings(), config),
            out.resolve("render-qr-code-with-design.svg"));
        final NodeSettings designPng = new NodeSettings();
        // Posted as an application/json body; its format field and the Accept header both ask for
        // PNG.
        designPng.addString("body", "{\"content\": \"https://example.com/with-design\", \"format\": \"png\", \"dark\": \"#26a269\"}");
        designPng.addString("responseType", "image/png");
        write(new RenderQrCodeWithDesignNodeFactory().createNodeModel().run(designPng, config),
            out.resolve("render-qr-code-with-design.png"));

        // executedIndices picks the view for an executed port object rather than a spec; its page
        // shows the URL and the masked token.
        final PortViewManager.PortViews views = PortViewManager.getPortViews(ConfigPortObject.class);
        System.out.println("\nConfiguration port view:\n" + views.viewDescriptors().get(views.executedIndices().get(0))
            .viewFactory().createPortView(config).getPage().getContent());

        final NodeSettings noContent = new NodeSettings();
        noContent.addString("body", "{\"format\": \"png\"}");
        for (final NodeSettings body : new NodeSettings[]{new NodeSettings(), noContent}) {
            // A click runs the JSON Schema check and returns a ✅ line, one ❌ line per violation,
            // or the syntax error.
            System.out.println("\nValidate JSON on " + (body == noContent ? "a body without content" : "the default body")
                + ":\n" + new RenderQrCodeWithDesignNodeFactory().createNodeDialog(body).click("Validate JSON").get("Body: Validation"));
        }

        final NodeSettings emptyContent = new NodeSettings();
        emptyContent.addString("content", "");
        try {
            // An empty Content is refused here, so the message below is printed.
            new RenderQrCodeNodeFactory().createNodeModel().validateSettings(emptyContent);
        } catch (final InvalidSettingsException e) {
            System.out.println("\nRender QR Code with an empty Content: " + e.getMessage());
        }
    }

    /**
     * Expects the Raw Response table with body: bytes in column 0, status in column 1. An error
     * status still gives a row, so its body is written to the file too.
     */
    private static void write(final PortObject[] result, final Path file) throws Exception {
        final DataRow row = ((BufferedDataTable) result[0]).iterator().next();
        Files.write(file, ((BinaryObjectDataCell) row.getCell(0)).openInputStream().readAllBytes());
        System.out.println(file + ": status " + ((IntCell) row.getCell(1)).getIntValue());
    }
}
