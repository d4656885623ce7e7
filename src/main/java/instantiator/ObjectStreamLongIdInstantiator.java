/*
 * Creates instances of a given class through ObjectStreamClass's declared static
 * newInstance(Class, long), reached by reflection. The constructor first resolves that method and
 * then a Long id from getConstructorId(Object.class). A failure in either step throws
 * ObjenesisException and no instance is built. Each newInstance call passes the target class with
 * the cached id and casts the result to T.
 */
package instantiator;

import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObjectStreamLongIdInstantiator<T> implements org.objenesis.instantiator.ObjectInstantiator<T> {
    private final Class<T> type;
    private final Method newInstanceMethod;
    /**
     * Boxed id shared by all newInstance calls on this object; it is looked up for Object.class
     * rather than for the target type.
     */
    private final Long constructorId;

    public ObjectStreamLongIdInstantiator(Class<T> cls) {
        this.type = cls;
        this.newInstanceMethod = lookupNewInstanceMethod();
        this.constructorId = lookupConstructorId();
    }

    @Override
    public T newInstance() {
        try {
            // Method.invoke unboxes the Long into the long parameter; invocation, access and
            // ClassCastException failures are all rethrown wrapped in ObjenesisException.
            return this.type.cast(this.newInstanceMethod.invoke(null, new Object[]{this.type, this.constructorId}));
        } catch (Exception ex) {
            throw new org.objenesis.ObjenesisException(ex);
        }
    }

    private static Method lookupNewInstanceMethod() {
        try {
            Method newInstanceMethod = ObjectStreamClass.class.getDeclaredMethod("newInstance", new Class[]{Class.class, Long.TYPE});
            newInstanceMethod.setAccessible(true);
            return newInstanceMethod;
        } catch (RuntimeException ex) {
            throw new org.objenesis.ObjenesisException(ex);
        } catch (NoSuchMethodException ex2) {
            throw new org.objenesis.ObjenesisException(ex2);
        }
    }

    private static Long lookupConstructorId() {
        try {
            // Any reflective failure here, checked or unchecked, is rethrown as ObjenesisException
            // by the clauses below.
            Method getConstructorIdMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", new Class[]{Class.class});
            getConstructorIdMethod.setAccessible(true);
            // A result of any other type fails the (Long) cast with ClassCastException, which is
            // wrapped in ObjenesisException.
            return (Long) getConstructorIdMethod.invoke(null, new Object[]{Object.class});
        } catch (RuntimeException ex) {
            throw new org.objenesis.ObjenesisException(ex);
        } catch (NoSuchMethodException ex2) {
            throw new org.objenesis.ObjenesisException(ex2);
        } catch (IllegalAccessException ex3) {
            throw new org.objenesis.ObjenesisException(ex3);
        } catch (InvocationTargetException ex4) {
            throw new org.objenesis.ObjenesisException(ex4);
        }
    }
}
