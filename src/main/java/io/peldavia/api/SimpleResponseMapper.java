package io.peldavia.api;

import java.io.IOException;

import okhttp3.Response;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.DataType;
import org.knime.core.data.blob.BinaryObjectCellFactory;
import org.knime.core.data.blob.BinaryObjectDataCell;
import org.knime.core.data.def.DefaultRow;
import org.knime.core.data.def.IntCell;
import org.knime.core.node.BufferedDataContainer;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.ExecutionContext;

/**
 * "Raw Response": one row with the HTTP status and, when built with the body, the response bytes as
 * a binary object. Every request node offers it, whatever the operation returns.
 */
public final class SimpleResponseMapper implements ResponseMapper {
    private final boolean withBody;

    private SimpleResponseMapper(final boolean withBody) {
        this.withBody = withBody;
    }

    @Override
    public String identifier() {
        return "Raw Response";
    }

    @Override
    public int priority() {
        return 0;
    }

    @Override
    public DataTableSpec getTableSpec() {
        return withBody
                ? new DataTableSpec(new String[] { "body", "status" }, new DataType[] { BinaryObjectDataCell.TYPE, IntCell.TYPE })
                : new DataTableSpec(new String[] { "status" }, new DataType[] { IntCell.TYPE });
    }

    /**
     * Any status, an error status too, is a result row; the body is read whole.
     */
    @Override
    public BufferedDataTable map(final Response response, final ExecutionContext exec) throws IOException {
        final DataCell status = new IntCell(response.code());
        final DataCell[] cells = withBody
                ? new DataCell[] { new BinaryObjectCellFactory(exec).create(response.body().bytes()), status }
                : new DataCell[] { status };
        final BufferedDataContainer container = exec.createDataContainer(getTableSpec());
        container.addRowToTable(new DefaultRow("Row0", cells));
        container.close();
        return container.getTable();
    }

    public static final class Builder {
        private boolean withBody;

        public Builder withBody() {
            this.withBody = true;
            return this;
        }

        public SimpleResponseMapper build() {
            return new SimpleResponseMapper(withBody);
        }
    }
}
