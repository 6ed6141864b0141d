/*
 * Walks the source's public no-argument getters, strips the get or is prefix to get a property
 * name, and looks on the target for a one-argument setter of that name whose boxed type can take
 * the getter's boxed return type.
 */
package com.selravo.wjz.utils;

import java.lang.reflect.Method;

/**
 * Copies the properties of one bean into another: every getter (getX/isX) of the source whose
 * target has a setter setX of a matching type (boxed and plain types match each other).
 */
public class BeanCopier {

    public static void copy(Object source, Object target) throws Exception {
        for (Method getter : source.getClass().getMethods()) {
            String name = getter.getName();
            String property;
            // getClass is skipped because every object has it; a bare "get" is skipped by the
            // length check.
            if (name.startsWith("get") && name.length() > 3 && !name.equals("getClass")) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                property = name.substring(2);
            } else {
                continue;
            }
            // A getter with parameters cannot be called with no arguments, so it is skipped after
            // the name check.
            if (getter.getParameterTypes().length != 0) {
                continue;
            }
            for (Method setter : target.getClass().getMethods()) {
                if (setter.getName().equals("set" + property) && setter.getParameterTypes().length == 1
                        && box(setter.getParameterTypes()[0]).isAssignableFrom(box(getter.getReturnType()))) {
                    Object value = getter.invoke(source);
                    // A null is not handed to a primitive setter, since invoke would fail to unbox
                    // it; for example a null Long into setX(long) is skipped and the target keeps
                    // its value.
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.invoke(target, value);
                    }
                    // Only the first matching setter is used, even if the target has overloads.
                    break;
                }
            }
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        // char falls through to here.
        return Character.class;
    }
}
