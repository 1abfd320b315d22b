// Stand-in for KNIME (see README).
package org.knime.core.data.blob;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataType;

public final class BinaryObjectDataCell extends DataCell {
    public static final DataType TYPE = DataType.getType(BinaryObjectDataCell.class);

    private final byte[] bytes;

    BinaryObjectDataCell(final byte[] bytes) {
        this.bytes = bytes;
    }

    public InputStream openInputStream() {
        // Declares no IOException, unlike KNIME's openInputStream.
        return new ByteArrayInputStream(bytes);
    }
}
