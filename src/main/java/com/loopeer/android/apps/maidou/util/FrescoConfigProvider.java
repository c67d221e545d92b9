/*
 * Builds the image pipeline configuration once and hands the same object back on every later call.
 * The pipeline fetches over an OkHttp client, downsamples decoded images, and uses a 40 MiB disk
 * cache plus a bitmap memory cache sized by ConfigConstants. Cache keys come from
 * UrlCacheKeyFactory, so signed image URLs that differ only in expiry and token share cache
 * entries.
 */
package com.loopeer.android.apps.maidou.util;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.ralmebex.configs.ConfigConstants;
import com.squareup.okhttp.OkHttpClient;

public class FrescoConfigProvider {

    private static final String CACHE_DIR_NAME = "imagepipeline_cache";

    private static ImagePipelineConfig pipelineConfig;

    public static ImagePipelineConfig getPipelineConfig(Context context) {
        // Only the first call's context is used; later calls return the stored config whatever
        // context they pass.
        if (pipelineConfig == null) {
            ImagePipelineConfig.Builder configBuilder = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient());
            configureCache(configBuilder, context);
            // Downsampling lets the resize options set in FrescoUtils shrink decoding for all
            // image formats, not only JPEG.
            configBuilder.setDownsampleEnabled(true);
            // Java buffers and the Java transcoder instead of native memory chunks and the native
            // JPEG transcoder, which need Fresco's native libraries.
            configBuilder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
            configBuilder.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
            pipelineConfig = configBuilder.build();
        }
        return pipelineConfig;
    }

    private static void configureCache(ImagePipelineConfig.Builder configBuilder, Context context) {
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                ConfigConstants.MAX_MEMORY_CACHE_SIZE, // Max total size of elements in the cache
                Integer.MAX_VALUE,                     // Max entries in the cache
                ConfigConstants.MAX_MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE,                     // Max length of eviction queue
                Integer.MAX_VALUE);                    // Max cache entry size

        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(context).setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(CACHE_DIR_NAME)
                .setMaxCacheSize(41943040L)
                .build();

        configBuilder
                .setCacheKeyFactory(UrlCacheKeyFactory.getInstance())
                .setBitmapMemoryCacheParamsSupplier(() -> bitmapCacheParams)
                .setMainDiskCacheConfig(diskCacheConfig);
    }

}
