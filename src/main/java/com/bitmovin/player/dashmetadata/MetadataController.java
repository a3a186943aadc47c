/*
 * Declares no members beyond those inherited from Disposable.
 */
package com.bitmovin.player.dashmetadata;

import com.bitmovin.player.source2.Disposable;

public interface MetadataController extends Disposable {}
