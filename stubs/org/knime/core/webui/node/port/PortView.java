// Stand-in for KNIME (see README).
package org.knime.core.webui.node.port;

import java.util.Optional;

import org.knime.core.webui.data.InitialDataService;
import org.knime.core.webui.data.RpcDataService;
import org.knime.core.webui.page.Page;

public interface PortView {
    Page getPage();

    Optional<InitialDataService<?>> createInitialDataService();

    Optional<RpcDataService> createRpcDataService();
}
