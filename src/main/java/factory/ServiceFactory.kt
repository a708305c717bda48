package factory

/**
 * Builds one service for locator.ServiceLocator the first time it is asked for.
 */
interface ServiceFactory {
    fun create(): Any
}
