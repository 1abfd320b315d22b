// Stand-in for KNIME (see README).
package org.knime.core.webui.page;

import java.util.function.Supplier;

/** A page whose content is produced on each request. */
public final class Page {
    private Supplier<String> content;
    private String relativePath;

    public static Page create() {
        return new Page();
    }

    public Page fromString(final Supplier<String> content) {
        this.content = content;
        return this;
    }

    public Page relativePath(final String relativePath) {
        this.relativePath = relativePath;
        return this;
    }

    public String getContent() {
        return content.get();
    }
}
