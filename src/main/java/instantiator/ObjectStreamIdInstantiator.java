/*
 * Creates instances of a given class by reflectively calling ObjectStreamClass's declared static
 * newInstance(Class, int). The constructor resolves that method first and then an Integer id, and
 * a failure in either step aborts construction with ObjenesisException. Each newInstance call then
 * passes the target class and the cached id and casts the result to T.
 */
package instantiator;

import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObjectStreamIdInstantiator<T> implements org.objenesis.instantiator.ObjectInstantiator<T> {
    private final Class<T> type;
    private final Method newInstanceMethod;
    /**
     * Always looked up for Object.class, never for the target type, and reused by every
     * newInstance call on this object.
     */
    private final Integer constructorId;

    public ObjectStreamIdInstantiator(Class<T> cls) {
        this.type = cls;
        this.newInstanceMethod = lookupNewInstanceMethod();
        this.constructorId = lookupConstructorId();
    }

    @Override
    public T newInstance() {
        try {
            // Method.invoke unboxes the Integer into the int parameter; any invocation, access or
            // cast failure is wrapped in ObjenesisException.
            return this.type.cast(this.newInstanceMethod.invoke(null, new Object[]{this.type, this.constructorId}));
        } catch (Exception ex) {
            throw new org.objenesis.ObjenesisException(ex);
        }
    }

    private static Method lookupNewInstanceMethod() {
        try {
            Method newInstanceMethod = ObjectStreamClass.class.getDeclaredMethod("newInstance", new Class[]{Class.class, Integer.TYPE});
            newInstanceMethod.setAccessible(true);
            return newInstanceMethod;
        } catch (RuntimeException ex) {
            throw new org.objenesis.ObjenesisException(ex);
        } catch (NoSuchMethodException ex2) {
            throw new org.objenesis.ObjenesisException(ex2);
        }
    }

    private static Integer lookupConstructorId() {
        try {
            Method getConstructorIdMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", new Class[]{Class.class});
            getConstructorIdMethod.setAccessible(true);
            // A non-Integer result fails the cast with ClassCastException, which the
            // RuntimeException clause wraps.
            return (Integer) getConstructorIdMethod.invoke(null, new Object[]{Object.class});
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
