/*
 * Dagger factory for ThumbnailTrackStore. create returns one shared factory held in a lazily
 * loaded holder class, while get and newInstance build a new store on every call.
 */
package com.bitmovin.player.thumbnail3;

public final class ThumbnailTrackStoreFactory implements dagger.internal.Factory {
  public static ThumbnailTrackStoreFactory create() {
    return ThumbnailTrackStoreFactory.SingletonHolder.INSTANCE;
  }

  public static ThumbnailTrackStore newInstance() {
    return new ThumbnailTrackStore();
  }

  @Override
  public ThumbnailTrackStore get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    private static final ThumbnailTrackStoreFactory INSTANCE = new ThumbnailTrackStoreFactory();
  }
}
