/*
 * Registers the views KNIME shows for the configuration port and renders them as a static HTML
 * table built from the spec's description entries. Both registered views produce the same page;
 * the object view uses its object's spec. No data services are provided, so the page receives
 * nothing beyond its HTML.
 */
package io.peldavia.api.port;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import org.knime.core.webui.data.InitialDataService;
import org.knime.core.webui.data.RpcDataService;
import org.knime.core.webui.node.port.PortSpecViewFactory;
import org.knime.core.webui.node.port.PortView;
import org.knime.core.webui.node.port.PortViewFactory;
import org.knime.core.webui.node.port.PortViewManager;
import org.knime.core.webui.page.Page;

public final class ConfigPortViewerFactory {

    public static void register() {

        final PortSpecViewFactory<ConfigPortObjectSpec> portSpecViewFactory = //
                ConfigPortViewerFactory::createPortSpecView;

        final PortViewFactory<ConfigPortObject> portViewFactory = //
                (portObject) -> createPortSpecView(portObject.getSpec());

        // The two index lists point into the descriptor list: index 0 serves as the view for the
        // port spec, index 1 for the executed port object.
        PortViewManager.registerPortViews(//
                ConfigPortObject.class, //
                List.of(new PortViewManager.PortViewDescriptor("Config", portSpecViewFactory), //
                        new PortViewManager.PortViewDescriptor("Config", portViewFactory)), //
                List.of(0), //
                List.of(1) //
        );

    }

    private static String createHtmlPage(final ConfigPortObjectSpec pos) {
        final StringBuilder sb = new StringBuilder();

        // (embedded) stylesheet
        sb.append("<html><head><style>");
        // The stylesheet is inlined from the classpath resource table.css; a read failure is
        // ignored and leaves the style block empty.
        try (final var in = ConfigPortViewerFactory.class.getClassLoader().getResourceAsStream("table.css")) {
            sb.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // ignore
        }
        sb.append("</style></head><body>");

        // headline
        sb.append("<h4>PeldaVia QR Code Nodes Configuration</h4>");

        // table w/ content
        sb.append("<table>");
        sb.append("<tr><th>Property</th><th>Value</th></tr>");
        // One table row per description entry, keys and values escaped so that they show as text.
        for (final var d : pos.getDescription()) {
            sb.append("<tr><td>") //
                    .append(escapeHtml(d.key())).append("</td><td>") //
                    .append(escapeHtml(d.value())) //
                    .append("</td></tr>");
        }
        sb.append("</table></body></html>");

        return sb.toString();
    }

    /**
     * URL and interceptor entries may come from a shared workflow, so they must not be read as markup.
     */
    private static String escapeHtml(final String text) {
        // The ampersand is replaced first so that entities produced by the later replacements are
        // not escaped again: a value a<b becomes a&lt;b, not a&amp;lt;b.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") //
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static PortView createPortSpecView(final ConfigPortObjectSpec pos) {
        return new PortView() {

            @Override
            public Page getPage() {
                // The page content comes from createHtmlPage for the captured spec and is served
                // under the relative path index.html.
                return Page.create() //
                        .fromString(() -> createHtmlPage(pos)) //
                        .relativePath("index.html");
            }

            @Override
            public Optional<InitialDataService<?>> createInitialDataService() {
                return Optional.empty();
            }

            @Override
            public Optional<RpcDataService> createRpcDataService() {
                return Optional.empty();
            }

        };
    }

    private ConfigPortViewerFactory() {
    }
}
