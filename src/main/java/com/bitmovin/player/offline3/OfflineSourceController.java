/*
 * Contract for controlling an offline source: read its config, options and used storage, delete
 * all data, suspend, resume, release, and process content options, which can throw
 * NoConnectionException.
 */
package com.bitmovin.player.offline3;

import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;

import kotlin.Unit;

public interface OfflineSourceController
{
    OfflineSourceConfig getOfflineSourceConfig();
    
    Unit getOptions();
    
    long getUsedStorage();
    
    void deleteAll();
    
    void release();
    
    void resume();
    
    void suspend();
    
    void process(final OfflineContentOptions options) throws NoConnectionException;
}
