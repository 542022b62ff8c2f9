package ru.zenvavo.client.core

import android.content.Context
import app.util.NestedBitSet
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import app.di.AppComponent
import app.ui.menu.CallbackDispatcher
import entrypoints.ComponentProvider
import app.util4.CompositeHelper
import http.HttpClient
import imageloading.BaseGlideModule
import imageloading.OkHttpUrlLoaderFactory
import lookup.ComponentLookup
import memory.DiskCacheFactory
import options.ImageOptions
import v1.g_2

class GlideModule : BaseGlideModule() {

    companion object {
        @JvmField
        val glideSupport = CompositeHelper()
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 20 MiB is 20,971,520 bytes, and 100 MiB is 104,857,600 bytes.
        val imageDiskCacheSize: Long = (1024 * 1024 * 20).toLong()
        val dataDiskCacheSize: Long = (1024 * 1024 * 100).toLong()

        builder.f = DiskCacheFactory(imageDiskCacheSize)
        // The "image-cache" directory is capped at the 100 MiB size. The other cache gets 20 MiB.
        builder.i = NestedBitSet(context, "image-cache", dataDiskCacheSize)

        val options = g_2()
            .g(ImageOptions.DEFAULT)
            .k()
            .v(Priority.IMMEDIATE)
            .f()

        builder.m = CallbackDispatcher(14, options)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The cast assumes the found component implements AppComponent. Otherwise it throws
        // ClassCastException.
        val component = ComponentLookup.findComponent(context, ComponentProvider::class.java)
        // Build the image client from the app's HTTP client without its cache
        val httpClient = (component as AppComponent).httpClientProvider.get()
        val builder = httpClient.newBuilder()
        builder.cache = null

        registry.l(OkHttpUrlLoaderFactory(HttpClient(builder)))
    }
}
