// Stand-in for KNIME (see README).
package org.knime.node.parameters.widget.text;

public @interface CodeEditorWidget {
    CodeEditorWidgetLanguage language();

    int minRows();

    int maxRows();
}
