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
    public AppRunner(Class<?> c) throws InitializationError { super(c); }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new AppConfig(super.createClassLoaderConfig(method));
    }

    static final class AppConfig extends InstrumentationConfiguration {
        AppConfig(InstrumentationConfiguration p) {
            super(f(p, "classNameTranslations"), f(p, "interceptedMethods"), f(p, "instrumentedPackages"), f(p, "instrumentedClasses"),
                  f(p, "classesToNotAcquire"), f(p, "packagesToNotAcquire"), f(p, "classesToNotInstrument"), f(p, "packagesToNotInstrument"),
                  f(p, "classesToNotInstrumentRegex"));
        }

        @Override
        public boolean shouldAcquire(String name) {
            return name.equals("kotlin.jvm.internal.AppGlobals") || super.shouldAcquire(name);
        }

        @SuppressWarnings("unchecked")
        static <T> T f(Object o, String name) {
            try {
                Field fl = InstrumentationConfiguration.class.getDeclaredField(name);
                fl.setAccessible(true);
                return (T) fl.get(o);
            } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        }
    }
}
