package t3.utils.progress;

/**
 * A permit taken from a limited pool; released once the work it allowed has finished.
 */
@FunctionalInterface
public interface Permit {
    /**
     * Frees the pool slot this permit held, so a waiting task can start.
     */
    void release();
}
