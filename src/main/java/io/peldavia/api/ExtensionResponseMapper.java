package io.peldavia.api;

import java.util.List;
import java.util.ServiceLoader;

/**
 * A response mapper that another plug-in contributes for one operation, registered in its
 * META-INF/services. This plug-in contributes none.
 */
public interface ExtensionResponseMapper extends ResponseMapper {

    String operationId();

    static List<ExtensionResponseMapper> matchingOperationId(final String operationId) {
        return ServiceLoader.load(ExtensionResponseMapper.class, ExtensionResponseMapper.class.getClassLoader()).stream()
                .map(ServiceLoader.Provider::get)
                .filter(mapper -> mapper.operationId().equals(operationId))
                .toList();
    }
}
