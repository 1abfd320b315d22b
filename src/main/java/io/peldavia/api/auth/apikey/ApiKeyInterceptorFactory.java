/*
 * Supplies the interceptor that adds a bearer token to every outgoing HTTP request, looked up
 * under the "apiKey" identifier. The superclass is given the identifier and the HttpAuthData
 * class. It then turns stored auth data into an OkHttp interceptor through createInterceptor, and
 * into display rows through describe. The token reaches this class only through HttpAuthData,
 * which the API Key node's model fills in.
 */
package io.peldavia.api.auth.apikey;

import io.peldavia.api.InterceptorFactory;
import io.peldavia.api.port.ConfigPortObjectSpec;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiKeyInterceptorFactory extends InterceptorFactory<ApiKeyInterceptorFactory.HttpAuthData> {
    /**
     * Key under which ApiKeyNodeModel records its HttpAuthData in the configuration spec; the two
     * sides must use the same string for the data to be matched to this factory.
     */
    public static final String IDENTIFIER = "apiKey";

    public ApiKeyInterceptorFactory() {
        super(IDENTIFIER, HttpAuthData.class);
    }

    @Override
    protected Interceptor createInterceptor(HttpAuthData data) {
        // Each request passing through the chain is rebuilt with the header and then forwarded, so
        // every call made with this interceptor carries the token from the captured data.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // OkHttp's header() replaces any existing Authorization value rather than adding a
                // second one; a token "abc" yields "Authorization: Bearer abc".
                Request authRequest = originalRequest.newBuilder()
                    .header("Authorization", "Bearer " + data.bearer)
                    .build();
                return chain.proceed(authRequest);
            }
        };
    }

    @Override
    protected List<ConfigPortObjectSpec.Description> describe(HttpAuthData data) {
        // The description row shows a fixed mask instead of the token, so the secret never reaches
        // the displayed configuration summary.
        return List.of(new ConfigPortObjectSpec.Description("Bearer Token", "*****************"));
    }

    /**
     * Carries the token from the node parameters to the interceptor; the field is package-private
     * so ApiKeyNodeModel can set it directly.
     */
    public static final class HttpAuthData {
        String bearer;
    }
}
