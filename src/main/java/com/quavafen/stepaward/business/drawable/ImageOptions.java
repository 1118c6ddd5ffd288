/*
 * Holds Glide image-loading settings such as placeholder and error images, override size, cache
 * flags, decode format, downsampling, theme and rotation. The values are copied once from a
 * Builder through the private constructor, and the class has getters but no setters, so an
 * instance does not change after build. The Builder starts from defaults: animation on, and
 * override height, fallback id and both multipliers at -1. Every other field starts at zero, false
 * or null. Only overrideWidth has a builder setter, so every other field keeps its default in
 * built instances.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class ImageOptions {
    private int transformFlags;          // 变换标记
    private int errorId;                 // 加载错误图片Id
    private int placeholderId;           // 加载中图片Id
    private int overrideWidth;           // 图片宽度
    private int overrideHeight;          // 图片高度
    private int fallbackId;              // 图片为空时的id
    private int priority;                // 优先级
    private int retryCount;              // 失败重试次数
    private int rotation;                // 旋转角度

    private Drawable placeholderDrawable;       // 加载中图片
    private Drawable errorDrawable;             // 加载错误图片

    private boolean useAnimation;               // 是否使用Glide动画
    private boolean skipMemoryCache;            // 是否不缓存到内存
    private boolean onlyRetrieveFromCache;      // 是否只从缓存中取出
    private boolean allowHardware;              // 是否允许使用硬件加速

    private float sizeMultiplier;               // 图片缩放比例
    private float thumbnailMultiplier;          // 图片等比例缩小

    private DownsampleStrategy downsampleStrategy;  // 图片效果设置
    private DecodeFormat decodeFormat;              // 图片解码格式
    /**
     * Typed as a Glide Key, the interface Glide uses to identify cached resources.
     */
    private com.bumptech.glide.load.Key options;             // 图片加载参数
    private Resources.Theme theme;

    public int getPriority() {
        return priority;
    }

    public int getTransformFlags() {
        return transformFlags;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getErrorId() {
        return errorId;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public DownsampleStrategy getDownsampleStrategy() {
        return downsampleStrategy;
    }

    public int getFallbackId() {
        return fallbackId;
    }

    public Resources.Theme getTheme() {
        return theme;
    }

    public int getRotation() {
        return rotation;
    }

    public com.bumptech.glide.load.Key getOptions() {
        return options;
    }

    /**
     * Copies the builder's fields one by one. A field added to both classes must also be assigned
     * here, or it silently stays at its Java default.
     */
    private ImageOptions(Builder builder) {
        transformFlags = builder.transformFlags;
        errorId = builder.errorId;
        placeholderId = builder.placeholderId;
        overrideWidth = builder.overrideWidth;
        overrideHeight = builder.overrideHeight;
        fallbackId = builder.fallbackId;
        priority = builder.priority;
        retryCount = builder.retryCount;
        placeholderDrawable = builder.placeholderDrawable;
        // Drawables are copied by reference, so a built instance and its builder share the same
        // Drawable objects.
        errorDrawable = builder.errorDrawable;

        useAnimation = builder.useAnimation;
        onlyRetrieveFromCache = builder.onlyRetrieveFromCache;
        skipMemoryCache = builder.skipMemoryCache;
        allowHardware = builder.allowHardware;

        // The multipliers pass through unchanged, so the builder's -1f default reaches the getters
        // unless it is changed.
        sizeMultiplier = builder.sizeMultiplier;
        thumbnailMultiplier = builder.thumbnailMultiplier;
        downsampleStrategy = builder.downsampleStrategy;
        decodeFormat = builder.decodeFormat;
        theme = builder.theme;

        options = builder.options;

        rotation = builder.rotation;
    }

    /**
     * A mutable builder; each build call copies its current values into a new ImageOptions.
     * Setting a primitive field after build does not affect instances that were already built.
     */
    public static final class Builder {
        private int transformFlags;
        private int errorId;
        private int placeholderId;
        private int overrideWidth;
        /**
         * Height defaults to -1 while width defaults to 0. For example, setOverrideWidth(200)
         * alone gives width 200 and height -1.
         */
        private int overrideHeight = -1;
        private int fallbackId = -1;
        private int priority;
        private int retryCount;
        private int rotation;
        private Drawable placeholderDrawable;
        private Drawable errorDrawable;

        /**
         * The only boolean flag that defaults to true.
         */
        private boolean useAnimation = true;
        private boolean skipMemoryCache;
        private boolean onlyRetrieveFromCache;
        private boolean allowHardware;

        private float sizeMultiplier = -1f;
        private float thumbnailMultiplier = -1f;

        private DownsampleStrategy downsampleStrategy;
        private DecodeFormat decodeFormat;
        private com.bumptech.glide.load.Key options;
        private Resources.Theme theme;

        /**
         * Returns this builder so calls chain, for example new
         * Builder().setOverrideWidth(200).build().
         */
        public Builder setOverrideWidth(@NonNull int overrideWidth) {
            this.overrideWidth = overrideWidth;
            return this;
        }

        /**
         * Each call creates a separate instance, so one builder can produce several option sets.
         */
        public ImageOptions build(){
            return new ImageOptions(this);
        }
    }
}
