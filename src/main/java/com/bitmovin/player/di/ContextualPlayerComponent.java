/*
 * Player component variant created from a Context, a PlayerConfig and a LicenseKeyHolder. It
 * exposes only the members inherited from PlayerComponent.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.source2.LicenseKeyHolder;

public interface ContextualPlayerComponent extends PlayerComponent {

    interface ContextualPlayerFactory {
        ContextualPlayerComponent create(Context context,
                PlayerConfig config,
                LicenseKeyHolder licenseKeyHolder);
    }

}
