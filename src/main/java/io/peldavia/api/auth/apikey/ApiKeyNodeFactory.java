/*
 * Declares the KNIME source node that has no inputs and emits one configuration port carrying the
 * bearer token. Its settings come from ApiKeyNodeParameters, and both configure and execute are
 * delegated to ApiKeyNodeModel.
 */
package io.peldavia.api.auth.apikey;

import io.peldavia.api.port.ConfigPortObject;

import org.knime.core.node.NodeFactory;
import org.knime.node.DefaultNode;
import org.knime.node.DefaultNodeFactory;

public class ApiKeyNodeFactory extends DefaultNodeFactory {
    /**
     * Built once per class load and shared by every factory instance; the builder chain fixes
     * name, documentation, ports and the model callbacks.
     */
    private static final DefaultNode NODE = DefaultNode.create()
        .name("API Key")
        .icon("../../node.png")
        .shortDescription("HTTP Auth (bearer)")
        .fullDescription("""
                Your API key, sent as a bearer token: <tt>Authorization: Bearer qk_live_…</tt>. Keys are free — call <tt>POST /v1/keys</tt>, confirm the 6-digit code from the email, and the key is shown exactly once. Keep it private: it identifies your usage, and anyone who holds it can spend your quota.
                """)
        .sinceVersion(5, 12, 0)
        .ports(ports -> ports
                .addOutputPort("Configuration Output", "Configuration data.", ConfigPortObject.TYPE)
            )
        .model(model -> model
                .parametersClass(ApiKeyNodeParameters.class)
                .configure(ApiKeyNodeModel::configure)
                .execute(ApiKeyNodeModel::execute)
            )
        .nodeType(NodeFactory.NodeType.Source)
    ;

    public ApiKeyNodeFactory() {
        super(NODE);
    }
}
