/*
 * Holds the outcome of a shell run: the raw output, a flag saying whether all commands were
 * interpreted in the shell, an ordered list of parts and optional process text. Every constructor
 * copies the given parts into its own LinkedList. getParts, however, returns that internal list,
 * so changes made through it or through addPartsAtStart are visible to every holder.
 */
package t3.utils.intellishell;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import t3.eldanex.shell.ShellOutput;

public class ShellResult {

    private final ShellOutput shellOutput;
    private final boolean allCommandsWereInterpretedInShell;
    private final List<OutputPart> parts;
    private final String processText;

    public ShellResult(ShellOutput shellOutput, boolean allCommandsWereInterpretedInShell) {
        this(shellOutput, allCommandsWereInterpretedInShell, new LinkedList<>());
    }

    public ShellResult(ShellOutput shellOutput, boolean allCommandsWereInterpretedInShell, List<OutputPart> parts) {
        // Passes a copy to the full constructor, which copies it again, and leaves processText
        // null.
        this(shellOutput, allCommandsWereInterpretedInShell, new LinkedList<>(parts), null);
    }

    public ShellResult(ShellOutput shellOutput, boolean allCommandsWereInterpretedInShell, List<OutputPart> parts, String processText) {
        this.shellOutput = shellOutput;
        this.allCommandsWereInterpretedInShell = allCommandsWereInterpretedInShell;
        this.parts = new LinkedList<>(parts);
        this.processText = processText;
    }

    public ShellOutput getShellOutput() {
        return shellOutput;
    }

    public boolean isAllCommandsWereInterpretedInShell() {
        return allCommandsWereInterpretedInShell;
    }

    public List<OutputPart> getParts() {
        return parts;
    }

    /**
     * Groups by exact runtime class, so subclasses get their own keys. For example, two
     * StaticDocumentPart objects and one ProcessTextPart give two keys, and each key keeps its
     * parts in list order.
     */
    public Multimap<Class<? extends OutputPart>, OutputPart> groupPartsByClass() {

        ImmutableMultimap.Builder<Class<? extends OutputPart>, OutputPart> builder = ImmutableMultimap.builder();

        for (OutputPart outputPart : getParts()) {
            builder.put(outputPart.getClass(), outputPart);
        }

        return builder.build();
    }

    public String getProcessText() {
        return processText;
    }

    /**
     * Inserts the given parts before all existing ones, keeping both their order and the existing
     * order.
     */
    public boolean addPartsAtStart(Collection<OutputPart> parts) {
        return this.parts.addAll(0, parts);
    }

    @Override
    public String toString() {
        return "IntelliShellResult{" +
                "shellOutput=" + shellOutput +
                ", allCommandsWereInterpretedInShell=" + allCommandsWereInterpretedInShell +
                ", parts=" + parts +
                ", processText='" + processText + '\'' +
                '}';
    }
}
