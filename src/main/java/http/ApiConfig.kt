package http

import com.brarero.user.api.IUserService
import locator.ServiceLocator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * The one backend setting: the base URL, read at start from the system property "brarero.baseUrl"
 * when it is set. [service] stays the same object for its holders (the repositories); each call
 * goes to the Retrofit service of the current [baseUrl], rebuilt when the URL changes.
 */
object ApiConfig {

    var baseUrl: String = System.getProperty("brarero.baseUrl") ?: "http://localhost:8080/"
        set(value) {
            field = value
            synchronized(this) { current = null }
        }

    private var current: Pair<String, HttpService>? = null

    private fun currentService(): HttpService = synchronized(this) {
        current?.takeIf { it.first == baseUrl }?.second
            ?: create(baseUrl).also { current = baseUrl to it }
    }

    val service: HttpService by lazy {
        Proxy.newProxyInstance(HttpService::class.java.classLoader, arrayOf(HttpService::class.java)) { _, method, args ->
            try {
                method.invoke(currentService(), *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        } as HttpService
    }

    private fun create(url: String): HttpService {
        val client = OkHttpClient.Builder()
            // The server tells the user by the token of the login held by the user service.
            .addInterceptor { chain ->
                val token = ServiceLocator.get(IUserService::class.java).getToken()
                val request = if (token.isEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(HttpService::class.java)
    }
}
