// Stand-in for KNIME (see README).
package org.knime.core.webui.node.port;

public interface PortViewFactory<T> {
    PortView createPortView(T portObject);
}
