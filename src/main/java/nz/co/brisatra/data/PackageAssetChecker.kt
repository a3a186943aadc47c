/*
 * Checks whether a package response lists a given asset ID. A null response, asset ID, package or
 * ID list gives false.
 */
package nz.co.brisatra.data

import com.obnedor.orbissdk.model.entitlements.v2.packages.PackageResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PackageAssetChecker @Inject constructor() {

    fun containsAsset(body: PackageResponse?, assetId: String?): Boolean {
        return if (body != null && assetId != null && body.orbisPackage != null) {
            body.orbisPackage?.assetIDs?.contains(assetId) ?: false
        } else false
    }
}
