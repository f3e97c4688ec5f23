package com.draneren.block.resource.mcpe;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.os.Build;

/**
 * Holds a decoder's name, its capabilities and whether it supports adaptive playback.
 */
@TargetApi(16)
public final class DecoderInfo {
  /**
   * The name of the decoder that this object represents.
   */
  public final String name;
  /**
   * The {@link MediaCodecInfo.CodecCapabilities} for this decoder, or null.
   */
  public final MediaCodecInfo.CodecCapabilities capabilities;
  /**
   * Whether this decoder supports adaptive playback.
   */
  public final boolean adaptive;

  DecoderInfo(String name, MediaCodecInfo.CodecCapabilities capabilities) {
    this.name = name;
    this.capabilities = capabilities;
    this.adaptive = isAdaptive(capabilities);
  }

  /**
   * False for null capabilities or when the platform SDK level is below 19. The short-circuit keeps the API 19
   * feature query from running otherwise.
   */
  private static boolean isAdaptive(MediaCodecInfo.CodecCapabilities capabilities) {
    return capabilities != null && Build.VERSION.SDK_INT >= 19 && hasAdaptivePlaybackFeature(
        capabilities);
  }

  @TargetApi(19)
  private static boolean hasAdaptivePlaybackFeature(MediaCodecInfo.CodecCapabilities capabilities) {
    return capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback);
  }

}
