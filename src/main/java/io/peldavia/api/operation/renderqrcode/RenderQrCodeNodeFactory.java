/*
 * Declares the KNIME node that sends one GET request for a QR code image. The generic
 * HttpRequestNodeModel does the configure and execute work, driven by the request that
 * RenderQrCodeNodeParameters builds. Configuration, including the auth interceptor, comes in on
 * the input port and leaves unchanged on the output port for chaining. The response is written to
 * a table shaped by the chosen result format.
 */
package io.peldavia.api.operation.renderqrcode;

import io.peldavia.api.HttpRequestNodeModel;
import io.peldavia.api.port.ConfigPortObject;

import org.knime.core.node.NodeFactory;
import org.knime.node.DefaultNode;
import org.knime.node.DefaultNodeFactory;

@SuppressWarnings("restriction")
public final class RenderQrCodeNodeFactory extends DefaultNodeFactory {
    /**
     * Built once and shared by all instances; the port order here is input config, then result
     * table, then config passthrough.
     */
    private static final DefaultNode NODE = DefaultNode.create()
        .name("Render QR Code")
        .icon("../../node.png")
        .shortDescription("Render a QR code (simple)\n")
        .fullDescription("""
                Render a QR code from a content string and an optional preset. The content is encoded exactly as given. Returns the image directly. For full designs (palettes, gradients, logos), use POST /v1/qr. Requires an API key: Authorization: Bearer qk_live_….
                """)
        .sinceVersion(5, 12, 0)
        .ports(ports -> ports
                .addInputPort("Configuration Input", "Configuration data.", ConfigPortObject.TYPE)
                .addOutputTable("Result", "Result of the request depending on the selected <b>Result Format</b>.")
                .addOutputPort("Configuration Output", "Configuration data (this is the same as the input port; it is provided as passthrough for sequentially chaining nodes to declutter your workflow connections).", ConfigPortObject.TYPE)
            )
        .model(model -> model
                .parametersClass(RenderQrCodeNodeParameters.class)
                .configure(HttpRequestNodeModel::configure)
                .execute(HttpRequestNodeModel::execute)
            )
        .nodeType(NodeFactory.NodeType.Other)
        .keywords("renderQrCode", "GET /v1/qr")
    ;

    public RenderQrCodeNodeFactory() {
        super(NODE);
    }
}
