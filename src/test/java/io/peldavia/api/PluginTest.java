/*
 * Checks that the plug-in's descriptors name classes that load, and that the configuration port's
 * views hide the token. The first test reads plugin.xml and the manifest beside it and
 * instantiates every class they name. The second starts the Activator, builds a configuration with
 * the API Key node and renders both port views.
 */
package io.peldavia.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.peldavia.api.auth.apikey.ApiKeyNodeFactory;
import io.peldavia.api.port.ConfigPortObject;
import io.peldavia.api.port.ConfigPortObjectSpec;

import java.net.URL;
import java.util.List;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.knime.core.node.NodeSettings;
import org.knime.core.node.port.PortObject;
import org.knime.core.webui.node.port.PortViewManager;
import org.knime.node.DefaultNodeFactory;
import org.osgi.framework.BundleActivator;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class PluginTest {

    @Test
    void pluginXmlAndManifestNameClassesThatLoad() throws Exception {
        // Loaded from the class-path root, where the plug-in's plugin.xml is expected.
        final var plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(getClass().getResourceAsStream("/plugin.xml"));
        final NodeList nodes = plugin.getElementsByTagName("node");
        // Exactly three node entries; each factory needs a public no-argument constructor and a
        // non-null icon.
        assertEquals(3, nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) {
            final String factory = ((Element) nodes.item(i)).getAttribute("factory-class");
            assertNotNull(((DefaultNodeFactory) Class.forName(factory).getConstructor().newInstance()).getIcon(), factory);
        }
        final Element portType = (Element) plugin.getElementsByTagName("portType").item(0);
        // Each of the four port-type attributes must name a class with a public no-argument
        // constructor, or newInstance throws and the test fails.
        for (final String attribute : List.of("objectClass", "objectSerializer", "specClass", "specSerializer")) {
            Class.forName(portType.getAttribute(attribute)).getConstructor().newInstance();
        }

        // The plug-in's own manifest lies beside its plugin.xml; other jars on the class path have theirs.
        final Manifest manifest = new Manifest(new URL(getClass().getResource("/plugin.xml"), "META-INF/MANIFEST.MF").openStream());
        // The Bundle-Activator entry must name a class that implements BundleActivator.
        assertTrue(Class.forName(manifest.getMainAttributes().getValue("Bundle-Activator")).getConstructor()
                .newInstance() instanceof BundleActivator);
    }

    @Test
    void portViewsShowTheUrlAndTheMaskButNeverTheToken() throws Exception {
        // Registers the port views that getPortViews reads below.
        new Activator().start(null);
        final NodeSettings settings = new NodeSettings();
        settings.addString("bearer", "qk_secret");
        final PortObject config = new ApiKeyNodeFactory().createNodeModel().run(settings)[0];

        final PortViewManager.PortViews views = PortViewManager.getPortViews(ConfigPortObject.class);
        // The spec is shown with a configured view and the port object with an executed one, and
        // both pages must pass the same checks.
        for (final Object viewed : List.of(config.getSpec(), config)) {
            final int index = (viewed == config ? views.executedIndices() : views.configuredIndices()).get(0);
            final String page = views.viewDescriptors().get(index).viewFactory().createPortView(viewed).getPage().getContent();
            assertTrue(page.contains("<td>URL</td><td>" + ConfigPortObjectSpec.DEFAULT_SERVER_URL + "</td>"), page);
            // The masked row has seventeen asterisks for a nine-character token, so not even the
            // token's length shows.
            assertTrue(page.contains("<td>Bearer Token</td><td>*****************</td>"), page);
            assertFalse(page.contains("qk_secret"), page);
        }

        // A URL from a shared workflow shows as text, not as markup.
        final String page = views.viewDescriptors().get(views.configuredIndices().get(0)).viewFactory()
                .createPortView(new ConfigPortObjectSpec("http://host/<b>x</b>")).getPage().getContent();
        // Angle brackets in the URL must come out as the &lt; and &gt; entities.
        assertTrue(page.contains("<td>http://host/&lt;b&gt;x&lt;/b&gt;</td>"), page);
    }
}
