package t3.utils.editor;

/**
 * Interface for classes that provide access to the text of document partitions.
 */
public interface PartitionTextSource {

    /**
     * Get the text of the partition
     *
     * @return the text of the partition
     */
    String getPartitionText();
}
