/*
 * Captures a generic type, either from the type argument of an anonymous subclass or from a Type
 * passed in, and canonicalizes it through Gson's $Gson$Types. The raw class and hash are derived
 * once in the constructor. equals and toString go through the same helper class. For example, new
 * TypeToken<List<String>>() {} yields type List<String> and raw type List.
 */
package app.typetoken;

import com.google.gson.internal.$Gson$Types;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final int hashCode;
    public final Type type;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A plain new TypeToken() has no type argument, so its superclass is a bare Class and
        // construction fails.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        // The hash is computed once. Equality compares types through $Gson$Types.equals, not by reference.
        this.hashCode = this.type.hashCode();
    }

    public TypeToken(Type type) {
        // getClass is called only so that a null type throws NullPointerException before any other
        // work.
        type.getClass();
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken<?>) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
