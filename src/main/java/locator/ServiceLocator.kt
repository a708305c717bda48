package locator

import factory.ServiceFactory

/**
 * The registry of the modules' services. A module registers a factory per service interface in
 * [factories] (see UserModuleInit); [get] returns the one instance of a service, creating it with
 * its factory on first use and keeping it in [services].
 */
object ServiceLocator {
    @JvmField
    val factories = HashMap<Class<*>, ServiceFactory>()

    @JvmField
    val services = HashMap<Class<*>, Any>()

    /**
     * The service registered under [cls], or, for an implementation class, the registered service
     * that is one.
     */
    @JvmStatic
    fun <T> get(cls: Class<T>): T = synchronized(cls) {
        val service = services[cls]
            ?: services.values.firstOrNull { cls.isInstance(it) }
            ?: (factories[cls] ?: throw IllegalStateException("$cls is null")).create()
                .also { services[cls] = it }
        cls.cast(service)
    }

    @JvmStatic
    fun <T> getService(cls: Class<T>): T = get(cls)
}
