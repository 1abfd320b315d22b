// Stand-in for KNIME (see README).
package org.knime.node;

import java.net.URI;
import java.net.URL;

import org.knime.core.node.NodeFactory;
import org.knime.core.node.NodeSettings;

public abstract class DefaultNodeFactory extends NodeFactory {
    private final DefaultNode node;

    protected DefaultNodeFactory(final DefaultNode node) {
        this.node = node;
    }

    /** The icon path is relative to the factory's package. */
    public URL getIcon() {
        final String path = getClass().getPackageName().replace('.', '/') + '/' + node.icon;
        return getClass().getClassLoader().getResource(URI.create(path).normalize().getPath());
    }

    public DefaultNodeModel createNodeModel() throws ReflectiveOperationException {
        return new DefaultNodeModel(node);
    }

    public NodeDialog createNodeDialog(final NodeSettings settings) throws Exception {
        return new NodeDialog(DefaultNodeModel.load(node.parametersClass, settings));
    }
}
