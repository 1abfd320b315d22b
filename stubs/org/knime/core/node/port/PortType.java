// Stand-in for KNIME (see README).
package org.knime.core.node.port;

public record PortType(Class<? extends PortObject> objectClass, boolean optional) {
}
