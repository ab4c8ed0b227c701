// Stands in for Gson's reflection helper; hands on to Gson's ReflectionHelper.
package reflection;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;

import resources.ResourceUtils;

public final class ReflectionSupport {
    public static final ResourceUtils DEFAULT = new ResourceUtils();

    public static String constructorToString(Constructor<?> constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}
