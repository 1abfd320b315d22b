// Stand-in for KNIME (see README).
package org.knime.core.webui.node.port;

import org.knime.core.node.port.PortObjectSpec;

/** A view that needs only the spec, so it can be shown before the node has run. */
public interface PortSpecViewFactory<T extends PortObjectSpec> extends PortViewFactory<T> {
}
