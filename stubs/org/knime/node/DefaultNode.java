// Stand-in for KNIME (see README).
package org.knime.node;

import java.util.function.UnaryOperator;

import org.knime.core.node.NodeFactory;
import org.knime.core.node.port.PortType;
import org.knime.node.parameters.NodeParameters;

/**
 * The definition of a node. The stand-in shows no node repository or description, so it keeps only
 * what it runs: the icon, the parameters class and the configure and execute functions.
 */
public final class DefaultNode {
    String icon;
    Class<? extends NodeParameters> parametersClass;
    DefaultModel.Configure configure;
    DefaultModel.Execute execute;

    public static DefaultNode create() {
        return new DefaultNode();
    }

    public DefaultNode name(final String name) {
        return this;
    }

    public DefaultNode icon(final String icon) {
        this.icon = icon;
        return this;
    }

    public DefaultNode shortDescription(final String text) {
        return this;
    }

    public DefaultNode fullDescription(final String text) {
        return this;
    }

    public DefaultNode sinceVersion(final int major, final int minor, final int bugfix) {
        return this;
    }

    public DefaultNode nodeType(final NodeFactory.NodeType type) {
        return this;
    }

    public DefaultNode keywords(final String... keywords) {
        return this;
    }

    public DefaultNode ports(final UnaryOperator<DefaultNode> ports) {
        return ports.apply(this);
    }

    public DefaultNode addInputPort(final String name, final String description, final PortType type) {
        return this;
    }

    public DefaultNode addOutputTable(final String name, final String description) {
        return this;
    }

    public DefaultNode addOutputPort(final String name, final String description, final PortType type) {
        return this;
    }

    public DefaultNode model(final UnaryOperator<DefaultNode> model) {
        return model.apply(this);
    }

    public DefaultNode parametersClass(final Class<? extends NodeParameters> parametersClass) {
        this.parametersClass = parametersClass;
        return this;
    }

    public DefaultNode configure(final DefaultModel.Configure configure) {
        this.configure = configure;
        return this;
    }

    public DefaultNode execute(final DefaultModel.Execute execute) {
        this.execute = execute;
        return this;
    }
}
