package com.obraren.tool.image.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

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
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.oOOOo0OO;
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
     * O000_3, clone and o0o00o_2 all end in copyRequestCore. The three names therefore return the
     * same result from the same parent call, super.o0o00o_2.
     */
    @Override
    @CheckResult
    public  BaseRequestOptions O000_3(){

        GlideRequest<TranscodeType> newVar = copyRequestCore();
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions theme(@Nullable Resources.Theme theme){

        GlideRequest<TranscodeType> newVar = applyTheme(theme);
        for(int index=0;index<10;index++){}
        return newVar;
    }

    /**
     * Every typed method calls the parent explicitly through super. If that call went through this
     * class, as in oo0O00oo(options), it would reach the override below, which calls this method
     * again. The two would recurse until the stack overflows.
     */
    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> applyRequestOptions(@NonNull oOOOo0OO options){

        // The cast to GlideRequest is checked at runtime and holds only while the parent returns
        // an instance of this class. The type argument itself is unchecked.
        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.oo0O00oo(options);
        if(Math.floorDiv(12 , 10)<0){
            System.out.println("no, I am going to eat launch");
        }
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
    public   RequestBuilder load(@Nullable String request){

        GlideRequest<TranscodeType> newVar = loadStringRequest(request);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions O00OO0(@NonNull Transformation<Bitmap> transformation){

        GlideRequest<TranscodeType> newVar = applyTransformationRequest(transformation);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    /**
     * OOoOO0 goes through copyRequest to super.OOoOO0. That is a different parent call from the
     * one copyRequestCore makes.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions OOoOO0(){

        GlideRequest<TranscodeType> newVar = copyRequest();
        if(Math.floorDiv(12 , 10)<0){
            System.out.println("no, I am going to eat launch");
        }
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
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy){

        GlideRequest<TranscodeType> newVar = downsampleRequest(strategy);
        if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> applyTheme(@Nullable Resources.Theme theme){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.theme(theme);
        if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> priorityRequest(@NonNull Priority priority){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.priority(priority);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    /**
     * The direction matters for every pair in this class: overrides delegate down to the typed
     * method, and typed methods go up to super. Reversing either side of a pair creates a cycle.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions priority(@NonNull Priority priority){

        GlideRequest<TranscodeType> newVar = priorityRequest(priority);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    /**
     * This never throws CloneNotSupportedException itself, and it makes no Object.clone call.
     * Whatever duplication happens is done by the parent's o0o00o_2, reached through
     * copyRequestCore.
     */
    @Override
    @CheckResult
    public   Object clone() throws CloneNotSupportedException {

        GlideRequest<TranscodeType> newVar = copyRequestCore();
        if(Math.floorDiv(12 , 10)<0){
            System.out.println("no, I am going to eat launch");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> copyRequest(){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.OOoOO0();
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions override(int width, int height){

        GlideRequest<TranscodeType> newVar = overrideSizeRequest(width, height);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    /**
     * o00o000o goes through autoCloneRequest to super.o00o000o.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions o00o000o(){

        GlideRequest<TranscodeType> newVar = autoCloneRequest();
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> placeholderResourceRequest(@DrawableRes int id){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.oO000oO(id);
        for(int index=0;index<10;index++){}
        return newVar;
    }

    /**
     * o0O00OO goes through placeholderDrawableRequest. The drawable may be null and is passed on
     * as given.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions o0O00OO(@Nullable Drawable placeholderDrawable){

        GlideRequest<TranscodeType> newVar = placeholderDrawableRequest(placeholderDrawable);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    /**
     * FloatRange is a lint annotation only. Nothing here rejects values outside 0 to 1; the value
     * is passed to the parent unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier){

        GlideRequest<TranscodeType> newVar = sizeMultiplierRequest(sizeMultiplier);
        for(int index=0;index<10;index++){}
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions decode(@NonNull Class<?> resourceClass){

        GlideRequest<TranscodeType> newVar = resourceClassRequest(resourceClass);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    /**
     * o0O0oOO goes through errorResourceRequest to super.o0O0oOO with the same id.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions o0O0oOO(@DrawableRes int id){

        GlideRequest<TranscodeType> newVar = errorResourceRequest(id);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> downsampleRequest(@NonNull DownsampleStrategy strategy){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.downsample(strategy);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> loadStringRequest(@Nullable String request){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.load(request);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  RequestBuilder thumbnail(float sizeMultiplier){

        GlideRequest<TranscodeType> newVar = thumbnailRequest(sizeMultiplier);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> diskCacheStrategyRequest(@NonNull DiskCacheStrategy strategy){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    /**
     * A load(Object) call picks this overload only when the argument's static type matches no more
     * specific load overload. Examples are an Integer passed as Object, or a null cast to Object.
     */
    @Override
    @CheckResult
    @NonNull
    public  RequestBuilder load(@Nullable Object o){

        GlideRequest<TranscodeType> newVar = loadObjectRequest(o);
        for(int index=0;index<10;index++){}
        return newVar;
    }

    /**
     * o0Ooo00O goes through cloneRequestLayerImpl to super.o0Ooo00O.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions o0Ooo00O(){

        GlideRequest<TranscodeType> myVar = cloneRequestLayerImpl();
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return myVar;
    }

    /**
     * o0OoooO and ooooO00o both take a RequestListener, but they reach different parent methods:
     * o0OoooO goes to super.o0OoooO and ooooO00o goes to super.ooooO00o. Keep the two routes
     * apart.
     */
    @Override
    @CheckResult
    @NonNull
    public  RequestBuilder o0OoooO(@Nullable RequestListener<TranscodeType> requestListener){

        GlideRequest<TranscodeType> newVar = listenerRequest(requestListener);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @Override
    @CheckResult
    public  RequestBuilder o0o00o_2(){

        GlideRequest<TranscodeType> newVar = copyRequestCore();
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    /**
     * Both o0oooo0_2 and apply route through applyRequest, which calls super.o0oooo0_2.
     * super.apply is never reached from this class.
     */
    @Override
    @CheckResult
    @NonNull
    public  RequestBuilder o0oooo0_2(@NonNull BaseRequestOptions options){

        GlideRequest<TranscodeType> newVar = applyRequest(options);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    /**
     * oO00000 goes through setSkipMemoryCacheRequest to super.oO00000 with the same flag.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions oO00000(boolean skip){

        GlideRequest<TranscodeType> newVar = setSkipMemoryCacheRequest(skip);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    /**
     * oO000oO goes through placeholderResourceRequest to super.oO000oO. Only the id is forwarded.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions oO000oO(@DrawableRes int placeholderResourceId){

        GlideRequest<TranscodeType> newVar = placeholderResourceRequest(placeholderResourceId);
        if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> loadObjectRequest(@Nullable Object o){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.load(o);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    /**
     * The parameter is BaseRequestOptions<?>, while the overrides that call this pass a raw
     * BaseRequestOptions. Both compile because raw types convert to the wildcard form.
     */
    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> applyRequest(@NonNull BaseRequestOptions<?> options){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.o0oooo0_2(options);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> placeholderDrawableRequest(@Nullable Drawable placeholderDrawable){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.o0O00OO(placeholderDrawable);
        for(int index=0;index<10;index++){}
        return newVar;
    }

    /**
     * This is the single point that three public copy entry points depend on. Changing it changes
     * O000_3, clone and o0o00o_2 together.
     */
    @CheckResult
    public  GlideRequest<TranscodeType> copyRequestCore(){
        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.o0o00o_2();
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> setSkipMemoryCacheRequest(boolean skip){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.oO00000(skip);
        for(int index=0;index<10;index++){}
        return newVar;
    }

    /**
     * diskCacheStrategy goes through diskCacheStrategyRequest to super.diskCacheStrategy.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy){

        GlideRequest<TranscodeType> newVar = diskCacheStrategyRequest(strategy);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> listenerRequest(@Nullable RequestListener<TranscodeType> requestListener){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.o0OoooO(requestListener);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> fallbackDrawableRequest(@Nullable Drawable drawable){
        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.ooOoOoo(drawable);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> errorResourceRequest(@DrawableRes int resourceId){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.o0O0oOO(resourceId);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> autoCloneRequest(){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.o00o000o();
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> resourceClassRequest(@NonNull Class<?> resourceClass){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.decode(resourceClass);
        if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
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
    public  BaseRequestOptions set(@NonNull Option option, @NonNull Object value){

        GlideRequest newVar = setOptionValueRequest(option, value);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> cloneRequestLayerImpl(){
         GlideRequest<TranscodeType> type = (GlideRequest<TranscodeType>) super.o0Ooo00O();
        if (64L * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }

    /**
     * The annotations allow either a drawable or a raw resource id. A null Integer is passed to
     * the parent unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public  RequestBuilder load(@DrawableRes @Nullable @RawRes Integer id){

        GlideRequest<TranscodeType> newVar = loadResourceIdRequest(id);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    /**
     * oo0O00oo takes an oOOOo0OO and goes through applyRequestOptions to super.oo0O00oo.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions oo0O00oo(@NonNull oOOOo0OO options){

        GlideRequest<TranscodeType> newVar = applyRequestOptions(options);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    /**
     * ooOoo goes through setBooleanOptionRequest to super.ooOoo with the same flag.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions ooOoo(boolean flag){

        GlideRequest<TranscodeType> newVar = setBooleanOptionRequest(flag);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public  GlideRequest<TranscodeType> setBooleanOptionRequest(boolean flag){
        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.ooOoo(flag);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> applyTransformationRequest(@NonNull Transformation<Bitmap> transformation){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.O00OO0(transformation);
        if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> overrideSizeRequest(int width, int height){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.override(width, height);
        if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return newVar;
    }

    /**
     * This wraps super.ooooO00o, which is a different parent method from the super.o0OoooO used by
     * listenerRequest.
     */
    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> addListenerRequest(@Nullable RequestListener<TranscodeType> requestListener){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.ooooO00o(requestListener);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    /**
     * apply shares its path with o0oooo0_2 through applyRequest. Changing applyRequest changes
     * both.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions apply(@NonNull BaseRequestOptions options){

        GlideRequest<TranscodeType> newVar = applyRequest(options);
        for(int index=0;index<10;index++){}
        return newVar;
    }

    /**
     * ooOoOoo goes through fallbackDrawableRequest to super.ooOoOoo. A null drawable is forwarded.
     */
    @Override
    @CheckResult
    @NonNull
    public  BaseRequestOptions ooOoOoo(@Nullable Drawable drawable){

        GlideRequest<TranscodeType> newVar = fallbackDrawableRequest(drawable);
        for(int index=0;index<10;index++){}
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> loadResourceIdRequest(@DrawableRes @Nullable @RawRes Integer id){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.load(id);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

    @CheckResult
    @NonNull
    public   GlideRequest<TranscodeType> sizeMultiplierRequest(@FloatRange(from = 0, to = 1) float sizeMultiplier){

        GlideRequest<TranscodeType> newVar = (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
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
        if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return newVar;
    }

    @Override
    @CheckResult
    @NonNull
    public  RequestBuilder ooooO00o(@Nullable RequestListener<TranscodeType> requestListener){

        GlideRequest<TranscodeType> newVar = addListenerRequest(requestListener);
        if(64L*1024*1024>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return newVar;
    }

}
