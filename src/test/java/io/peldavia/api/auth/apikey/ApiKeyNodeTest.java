/*
 * Checks the node that ApiKeyNodeFactory builds, with settings that hold only a bearer token. Both
 * configure and execute must give a spec with the default server URL and the API-key interceptor.
 * Saving must write only the bearer, and loading settings that lack it must still succeed and
 * leave an empty token.
 */
package io.peldavia.api.auth.apikey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.peldavia.api.port.ConfigPortObject;
import io.peldavia.api.port.ConfigPortObjectSpec;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.knime.core.node.NodeSettings;
import org.knime.node.DefaultNodeModel;

class ApiKeyNodeTest {

    @Test
    void configureAndExecuteGiveTheDefaultUrlAndTheApiKeyEntry() throws Exception {
        final NodeSettings settings = new NodeSettings();
        settings.addString("bearer", "qk_test");
        final DefaultNodeModel model = new ApiKeyNodeFactory().createNodeModel();
        model.loadValidatedSettingsFrom(settings);

        // configure and execute run with no inputs, and each result's first output is taken. The
        // loop then holds the spec from configure and the spec inside the executed port object to
        // the same URL and interceptor.
        final var configured = (ConfigPortObjectSpec) model.configure()[0];
        final var executed = ((ConfigPortObject) model.execute()[0]).getSpec();
        for (final ConfigPortObjectSpec spec : List.of(configured, executed)) {
            assertEquals(ConfigPortObjectSpec.DEFAULT_SERVER_URL, spec.getUrl());
            assertTrue(spec.hasInterceptor(ApiKeyInterceptorFactory.IDENTIFIER));
        }
    }

    @Test
    void onlyTheBearerIsSavedAndSettingsWithoutItLoadAnEmptyToken() throws Exception {
        final NodeSettings settings = new NodeSettings();
        settings.addString("bearer", "qk_test");
        final DefaultNodeModel model = new ApiKeyNodeFactory().createNodeModel();
        model.loadValidatedSettingsFrom(settings);
        final NodeSettings saved = new NodeSettings();
        model.saveSettingsTo(saved);
        // The whole values map is compared, so any extra key that saveSettingsTo writes fails the
        // test.
        assertEquals(Map.of("bearer", "qk_test"), saved.values);

        // These settings contain no bearer key, yet loading must not throw.
        model.loadValidatedSettingsFrom(new NodeSettings());
        // saved is reused, so this save overwrites the earlier bearer entry and the map still
        // holds the one key.
        model.saveSettingsTo(saved);
        assertEquals(Map.of("bearer", ""), saved.values);
    }
}
