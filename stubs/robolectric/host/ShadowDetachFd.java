/*
 * Host gap of Robolectric 4.18.1: ParcelFileDescriptor.detachFd() is missing (NoSuchMethodError).
 * This shadow, registered for every run in robolectric.properties, hands over the descriptor's
 * int and detaches it from its Java owner, as the device does, so the native code that takes it
 * is the only one to close it.
 */
package host;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

@Implements(ParcelFileDescriptor.class)
public class ShadowDetachFd extends ShadowParcelFileDescriptor {

    @Implementation
    protected int detachFd() {
        // There is no closed check here, unlike Android, whose detachFd throws
        // IllegalStateException once the descriptor is closed or detached.
        try {
            FileDescriptor descriptor = getFileDescriptor();
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            int fd = field.getInt(descriptor);
            Method unregister = FileDescriptor.class.getDeclaredMethod("unregisterCleanup");
            unregister.setAccessible(true);
            unregister.invoke(descriptor);
            field.setInt(descriptor, -1);
            return fd;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot detach the descriptor", e);
        }
    }
}
