/*
 * Functional interface that takes four untyped arguments and returns nothing.
 */
package t3.utils.export2;

@FunctionalInterface
public interface QuadConsumer {
	
	void accept(Object arg1, Object arg2, Object arg3, Object arg4);

}
