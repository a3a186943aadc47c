/*
 * Player component variant whose factory builds it from an Android Context, a PlayerConfig and a
 * LicenseKeyHolder. It adds no members beyond PlayerComponent.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.source2.LicenseKeyHolder;

public interface StandardPlayerComponent extends PlayerComponent {

    interface StandardPlayerComponentFactory {
        StandardPlayerComponent create(Context context,
                                       PlayerConfig config,
                                       LicenseKeyHolder licenseKeyHolder);
    }

}
