package io.peldavia.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.peldavia.api.port.ConfigPortObjectSpec;

import java.util.List;
import java.util.ServiceLoader;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Turns the interceptor entries of a configuration port into OkHttp interceptors. Factories are
 * registered in META-INF/services and found by identifier, so an entry written by one node is
 * typed again by its own factory when it is loaded or applied.
 */
public abstract class InterceptorFactory<T> {
    private final String identifier;
    private final Class<T> configClass;

    protected InterceptorFactory(final String identifier, final Class<T> configClass) {
        this.identifier = identifier;
        this.configClass = configClass;
    }

    /**
     * Uses this class's loader, so the registrations of the plug-in are found whatever the thread's
     * context class loader is.
     */
    public static InterceptorFactory<?> create(final String identifier) {
        for (final InterceptorFactory<?> factory : ServiceLoader.load(InterceptorFactory.class, InterceptorFactory.class.getClassLoader())) {
            if (factory.identifier.equals(identifier)) {
                return factory;
            }
        }
        throw new IllegalArgumentException("No interceptor factory for “" + identifier + "”.");
    }

    public ConfigPortObjectSpec.InterceptorConfig parseConfig(final JsonElement config) {
        return new ConfigPortObjectSpec.InterceptorConfig(identifier, new Gson().fromJson(config, configClass));
    }

    public Interceptor createInterceptorCast(final Object config) {
        return createInterceptor(configClass.cast(config));
    }

    public List<ConfigPortObjectSpec.Description> describeCast(final Object config) {
        return describe(configClass.cast(config));
    }

    /**
     * Lets a factory change the client beyond its interceptor; most need nothing more.
     */
    public void applyAdditionalConfig(final OkHttpClient.Builder builder) {
    }

    protected abstract Interceptor createInterceptor(T data);

    protected abstract List<ConfigPortObjectSpec.Description> describe(T data);
}
