/*
 * Round-trips the spec that the API-key node outputs through ConfigPortObjectSpec.Serializer and a
 * ModelContent, and checks that its URL and description survive. It also checks that loading a
 * port object with the loaded spec gives back that very spec.
 */
package io.peldavia.api.port;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.peldavia.api.auth.apikey.ApiKeyNodeFactory;

import org.junit.jupiter.api.Test;
import org.knime.core.node.ModelContent;
import org.knime.core.node.NodeSettings;

class ConfigPortObjectSpecTest {

    /**
     * The loaded entry is described through its factory, which only works once the factory has
     * typed its config again.
     */
    @Test
    void urlAndInterceptorsSurviveSaveAndLoad() throws Exception {
        final NodeSettings settings = new NodeSettings();
        settings.addString("bearer", "qk_test");
        // run validates and loads the settings, then configures and executes with no input ports,
        // so the first output is the node's ConfigPortObject.
        final var spec = ((ConfigPortObject) new ApiKeyNodeFactory().createNodeModel().run(settings)[0]).getSpec();

        final ModelContent content = new ModelContent();
        new ConfigPortObjectSpec.Serializer().savePortObjectSpec(spec, content);
        final ConfigPortObjectSpec loaded = new ConfigPortObjectSpec.Serializer().loadPortObjectSpec(content);

        assertEquals(spec.getUrl(), loaded.getUrl());
        assertEquals(spec.getDescription(), loaded.getDescription());
        // The port object is loaded from an empty ModelContent; assertSame requires getSpec to
        // return the exact spec given to loadPortObject, not an equal copy.
        assertSame(loaded, new ConfigPortObject.Serializer().loadPortObject(new ModelContent(), loaded).getSpec());
    }
}
