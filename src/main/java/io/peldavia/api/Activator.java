package io.peldavia.api;

import io.peldavia.api.port.ConfigPortViewerFactory;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registers the configuration port's views when the plug-in starts; nothing else does.
 */
public final class Activator implements BundleActivator {

    @Override
    public void start(final BundleContext context) {
        ConfigPortViewerFactory.register();
    }

    @Override
    public void stop(final BundleContext context) {
    }
}
