/*
 * Carries a list of converted documents as an output part, keeping the list as given without
 * copying it.
 */
package t3.utils.intellishell;

import java.util.List;

import t3.eldanex.shell.ShellOutput;
import app.utils.TextUtils;

public class StaticDocumentPart extends OutputPart {

    private final List<?> documents;

    /**
     * Derives the title by pluralizing "Document" by the list size. ShellOutputParser uses this
     * for each run of documents and starts a new list after each part.
     */
    public StaticDocumentPart(List<?> documents, Command command, boolean enabled, ShellOutput shellOutput) {
        super(TextUtils.pluralize("Document", documents.size()), command, enabled, shellOutput);
        this.documents = documents;
    }

    /**
     * Takes an explicit title. The driver aggregate path uses "Aggregate" here for explain
     * results.
     */
    public StaticDocumentPart(List<?> documents, String title, Command command, boolean enabled, ShellOutput shellOutput) {
        super(title, command, enabled, shellOutput);
        this.documents = documents;
    }

    public List<?> getDocuments() {
        return documents;
    }

    @Override
    public String toString() {
        return "IntelliShellStaticDocumentCollection{" +
                "documents=" + documents +
                "} " + super.toString();
    }
}
