/*
 * Builds the per-source holder of manifest, data and variant factories.
 */
package com.bitmovin.player.datasource;

import com.bitmovin.player.source2.ManagedSource;

public interface DataSourceFactoryProvider {
   DataSourceFactoryHolder createDataSourceFactoryHolder(ManagedSource source);
}
