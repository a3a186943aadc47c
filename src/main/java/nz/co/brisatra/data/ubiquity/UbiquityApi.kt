/*
 * Declares Retrofit calls that register or remove a device's push token for an app and query
 * contacts. Every call passes apiToken as a query parameter and puts format=json in its path.
 */
package nz.co.brisatra.data.ubiquity

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UbiquityApi {
    @POST("/push/apps/{appID}/registrations/{customerDeviceID}?format=json")
    fun registerToken(
        @Path("appID") appID: String,
        @Path("customerDeviceID") customerDeviceID: String,
        @Query("apiToken") apiToken: String,
        @Body registerRequestBody: UbiquityRegisterRequestBody
    ): Call<UbiquityRegistrationResult>

    /**
     * Uses the same path as registerToken, so only the DELETE verb tells the two apart. It sends
     * no body, and its response is typed as a String.
     */
    @DELETE("/push/apps/{appID}/registrations/{customerDeviceID}?format=json")
    fun unregisterToken(
        @Path("appID") appID: String,
        @Path("customerDeviceID") customerDeviceID: String,
        @Query("apiToken") apiToken: String
    ): Call<String>

    /**
     * The filter and columns travel in the body built by UbiquityContactRequestBody.
     */
    @POST("/database/contacts/query?format=json")
    fun getContact(
        @Query("apiToken") apiToken: String,
        @Body contactRequestBody: UbiquityContactRequestBody
    ): Call<UbiquityContactsResponse>
}
