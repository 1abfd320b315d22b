// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.core.webui.node.port;

public interface PortViewFactory<T> {
    PortView createPortView(T portObject);
}
