package app.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.apache.commons.lang3.ClassUtils;

/**
 * Collection of methods working with reflections.
 * 
 */
public class ReflectionUtil
{
  /** Answers the result of a static call for the specified method name and object[] parameters. */
  public static Object invokeStatic(String classname, String methodName, Object... params) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
  {
    return ReflectionUtil.invoke(classname, null, methodName, params);
  }

  /** Answers the result from calling the method with the specified object[] parameters. */
  public static Object invoke(String classname, Object target, String methodName, Object... params) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
  {
    Method method = Arrays.stream(Class.forName(classname).getDeclaredMethods())
                              .filter(m -> m.getParameterCount() == params.length)
                              .filter(m -> m.getName().equals(methodName))
                              .filter(m -> {
                                boolean isMatched = true;
                                for (int i=0; i < params.length; i++) {
                                  Class<?> methodParamType = m.getParameterTypes()[i];
                                  if (methodParamType.isPrimitive())
                                    methodParamType = ClassUtils.primitiveToWrapper(methodParamType);

                                  if (!methodParamType.isAssignableFrom(params[i].getClass())) {
                                    isMatched = false;
                                    break;
                                  }
                                } 
                                return isMatched;})
                              .findFirst()
                              .orElseThrow(() -> new NoSuchMethodException());

    method.setAccessible(true);
    return method.invoke(target, params);
  }
  
  /**
   * Answers the value from the field name.
   * 
   * @return Object value of static or instance field 
   */
  public static Object getFieldValue(String classname, Object target, String fieldname) 
  throws NoSuchFieldException, IllegalAccessException, ClassNotFoundException
  {
    Field fld = Class.forName(classname).getDeclaredField(fieldname);
    fld.setAccessible(true);
    return fld.get(target);
  }


}
