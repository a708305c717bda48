package module

/**
 * A module's start hook, run once by the Application at launch.
 */
interface ModuleInitializer {
    fun init()
}
