/*
 * Builds the body for a contact query: Gson writes columns, taken from the environment's Ubiquity
 * client id, and the caller's filter under the filterstring key.
 */
package nz.co.brisatra.data.ubiquity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import nz.co.brisatra.util.EnvironmentConfig

class UbiquityContactRequestBody(filterString: String, env: EnvironmentConfig) {
    @SerializedName("columns")
    val columns: String = env.getUbiquityClientId()

    @SerializedName("filterstring")
    val filter: String = filterString

    override fun toString(): String {
        // Builds a new Gson on each call.
        return Gson().toJson(this)
    }
}
