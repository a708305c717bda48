package params

import javax.inject.Inject
import repository.UserRepository

/**
 * What a user-area view model is built with: the user repository.
 */
class ViewModelParams @Inject constructor(val repository: UserRepository)
