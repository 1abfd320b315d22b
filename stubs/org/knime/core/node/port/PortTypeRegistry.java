// Stand-in for KNIME (see README).
package org.knime.core.node.port;

public final class PortTypeRegistry {
    private static final PortTypeRegistry INSTANCE = new PortTypeRegistry();

    public static PortTypeRegistry getInstance() {
        return INSTANCE;
    }

    public PortType getPortType(final Class<? extends PortObject> objectClass) {
        return getPortType(objectClass, false);
    }

    public PortType getPortType(final Class<? extends PortObject> objectClass, final boolean optional) {
        // New record each call; KNIME returns a cached instance.
        return new PortType(objectClass, optional);
    }
}
