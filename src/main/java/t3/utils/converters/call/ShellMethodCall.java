/*
 * Holds one method name together with its argument values as a list, set in the constructor and
 * read back through getters.
 */
package t3.utils.converters.call;

import java.util.Arrays;
import java.util.List;

public class ShellMethodCall {
    private final List argumentValues;
    private final String methodName;

    public ShellMethodCall(String methodName, Object... values) {
        this.methodName = methodName;
        // Arrays.asList gives a fixed-size list backed by the varargs array, so adding or removing
        // arguments later throws.
        this.argumentValues = Arrays.asList(values);
    }

    public ShellMethodCall(String methodName, List argumentValues) {
        this.methodName = methodName;
        // The given list is kept as is, so later changes by the caller show through here.
        this.argumentValues = argumentValues;
    }

    public String getMethodName() {
        return methodName;
    }

    public List getArgumentValues() {
        return argumentValues;
    }

    @Override
    public String toString() {
        return "ShellMethodCall{" +
                "methodName='" + methodName + '\'' +
                ", argumentValues=" + argumentValues +
                '}';
    }
}
