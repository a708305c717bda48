package di

import android.app.Activity
import android.app.Application
import com.brarero.common.voice.BaseVoiceActivity
import com.brarero.common.voice.VoiceRepository
import com.brarero.user.api.IUserService
import d1.ExamIndexEntryPoint
import discoverui.DiscoverIndexInjector
import homeparts.HomeFragmentInjector
import http.ApiConfig
import http.HttpService
import injection.AIFragmentInjector
import injection.MineIndexComponent
import locator.ServiceLocator
import java.lang.reflect.Constructor
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's one injection component, created by the Application and reached by every Hilt_*
 * base. It hands out the dependencies: the Application, the backend client, the user service, and
 * every other class (the repositories, the voice repository...) built through its constructor with
 * each parameter resolved by type in the same way; as in Dagger, a class marked @Singleton is built
 * once, any other anew for each request.
 */
class AppComponent(private val app: Application) : ExamIndexEntryPoint, HomeFragmentInjector,
    AIFragmentInjector, MineIndexComponent, DiscoverIndexInjector {

    private val singletons = HashMap<Class<*>, Any>()

    fun <T> get(cls: Class<T>): T = when {
        cls.isInstance(app) -> cls.cast(app)
        cls == HttpService::class.java -> cls.cast(ApiConfig.service)
        cls == IUserService::class.java -> ServiceLocator.get(cls)
        cls.isAnnotationPresent(Singleton::class.java) -> synchronized(singletons) {
            cls.cast(singletons.getOrPut(cls) { construct(cls) { null } as Any })
        }
        else -> construct(cls) { null }
    }

    /**
     * The constructor to inject: the one marked @Inject, else the only public one; null when the
     * class has neither.
     */
    fun injectableConstructor(cls: Class<*>): Constructor<*>? {
        val constructors = cls.constructors.filter { !it.isSynthetic }
        return constructors.singleOrNull { it.isAnnotationPresent(Inject::class.java) }
            ?: constructors.singleOrNull()
    }

    /**
     * Builds a new [cls], each constructor parameter taken from [given] when it has one for the
     * type, else from this component.
     */
    fun <T> construct(cls: Class<T>, given: (Class<*>) -> Any?): T {
        val constructor = injectableConstructor(cls)
            ?: throw IllegalStateException("${cls.name} has no constructor to inject")
        val args = constructor.parameterTypes.map { given(it) ?: get(it) }
        return cls.cast(constructor.newInstance(*args.toTypedArray()))
    }

    /**
     * Fills the injected fields of an activity: the voice repository of the voice screens.
     */
    fun inject(activity: Activity) {
        if (activity is BaseVoiceActivity<*>) {
            activity.voiceModel = get(VoiceRepository::class.java)
        }
    }
}
