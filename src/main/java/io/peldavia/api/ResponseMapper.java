package io.peldavia.api;

import java.io.IOException;

import okhttp3.Response;

import org.knime.core.data.DataTableSpec;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.ExecutionContext;

/**
 * Maps an HTTP response to the result table of a request node; one entry of "Result Format".
 */
public interface ResponseMapper {

    /**
     * Stored in the node settings and shown as the choice.
     */
    String identifier();

    /**
     * The mapper with the lowest priority is a node's default.
     */
    int priority();

    /**
     * Known before the request is sent, so that downstream nodes can be configured.
     */
    DataTableSpec getTableSpec();

    BufferedDataTable map(Response response, ExecutionContext exec) throws IOException;
}
