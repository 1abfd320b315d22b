package io.peldavia.api;

import java.util.ArrayList;
import java.util.List;

import org.knime.node.parameters.NodeParameters;

/**
 * Parameters of a node that sends one request of the API: they describe the request, and the
 * shared HttpRequestNodeModel sends it.
 */
public interface HttpRequestNodeParameters extends NodeParameters {

    HttpRequestParams getRequestParams();

    enum ParamType {
        QUERY
    }

    enum BodyType {
        NONE, JSON
    }

    /**
     * The value is sent as its string form, so numbers need no conversion by the caller.
     */
    record Param(ParamType type, String name, Object value) {
    }

    record HttpRequestParams(String method, String path, List<Param> params, BodyType bodyType, String jsonBody,
            String responseType, ResponseMapper responseMapper) {

        public static final class Builder {
            private String method;
            private String path;
            private final List<Param> params = new ArrayList<>();
            private BodyType bodyType;
            private String jsonBody;
            private String responseType;
            private ResponseMapper responseMapper;

            public void setMethod(final String method) {
                this.method = method;
            }

            public void setPath(final String path) {
                this.path = path;
            }

            public void addParam(final Param param) {
                this.params.add(param);
            }

            public void setBodyType(final BodyType bodyType) {
                this.bodyType = bodyType;
            }

            public void setJsonBody(final String jsonBody) {
                this.jsonBody = jsonBody;
            }

            public void setResponseType(final String responseType) {
                this.responseType = responseType;
            }

            /**
             * Picks the mapper whose identifier is the stored Result Format.
             */
            public void pickResponseMapper(final List<ResponseMapper> mappers, final String identifier) {
                this.responseMapper = mappers.stream()
                        .filter(mapper -> mapper.identifier().equals(identifier))
                        .findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("Unknown result format “" + identifier + "”."));
            }

            public HttpRequestParams build() {
                return new HttpRequestParams(method, path, List.copyOf(params), bodyType, jsonBody, responseType, responseMapper);
            }
        }
    }
}
