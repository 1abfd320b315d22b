/*
 * Builds the configuration output of the API Key node from its parameters. The configure and
 * execute callbacks share createSpec. Configure publishes the spec and execute wraps the same spec
 * in a port object, so both steps carry identical interceptor configuration with the token.
 */
package io.peldavia.api.auth.apikey;

import io.peldavia.api.port.ConfigPortObject;
import io.peldavia.api.port.ConfigPortObjectSpec;

import org.knime.core.node.CanceledExecutionException;
import org.knime.core.node.KNIMEException;
import org.knime.node.DefaultModel;

@SuppressWarnings("restriction")
class ApiKeyNodeModel {
    /**
     * Runs at execution; the spec is rebuilt from the current parameters rather than reused from
     * configure.
     */
    static void execute(DefaultModel.ExecuteInput input, DefaultModel.ExecuteOutput output) throws CanceledExecutionException, KNIMEException {
        var modelParameters = (ApiKeyNodeParameters) input.getParameters();

        output.setOutData(
            new ConfigPortObject(createSpec(null, modelParameters))
        );
    }

    /**
     * Runs at configure time so downstream nodes can see the interceptor configuration before
     * execution.
     */
    static void configure(DefaultModel.ConfigureInput input, DefaultModel.ConfigureOutput output) {
        var modelParameters = (ApiKeyNodeParameters) input.getParameters();

        output.setOutSpecs(
            createSpec(null, modelParameters)
        );
    }

    private static ConfigPortObjectSpec createSpec(ConfigPortObjectSpec inSpec, ApiKeyNodeParameters modelParameters) {
        // The node has no input port, so null is always passed here and the spec starts from
        // whatever getOrDefault returns for no input.
        var spec = ConfigPortObjectSpec.getOrDefault( inSpec );

        var data = new ApiKeyInterceptorFactory.HttpAuthData();
        // Only the password part of the Credentials is used; the username is ignored, matching the
        // persistor, which stores the password alone.
        data.bearer = modelParameters.bearer.getPassword();

        // Appends one interceptor entry keyed by the factory identifier, so the downstream lookup
        // selects ApiKeyInterceptorFactory for this data.
        return spec.append(new ConfigPortObjectSpec.InterceptorConfig(ApiKeyInterceptorFactory.IDENTIFIER, data));
    }
}
