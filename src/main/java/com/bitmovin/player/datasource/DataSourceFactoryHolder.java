/*
 * A mutable container for the three data source factories a source uses: manifest, media data, and
 * an optional HLS variant-playlist factory. Its setters let the configurator swap each factory for
 * a cache-wrapping one after construction. Equality and hash code are value-based over all three
 * fields, with a null variant factory contributing 0 to the hash.
 */
package com.bitmovin.player.datasource;

import com.google.android.exoplayer2.upstream.DataSource;

import kotlin.jvm.internal.Intrinsics;

public final class DataSourceFactoryHolder {
   private DataSource.Factory manifestDataSourceFactory;
   private DataSource.Factory dataDataSourceFactory;
   /**
    * Null unless the holder was built for an HLS source. The HLS playlist tracker requires it to
    * be set.
    */
   private DataSource.Factory variantDataSourceFactory;

   public DataSourceFactoryHolder(DataSource.Factory manifestDataSourceFactory, DataSource.Factory dataDataSourceFactory, DataSource.Factory variantDataSourceFactory) {
      this.manifestDataSourceFactory = manifestDataSourceFactory;
      this.dataDataSourceFactory = dataDataSourceFactory;
      this.variantDataSourceFactory = variantDataSourceFactory;
   }

   public final DataSource.Factory getDataDataSourceFactory() {
      return this.dataDataSourceFactory;
   }

   public final DataSource.Factory getManifestDataSourceFactory() {
      return this.manifestDataSourceFactory;
   }

   public final DataSource.Factory getVariantDataSourceFactory() {
      return this.variantDataSourceFactory;
   }

   public final void setDataDataSourceFactory(DataSource.Factory dataDataSourceFactory) {
      this.dataDataSourceFactory = dataDataSourceFactory;
   }

   public final void setManifestDataSourceFactory(DataSource.Factory manifestDataSourceFactory) {
      this.manifestDataSourceFactory = manifestDataSourceFactory;
   }

   public final void setVariantDataSourceFactory(DataSource.Factory variantDataSourceFactory) {
      this.variantDataSourceFactory = variantDataSourceFactory;
   }

   @Override
   public String toString() {
      return "DataSourceFactoryHolder(manifestDataSourceFactory=" + this.manifestDataSourceFactory + ", dataDataSourceFactory=" + this.dataDataSourceFactory + ", variantDataSourceFactory=" + this.variantDataSourceFactory + ")";
   }

   @Override
   public int hashCode() {
      // Combines the field hashes as (manifest*31 + data)*31 + variant, which is the same field
      // order that equals compares.
      int manifestHash = this.manifestDataSourceFactory.hashCode();
      int dataHash = this.dataDataSourceFactory.hashCode();
      DataSource.Factory variant = this.variantDataSourceFactory;
      int variantHash = variant == null ? 0 : variant.hashCode();
      return variantHash + (dataHash + manifestHash * 31) * 31;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DataSourceFactoryHolder)) {
         return false;
      } else {
         DataSourceFactoryHolder otherHolder = (DataSourceFactoryHolder)other;
         // Intrinsics.areEqual compares with equals and treats two nulls as equal.
         if (!Intrinsics.areEqual(this.manifestDataSourceFactory, otherHolder.manifestDataSourceFactory)) {
            return false;
         } else if (!Intrinsics.areEqual(this.dataDataSourceFactory, otherHolder.dataDataSourceFactory)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.variantDataSourceFactory, otherHolder.variantDataSourceFactory);
         }
      }
   }
}
