package io.peldavia.api;

import io.peldavia.api.HttpRequestNodeParameters.BodyType;
import io.peldavia.api.HttpRequestNodeParameters.HttpRequestParams;
import io.peldavia.api.port.ConfigPortObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.knime.core.node.CanceledExecutionException;
import org.knime.core.node.KNIMEException;
import org.knime.node.DefaultModel;

/**
 * Configure and execute of every request node: the node's parameters describe the request, the
 * configuration input says where it goes and how it is authenticated.
 */
public final class HttpRequestNodeModel {

    private static final MediaType JSON = MediaType.get("application/json");

    /**
     * Output 0 is the table of the picked mapper, output 1 passes the configuration on.
     */
    public static void configure(final DefaultModel.ConfigureInput input, final DefaultModel.ConfigureOutput output) {
        final HttpRequestParams params = ((HttpRequestNodeParameters) input.getParameters()).getRequestParams();
        output.setOutSpecs(params.responseMapper().getTableSpec(), input.getInSpec(0));
    }

    /**
     * Any HTTP status is a result; only a request that gets no response fails the node.
     */
    public static void execute(final DefaultModel.ExecuteInput input, final DefaultModel.ExecuteOutput output)
            throws CanceledExecutionException, KNIMEException {
        final HttpRequestParams params = ((HttpRequestNodeParameters) input.getParameters()).getRequestParams();
        final ConfigPortObject config = (ConfigPortObject) input.getInPortObject(0);
        final OkHttpClient client = config.getSpec().addInterceptors(new OkHttpClient.Builder()).build();

        final HttpUrl.Builder url = HttpUrl.get(config.getSpec().getUrl() + params.path()).newBuilder();
        for (final HttpRequestNodeParameters.Param param : params.params()) {
            url.addQueryParameter(param.name(), String.valueOf(param.value()));
        }
        final RequestBody body = params.bodyType() == BodyType.JSON ? RequestBody.create(params.jsonBody(), JSON) : null;
        final Request request = new Request.Builder()
                .url(url.build())
                .header("Accept", params.responseType())
                .method(params.method(), body)
                .build();

        try (final Response response = client.newCall(request).execute()) {
            output.setOutData(params.responseMapper().map(response, input.getExecutionContext()), config);
        } catch (final IOException e) {
            throw new KNIMEException(e.getMessage(), e);
        }
    }

    private HttpRequestNodeModel() {
    }
}
