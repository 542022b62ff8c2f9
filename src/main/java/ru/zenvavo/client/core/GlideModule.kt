/*
 * Sets up Glide for the app. It uses an LRU memory cache and an internal disk cache named
 * "image-cache", and its default requests use software bitmaps, immediate priority and no
 * animation. Network loads for GlideUrl go through a copy of the app's injected OkHttp client with
 * the HTTP cache removed, so Glide's disk cache holds the images.
 */
package ru.zenvavo.client.core

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import app.di.AppComponent
import app.entry.AppEntryPoint as ComponentProvider
import app.util4.CompositeHelper
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.EntryPointAccessors
import java.io.InputStream

class GlideModule : AppGlideModule() {

    companion object {
        @JvmField
        val glideSupport = CompositeHelper()
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 1024 * 1024 * 20 = 20,971,520 bytes; despite the name, this value sizes the memory
        // cache.
        val imageDiskCacheSize: Long = (1024 * 1024 * 20).toLong()
        // 1024 * 1024 * 100 = 104,857,600 bytes for the on-disk cache.
        val dataDiskCacheSize: Long = (1024 * 1024 * 100).toLong()

        builder.setMemoryCache(LruResourceCache(imageDiskCacheSize))
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, "image-cache", dataDiskCacheSize))

        val options = RequestOptions()
            .format(DecodeFormat.DEFAULT)
            .disallowHardwareConfig()
            .priority(Priority.IMMEDIATE)
            .dontAnimate()

        builder.setDefaultRequestOptions(options)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The cast below requires the entry point object to be an AppComponent, otherwise it
        // throws ClassCastException.
        val component = EntryPointAccessors.fromApplication(context, ComponentProvider::class.java)
        // Build the image client from the app's HTTP client without its cache
        val httpClient = (component as AppComponent).httpClientProvider.get()
        val builder = httpClient.newBuilder()
        builder.cache(null)

        // Replacing the loader makes every GlideUrl load use this client, which keeps the
        // interceptors and settings copied by newBuilder.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(builder.build()))
    }
}
