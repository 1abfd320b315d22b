/*
 * Describes how to reach the API: a server URL plus an ordered list of interceptor configurations,
 * each naming an InterceptorFactory by identifier. append returns a new spec instead of changing
 * this one, so specs passed along ports stay as they were. addInterceptors turns the spec into an
 * OkHttp client setup with fixed timeouts, the configured interceptors in list order and a final
 * User-Agent interceptor. save and load store the URL and each interceptor as a JSON string, and
 * fromJson turns that string back into an InterceptorConfig through the named factory.
 */
package io.peldavia.api.port;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.peldavia.api.InterceptorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.ModelContentRO;
import org.knime.core.node.ModelContentWO;
import org.knime.core.node.NodeLogger;
import org.knime.core.node.port.AbstractSimplePortObjectSpec;

/**
 * Defines the API server configuration.
 */
public class ConfigPortObjectSpec extends AbstractSimplePortObjectSpec {

    public static record Description(String key, String value) {
    }

    public static class InterceptorConfig {
        private final String identifier;
        private final Object config;

        /**
         * Reads the identifier and config keys that toJson writes from the two field names, and
         * lets the factory for that identifier turn the raw config element into its own config
         * object.
         */
        public static InterceptorConfig fromJson(final String json) {
            // parse json into an interceptor identifier and the config
            final var gson = new Gson();
            final var jsonObject = gson.fromJson(json, JsonObject.class);
            final String identifier = jsonObject.get("identifier").getAsString();
            final InterceptorFactory<?> interceptorFactory = InterceptorFactory.create(identifier);
            // delegate to the factory to parse the config
            return interceptorFactory.parseConfig(jsonObject.get("config"));
        }

        public InterceptorConfig(final String identifier, final Object config) {
            this.identifier = identifier;
            this.config = config;
        }

        /**
         * A new factory is created from the identifier on each call; besides adding the
         * interceptor, the factory may apply further settings to the builder.
         */
        private void applyToBuilder(final OkHttpClient.Builder builder) {
            final InterceptorFactory<?> factory = InterceptorFactory.create(this.identifier);
            builder.addInterceptor(factory.createInterceptorCast(this.config));
            factory.applyAdditionalConfig(builder);
        }

        public String toJson() {
            final Gson gson = new Gson();
            // Gson writes the identifier and config fields, giving an object with exactly the keys
            // identifier and config that fromJson reads back.
            return gson.toJson(this);
        }

        private List<Description> getDescription() {
            return InterceptorFactory.create(identifier).describeCast(config);
        }

    }

    public static class Serializer extends AbstractSimplePortObjectSpecSerializer<ConfigPortObjectSpec> {
    }

    private static final NodeLogger LOGGER = NodeLogger.getLogger(ConfigPortObjectSpec.class);

    /**
     * The system property io.peldavia.api.url points the nodes at another server, such as a test
     * server on this machine.
     */
    public static final String DEFAULT_SERVER_URL = System.getProperty("io.peldavia.api.url", "https://api.peldavia.io");

    public static final int DEFAULT_NETWORK_TIMEOUT = 10;

    /**
     * Declared after DEFAULT_SERVER_URL, so that URL is already set when this instance is built.
     */
    public static final ConfigPortObjectSpec DEFAULT = new ConfigPortObjectSpec();

    private static final String USER_AGENT = "io.peldavia.api/1.0.0";

    private String url;

    private List<InterceptorConfig> interceptors = new ArrayList<>();

    public ConfigPortObjectSpec() {
        this(DEFAULT_SERVER_URL);
    }

    private ConfigPortObjectSpec(final String url, final List<InterceptorConfig> interceptors) {
        this.url = url;
        this.interceptors = interceptors;
    }

    /**
     * @param url Server URL.
     */
    public ConfigPortObjectSpec(final String url) {
        // The empty list is immutable, which is why append copies into a new ArrayList rather than
        // adding in place.
        this(url, Collections.emptyList());
    }

    public static ConfigPortObjectSpec getOrDefault(final ConfigPortObjectSpec specOrNull) {
        // Builds a fresh default spec on null rather than handing out the shared DEFAULT instance.
        return Optional.ofNullable(specOrNull).orElseGet(() -> new ConfigPortObjectSpec());
    }

    public ConfigPortObjectSpec append(final InterceptorConfig config) {
        final List<InterceptorConfig> newInterceptors = new ArrayList<>(this.interceptors);
        newInterceptors.add(config);
        return new ConfigPortObjectSpec(this.url, newInterceptors);
    }

    public String getUrl() {
        return this.url;
    }

    public boolean hasInterceptor(final String identifier) {
        // Matches by exact identifier string.
        return this.interceptors.stream().anyMatch(i -> i.identifier.equals(identifier));
    }

    public OkHttpClient.Builder addInterceptors(final OkHttpClient.Builder builder) {
        // Connect, read and write timeouts are each 10 seconds.
        builder
                .connectTimeout(DEFAULT_NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_NETWORK_TIMEOUT, TimeUnit.SECONDS);

        // add interceptors
        for (final InterceptorConfig config : this.interceptors) {
            LOGGER.debugWithFormat("Adding interceptor %s", config.identifier);
            config.applyToBuilder(builder);
        }

        // add user-agent header
        builder.addInterceptor(chain -> {
            // This interceptor is added after the configured ones, so in OkHttp's application
            // chain it runs last and its User-Agent header replaces any value set earlier.
            final Request originalRequest = chain.request();
            final Request requestWithUserAgent = originalRequest.newBuilder()
                    .header("User-Agent", USER_AGENT)
                    .build();
            return chain.proceed(requestWithUserAgent);
        });

        return builder;
    }

    @Override
    protected void save(final ModelContentWO model) {
        model.addString("url", this.url);
        model.addStringArray("interceptors", this.interceptors.stream().map(InterceptorConfig::toJson).toArray(String[]::new));
    }

    @Override
    protected void load(final ModelContentRO model) throws InvalidSettingsException {
        this.url = model.getString("url");
        // Each stored string is parsed with fromJson, so the list keeps the order it had when
        // saved.
        this.interceptors = Arrays.stream(model.getStringArray("interceptors"))
                .map(InterceptorConfig::fromJson)
                .collect(Collectors.toList());
    }

    List<Description> getDescription() {
        final var description = new ArrayList<Description>();
        // The URL always comes first, followed by each interceptor's entries in list order; the
        // port view shows them as table rows.
        description.add(new Description("URL", this.url));

        for (final InterceptorConfig interceptor : this.interceptors) {
            description.addAll(interceptor.getDescription());
        }

        return description;
    }
}
