package app.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final int hashCode;
    public final Type type;

    /**
     * Must be called from a subclass that names T. A raw subclass has no type argument, so the
     * constructor throws.
     */
    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = c8.a_2.a(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) c8.a_2.e(this.type);
        // The hash is computed once. Equality compares types through c8.a_2.c, not by reference.
        this.hashCode = this.type.hashCode();
    }

    public TypeToken(Type type) {
        // Serves as a null check: a null type throws here.
        type.getClass();
        this.type = c8.a_2.a(type);
        this.rawType = (Class<? super T>) c8.a_2.e(this.type);
        this.hashCode = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && c8.a_2.c(this.type, ((TypeToken<?>) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return c8.a_2.h(this.type);
    }
}
