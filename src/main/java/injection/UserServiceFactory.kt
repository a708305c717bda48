package injection

import com.brarero.user.service.UserService
import factory.ServiceFactory

/**
 * Registered under IUserService by UserModuleInit; creates and starts the user service.
 */
object UserServiceFactory : ServiceFactory {
    override fun create(): Any = UserService().apply { init() }
}
