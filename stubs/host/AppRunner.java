/*
 * For each test method it takes the configuration Robolectric builds and copies its nine settings
 * through reflection on private fields. shouldAcquire is widened by only that one class name.
 */
package stubs.host;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Host stand-in: Robolectric runner that also loads the app's own classes in kotlin.* (kotlin.jvm.internal.AppGlobals) in the sandbox. */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError { super(testClass); }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new AppConfig(super.createClassLoaderConfig(method));
    }

    static final class AppConfig extends InstrumentationConfiguration {
        AppConfig(InstrumentationConfiguration parent) {
            super(readField(parent, "classNameTranslations"), readField(parent, "interceptedMethods"), readField(parent, "instrumentedPackages"), readField(parent, "instrumentedClasses"),
                  readField(parent, "classesToNotAcquire"), readField(parent, "packagesToNotAcquire"), readField(parent, "classesToNotInstrument"), readField(parent, "packagesToNotInstrument"),
                  readField(parent, "classesToNotInstrumentRegex"));
        }

        @Override
        public boolean shouldAcquire(String name) {
            return name.equals("kotlin.jvm.internal.AppGlobals") || super.shouldAcquire(name);
        }

        @SuppressWarnings("unchecked")
        static <T> T readField(Object o, String name) {
            try {
                Field field = InstrumentationConfiguration.class.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(o);
            } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        }
    }
}
