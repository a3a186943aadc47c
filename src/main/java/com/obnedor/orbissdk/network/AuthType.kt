/*
 * The values that the suspend API methods pass as a Retrofit request tag.
 */
package com.obnedor.orbissdk.network

enum class AuthType {
    ACCESS_TOKEN, CLIENT_CREDENTIALS, NONE;

    companion object {}
}
