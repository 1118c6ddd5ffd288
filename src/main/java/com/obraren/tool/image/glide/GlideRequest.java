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

        GlideRequest<TranscodeType> newVar = copyRequestCore();
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme){

        GlideRequest<TranscodeType> newVar = applyTheme(theme);
        return newVar;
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
        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.signature(options);
        return newVar;
    }

    /**
     * The override keeps the parent's raw return type. Callers that need
     * GlideRequest<TranscodeType> without a cast can call loadStringRequest directly. A null
     * request is passed on unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> load(@Nullable String request){

        GlideRequest<TranscodeType> newVar = loadStringRequest(request);
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation){

        GlideRequest<TranscodeType> newVar = applyTransformationRequest(transformation);
        return newVar;
    }

    /**
     * centerCrop goes through centerCropRequest to super.centerCrop. That is a different parent call from the
     * one copyRequestCore makes.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> centerCrop(){

        GlideRequest<TranscodeType> newVar = centerCropRequest();
        return newVar;
    }

    /**
     * This calls super.thumbnail, not thumbnail. The override of thumbnail forwards here, so
     * calling it would loop.
     */
    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> thumbnailRequest(float sizeMultiplier){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy){

        GlideRequest<TranscodeType> newVar = downsampleRequest(strategy);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> applyTheme(@Nullable Resources.Theme theme){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.theme(theme);
        return newVar;
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> priorityRequest(@NonNull Priority priority){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.priority(priority);
        return newVar;
    }

    /**
     * The direction matters for every pair in this class: overrides delegate down to the typed
     * method, and typed methods go up to super. Reversing either side of a pair creates a cycle.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> priority(@NonNull Priority priority){

        GlideRequest<TranscodeType> newVar = priorityRequest(priority);
        return newVar;
    }

    /**
     * This makes no Object.clone call.
     * Whatever duplication happens is done by the parent's clone, reached through
     * copyRequestCore.
     */
    @Override
    @CheckResult
    public   GlideRequest<TranscodeType> clone() {

        GlideRequest<TranscodeType> newVar = copyRequestCore();
        return newVar;
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> centerCropRequest(){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.centerCrop();
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> override(int width, int height){

        GlideRequest<TranscodeType> newVar = overrideSizeRequest(width, height);
        return newVar;
    }

    /**
     * autoClone goes through autoCloneRequest to super.autoClone.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> autoClone(){

        GlideRequest<TranscodeType> newVar = autoCloneRequest();
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> placeholderResourceRequest(@DrawableRes int id){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.placeholder(id);
        return newVar;
    }

    /**
     * placeholder goes through placeholderDrawableRequest. The drawable may be null and is passed on
     * as given.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> placeholder(@Nullable Drawable placeholderDrawable){

        GlideRequest<TranscodeType> newVar = placeholderDrawableRequest(placeholderDrawable);
        return newVar;
    }

    /**
     * FloatRange is a lint annotation only. Nothing here rejects values outside 0 to 1; the value
     * is passed to the parent unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier){

        GlideRequest<TranscodeType> newVar = sizeMultiplierRequest(sizeMultiplier);
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass){

        GlideRequest<TranscodeType> newVar = resourceClassRequest(resourceClass);
        return newVar;
    }

    /**
     * error goes through errorResourceRequest to super.error with the same id.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> error(@DrawableRes int id){

        GlideRequest<TranscodeType> newVar = errorResourceRequest(id);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> downsampleRequest(@NonNull DownsampleStrategy strategy){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.downsample(strategy);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> loadStringRequest(@Nullable String request){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.load(request);
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> thumbnail(float sizeMultiplier){

        GlideRequest<TranscodeType> newVar = thumbnailRequest(sizeMultiplier);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> diskCacheStrategyRequest(@NonNull DiskCacheStrategy strategy){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
        return newVar;
    }

    /**
     * A load(Object) call picks this overload only when the argument's static type matches no more
     * specific load overload. Examples are an Integer passed as Object, or a null cast to Object.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> load(@Nullable Object o){

        GlideRequest<TranscodeType> newVar = loadObjectRequest(o);
        return newVar;
    }

    /**
     * dontAnimate goes through dontAnimateRequest to super.dontAnimate.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> dontAnimate(){

        GlideRequest<TranscodeType> myVar = dontAnimateRequest();
        return myVar;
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

        GlideRequest<TranscodeType> newVar = listenerRequest(requestListener);
        return newVar;
    }

    @CheckResult
    public  GlideRequest<TranscodeType> cloneRequest(){

        GlideRequest<TranscodeType> newVar = copyRequestCore();
        return newVar;
    }

    /**
     * Both applyOptions and apply route through applyRequest, which calls super.apply.
     */
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> applyOptions(@NonNull BaseRequestOptions options){

        GlideRequest<TranscodeType> newVar = applyRequest(options);
        return newVar;
    }

    /**
     * skipMemoryCache goes through setSkipMemoryCacheRequest to super.skipMemoryCache with the same flag.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> skipMemoryCache(boolean skip){

        GlideRequest<TranscodeType> newVar = setSkipMemoryCacheRequest(skip);
        return newVar;
    }

    /**
     * placeholder goes through placeholderResourceRequest to super.placeholder. Only the id is forwarded.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> placeholder(@DrawableRes int placeholderResourceId){

        GlideRequest<TranscodeType> newVar = placeholderResourceRequest(placeholderResourceId);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> loadObjectRequest(@Nullable Object o){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.load(o);
        return newVar;
    }

    /**
     * The parameter is BaseRequestOptions<?>, while the overrides that call this pass a raw
     * BaseRequestOptions. Both compile because raw types convert to the wildcard form.
     */
    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> applyRequest(@NonNull BaseRequestOptions<?> options){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.apply(options);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> placeholderDrawableRequest(@Nullable Drawable placeholderDrawable){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.placeholder(placeholderDrawable);
        return newVar;
    }

    /**
     * This is the single point that three public copy entry points depend on. Changing it changes
     * cloneOptions, clone and cloneRequest together.
     */
    @CheckResult
    public  GlideRequest<TranscodeType> copyRequestCore(){
        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.clone();
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> setSkipMemoryCacheRequest(boolean skip){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
        return newVar;
    }

    /**
     * diskCacheStrategy goes through diskCacheStrategyRequest to super.diskCacheStrategy.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy){

        GlideRequest<TranscodeType> newVar = diskCacheStrategyRequest(strategy);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> listenerRequest(@Nullable RequestListener<TranscodeType> requestListener){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.listener(requestListener);
        return newVar;
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> fallbackDrawableRequest(@Nullable Drawable drawable){
        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.fallback(drawable);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> errorResourceRequest(@DrawableRes int resourceId){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.error(resourceId);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> autoCloneRequest(){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.autoClone();
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> resourceClassRequest(@NonNull Class<?> resourceClass){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.decode(resourceClass);
        return newVar;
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

        GlideRequest newVar = setOptionValueRequest(option, value);
        return newVar;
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

        GlideRequest<TranscodeType> newVar = loadResourceIdRequest(id);
        return newVar;
    }

    /**
     * signature takes a Key and goes through signatureRequest to super.signature.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> signature(@NonNull Key options){

        GlideRequest<TranscodeType> newVar = signatureRequest(options);
        return newVar;
    }

    /**
     * onlyRetrieveFromCache goes through onlyRetrieveFromCacheRequest to super.onlyRetrieveFromCache with the same flag.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag){

        GlideRequest<TranscodeType> newVar = onlyRetrieveFromCacheRequest(flag);
        return newVar;
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> onlyRetrieveFromCacheRequest(boolean flag){
        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> applyTransformationRequest(@NonNull Transformation<Bitmap> transformation){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.transform(transformation);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> overrideSizeRequest(int width, int height){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.override(width, height);
        return newVar;
    }

    /**
     * This wraps super.addListener, which is a different parent method from the super.listener used by
     * listenerRequest.
     */
    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> addListenerRequest(@Nullable RequestListener<TranscodeType> requestListener){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.addListener(requestListener);
        return newVar;
    }

    /**
     * apply shares its path with applyOptions through applyRequest. Changing applyRequest changes
     * both.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions options){

        GlideRequest<TranscodeType> newVar = applyRequest(options);
        return newVar;
    }

    /**
     * fallback goes through fallbackDrawableRequest to super.fallback. A null drawable is forwarded.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable){

        GlideRequest<TranscodeType> newVar = fallbackDrawableRequest(drawable);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> loadResourceIdRequest(@DrawableRes @Nullable @RawRes Integer id){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.load(id);
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> sizeMultiplierRequest(@FloatRange(from = 0, to = 1) float sizeMultiplier){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
        return newVar;
    }

    /**
     * The type variable Y ties the value to the option's type at compile time, but only for
     * callers that use this method directly. Calls coming through set bypass that check.
     */
    @CheckResult
    @NonNull
    public <Y> GlideRequest<TranscodeType> setOptionValueRequest(@NonNull Option<Y> option, @NonNull Y value){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.set(option, value);
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener){

        GlideRequest<TranscodeType> newVar = addListenerRequest(requestListener);
        return newVar;
    }

}
