package s0

import com.google.gson.Gson

/** Gson wrapper: d(value) is value as JSON. */
class m_2 {
    private val gson = Gson()

    fun d(value: Any): String = gson.toJson(value)
}
