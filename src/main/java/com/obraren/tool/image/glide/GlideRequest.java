package com.obraren.tool.image.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Typed request builder: the typed methods call the parent implementation and cast the result,
 * the overrides forward to the typed methods.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so instances can only be created from inside this package. All four
     * arguments go straight to the parent constructor.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * cloneOptions, clone and cloneRequest all end in copyRequestCore. The three names therefore return the
     * same result from the same parent call, super.clone.
     */
    @CheckResult
    public  GlideRequest<TranscodeType> cloneOptions(){

        return copyRequestCore();
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme){

        return applyTheme(theme);
    }

    /**
     * Every typed method calls the parent explicitly through super. If that call went through this
     * class, as in signature(options), it would reach the override below, which calls this method
     * again. The two would recurse until the stack overflows.
     */
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> signatureRequest(@NonNull Key options){

        // The cast to GlideRequest is checked at runtime and holds only while the parent returns
        // an instance of this class. The type argument itself is unchecked.
        return (GlideRequest<TranscodeType>) super.signature(options);
    }

    /**
     * Loads through loadStringRequest, typed as GlideRequest<TranscodeType>. A null request is
     * passed on unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> load(@Nullable String request){

        return loadStringRequest(request);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation){

        return applyTransformationRequest(transformation);
    }

    /**
     * centerCrop goes through centerCropRequest to super.centerCrop. That is a different parent call from the
     * one copyRequestCore makes.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> centerCrop(){

        return centerCropRequest();
    }

    /**
     * This calls super.thumbnail, not thumbnail. The override of thumbnail forwards here, so
     * calling it would loop.
     */
    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> thumbnailRequest(float sizeMultiplier){

        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy){

        return downsampleRequest(strategy);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> applyTheme(@Nullable Resources.Theme theme){

        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> priorityRequest(@NonNull Priority priority){

        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * The direction matters for every pair in this class: overrides delegate down to the typed
     * method, and typed methods go up to super. Reversing either side of a pair creates a cycle.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> priority(@NonNull Priority priority){

        return priorityRequest(priority);
    }

    /**
     * This makes no Object.clone call.
     * Whatever duplication happens is done by the parent's clone, reached through
     * copyRequestCore.
     */
    @Override
    @CheckResult
    public   GlideRequest<TranscodeType> clone() {

        return copyRequestCore();
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> centerCropRequest(){

        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> override(int width, int height){

        return overrideSizeRequest(width, height);
    }

    /**
     * autoClone goes through autoCloneRequest to super.autoClone.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> autoClone(){

        return autoCloneRequest();
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> placeholderResourceRequest(@DrawableRes int id){

        return (GlideRequest<TranscodeType>) super.placeholder(id);
    }

    /**
     * placeholder goes through placeholderDrawableRequest. The drawable may be null and is passed on
     * as given.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> placeholder(@Nullable Drawable placeholderDrawable){

        return placeholderDrawableRequest(placeholderDrawable);
    }

    /**
     * FloatRange is a lint annotation only. Nothing here rejects values outside 0 to 1; the value
     * is passed to the parent unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier){

        return sizeMultiplierRequest(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass){

        return resourceClassRequest(resourceClass);
    }

    /**
     * error goes through errorResourceRequest to super.error with the same id.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> error(@DrawableRes int id){

        return errorResourceRequest(id);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> downsampleRequest(@NonNull DownsampleStrategy strategy){

        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> loadStringRequest(@Nullable String request){

        return (GlideRequest<TranscodeType>) super.load(request);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> thumbnail(float sizeMultiplier){

        return thumbnailRequest(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> diskCacheStrategyRequest(@NonNull DiskCacheStrategy strategy){

        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    /**
     * A load(Object) call picks this overload only when the argument's static type matches no more
     * specific load overload. Examples are an Integer passed as Object, or a null cast to Object.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> load(@Nullable Object o){

        return loadObjectRequest(o);
    }

    /**
     * dontAnimate goes through dontAnimateRequest to super.dontAnimate.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> dontAnimate(){

        return dontAnimateRequest();
    }

    /**
     * listener and addListener both take a RequestListener, but they reach different parent methods:
     * listener goes to super.listener and addListener goes to super.addListener. Keep the two routes
     * apart.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener){

        return listenerRequest(requestListener);
    }

    @CheckResult
    public  GlideRequest<TranscodeType> cloneRequest(){

        return copyRequestCore();
    }

    /**
     * Both applyOptions and apply route through applyRequest, which calls super.apply.
     */
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> applyOptions(@NonNull BaseRequestOptions options){

        return applyRequest(options);
    }

    /**
     * skipMemoryCache goes through setSkipMemoryCacheRequest to super.skipMemoryCache with the same flag.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> skipMemoryCache(boolean skip){

        return setSkipMemoryCacheRequest(skip);
    }

    /**
     * placeholder goes through placeholderResourceRequest to super.placeholder. Only the id is forwarded.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> placeholder(@DrawableRes int placeholderResourceId){

        return placeholderResourceRequest(placeholderResourceId);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> loadObjectRequest(@Nullable Object o){

        return (GlideRequest<TranscodeType>) super.load(o);
    }

    /**
     * The parameter is BaseRequestOptions<?>, while the overrides that call this pass a raw
     * BaseRequestOptions. Both compile because raw types convert to the wildcard form.
     */
    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> applyRequest(@NonNull BaseRequestOptions<?> options){

        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> placeholderDrawableRequest(@Nullable Drawable placeholderDrawable){

        return (GlideRequest<TranscodeType>) super.placeholder(placeholderDrawable);
    }

    /**
     * This is the single point that three public copy entry points depend on. Changing it changes
     * cloneOptions, clone and cloneRequest together.
     */
    @CheckResult
    public  GlideRequest<TranscodeType> copyRequestCore(){
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> setSkipMemoryCacheRequest(boolean skip){

        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    /**
     * diskCacheStrategy goes through diskCacheStrategyRequest to super.diskCacheStrategy.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy){

        return diskCacheStrategyRequest(strategy);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> listenerRequest(@Nullable RequestListener<TranscodeType> requestListener){

        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> fallbackDrawableRequest(@Nullable Drawable drawable){
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> errorResourceRequest(@DrawableRes int resourceId){

        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> autoCloneRequest(){

        return (GlideRequest<TranscodeType>) super.autoClone();
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> resourceClassRequest(@NonNull Class<?> resourceClass){

        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * The override receives a raw Option and an Object. It passes them to the generic
     * setOptionValueRequest unchecked, so nothing here checks that the value's type matches the
     * option. The local is raw GlideRequest for the same reason.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> set(@NonNull Option option, @NonNull Object value){

        return setOptionValueRequest(option, value);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> dontAnimateRequest(){
         GlideRequest<TranscodeType> type = (GlideRequest<TranscodeType>) super.dontAnimate();
        return type;
    }

    /**
     * The annotations allow either a drawable or a raw resource id. A null Integer is passed to
     * the parent unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer id){

        return loadResourceIdRequest(id);
    }

    /**
     * signature takes a Key and goes through signatureRequest to super.signature.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> signature(@NonNull Key options){

        return signatureRequest(options);
    }

    /**
     * onlyRetrieveFromCache goes through onlyRetrieveFromCacheRequest to super.onlyRetrieveFromCache with the same flag.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag){

        return onlyRetrieveFromCacheRequest(flag);
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> onlyRetrieveFromCacheRequest(boolean flag){
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> applyTransformationRequest(@NonNull Transformation<Bitmap> transformation){

        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> overrideSizeRequest(int width, int height){

        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    /**
     * This wraps super.addListener, which is a different parent method from the super.listener used by
     * listenerRequest.
     */
    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> addListenerRequest(@Nullable RequestListener<TranscodeType> requestListener){

        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * apply shares its path with applyOptions through applyRequest. Changing applyRequest changes
     * both.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions options){

        return applyRequest(options);
    }

    /**
     * fallback goes through fallbackDrawableRequest to super.fallback. A null drawable is forwarded.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable){

        return fallbackDrawableRequest(drawable);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> loadResourceIdRequest(@DrawableRes @Nullable @RawRes Integer id){

        return (GlideRequest<TranscodeType>) super.load(id);
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> sizeMultiplierRequest(@FloatRange(from = 0, to = 1) float sizeMultiplier){

        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * The type variable Y ties the value to the option's type at compile time, but only for
     * callers that use this method directly. Calls coming through set bypass that check.
     */
    @CheckResult
    @NonNull
    public <Y> GlideRequest<TranscodeType> setOptionValueRequest(@NonNull Option<Y> option, @NonNull Y value){

        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener){

        return addListenerRequest(requestListener);
    }

}
