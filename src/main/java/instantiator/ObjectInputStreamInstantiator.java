/*
 * Creates instances of a given class by reflectively calling the declared static
 * newInstance(Class, Class) of ObjectInputStream. The method is looked up and made accessible
 * once, in the constructor. Each newInstance call then invokes it with the target class and
 * Object.class and casts the result to T.
 */
package instantiator;

import java.io.ObjectInputStream;
import java.lang.reflect.Method;

public class ObjectInputStreamInstantiator<T> implements org.objenesis.instantiator.ObjectInstantiator<T> {
    private final Class<T> type;
    private final Method newInstanceMethod;

    public ObjectInputStreamInstantiator(Class<T> cls) {
        this.type = cls;
        this.newInstanceMethod = createNewInstanceMethod();
    }

    @Override
    public T newInstance() {
        try {
            // Any failure, including a result that is not a T, is rethrown wrapped in ObjenesisException.
            return this.type.cast(this.newInstanceMethod.invoke(null, new Object[]{this.type, Object.class}));
        } catch (Exception ex) {
            throw new org.objenesis.ObjenesisException(ex);
        }
    }

    /**
     * Lookup failures, including a missing method or a refused setAccessible, surface as
     * ObjenesisException from the constructor.
     */
    private static Method createNewInstanceMethod() {
        try {
            Method newInstanceMethod = ObjectInputStream.class.getDeclaredMethod("newInstance", new Class[]{Class.class, Class.class});
            newInstanceMethod.setAccessible(true);
            return newInstanceMethod;
        } catch (RuntimeException ex) {
            throw new org.objenesis.ObjenesisException(ex);
        } catch (NoSuchMethodException ex2) {
            throw new org.objenesis.ObjenesisException(ex2);
        }
    }
}
