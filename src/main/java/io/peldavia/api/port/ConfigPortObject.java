/*
 * Carries the API server configuration between nodes as a KNIME port object whose whole content is
 * its ConfigPortObjectSpec. Saving writes nothing and loading only keeps the spec handed in, so
 * the spec's own serialization is what stores the URL and interceptors. The summary shown for the
 * port is the spec's URL.
 */
package io.peldavia.api.port;

import org.knime.core.node.CanceledExecutionException;
import org.knime.core.node.ExecutionMonitor;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.ModelContentRO;
import org.knime.core.node.ModelContentWO;
import org.knime.core.node.port.AbstractSimplePortObject;
import org.knime.core.node.port.PortObjectSpec;
import org.knime.core.node.port.PortType;
import org.knime.core.node.port.PortTypeRegistry;

public final class ConfigPortObject extends AbstractSimplePortObject {
	/**
	 * TYPE_OPTIONAL is the same port type marked optional, for nodes whose configuration input may
	 * be left unconnected.
	 */
	public static final PortType TYPE = PortTypeRegistry.getInstance().getPortType(ConfigPortObject.class);
	public static final PortType TYPE_OPTIONAL = PortTypeRegistry.getInstance().getPortType(ConfigPortObject.class, true);

	private ConfigPortObjectSpec spec;

	public static class Serializer extends AbstractSimplePortObjectSerializer<ConfigPortObject> {
	}

	/**
	 * The no-argument constructor leaves spec unset; load fills it in.
	 */
	public ConfigPortObject() {
	}

	public ConfigPortObject(final ConfigPortObjectSpec spec) {
		this.spec = spec;
	}

	public String getSummary() {
		return this.spec.getUrl();
	}

	@Override
	public ConfigPortObjectSpec getSpec() {
		return this.spec;
	}

	@Override
	protected void save(final ModelContentWO model, final ExecutionMonitor exec) throws CanceledExecutionException {
	}

	@Override
	protected void load(final ModelContentRO model, final PortObjectSpec spec, final ExecutionMonitor exec//
	) throws InvalidSettingsException, CanceledExecutionException {
		this.spec = (ConfigPortObjectSpec) spec;
	}

}
