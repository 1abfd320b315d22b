/*
 * Declares a KNIME node that sends one HTTP request to render a QR code from a JSON design body
 * and returns the response as a table. The static NODE definition links the parameters class to
 * the shared HttpRequestNodeModel configure and execute handlers. The parameters class builds the
 * request and the model runs it. A configuration port comes in and goes out unchanged beside the
 * result table, so several such nodes can be chained.
 */
package io.peldavia.api.operation.renderqrcodewithdesign;

import io.peldavia.api.HttpRequestNodeModel;
import io.peldavia.api.port.ConfigPortObject;

import org.knime.core.node.NodeFactory;
import org.knime.node.DefaultNode;
import org.knime.node.DefaultNodeFactory;

public final class RenderQrCodeWithDesignNodeFactory extends DefaultNodeFactory {

    /**
     * Built once when the class loads and shared by every factory instance; the keywords repeat
     * the operation identifier and the POST path that the parameters class uses.
     */
    private static final DefaultNode NODE = //
            DefaultNode.create() //
                    .name("Render QR Code With Design") //
                    .icon("../../node.png") //
                    .shortDescription("Render a QR code (full design)\n") //
                    .fullDescription( //
                            "Render a QR code from a content string and a full QrDesignConfig. Returns the image bytes (SVG or PNG per <tt>format</tt>). Requires an API key: Authorization: Bearer qk_live_…. Despite using POST (to carry the design body), this is a safe, idempotent operation with no side effects — responses may be freely retried and cached.\n") //
                    .sinceVersion(5, 12, 0) //
                    .ports(ports -> ports //
                            .addInputPort("Configuration Input", "Configuration data.", ConfigPortObject.TYPE) //
                            .addOutputTable("Result", "Result of the request depending on the selected <b>Result Format</b>.") //
                            .addOutputPort("Configuration Output", "Configuration data (this is the same as the input port; it is provided as passthrough for sequentially chaining nodes to declutter your workflow connections).", ConfigPortObject.TYPE)) //
                    .model(model -> model //
                            .parametersClass(RenderQrCodeWithDesignNodeParameters.class) //
                            .configure(HttpRequestNodeModel::configure) //
                            .execute(HttpRequestNodeModel::execute)) //
                    .nodeType(NodeFactory.NodeType.Other) //
                    .keywords("renderQrCodeWithDesign", "POST /v1/qr");

    public RenderQrCodeWithDesignNodeFactory() {
        super(NODE);
    }

}
