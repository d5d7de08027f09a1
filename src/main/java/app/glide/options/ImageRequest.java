/*
 * Wraps Glide's request builder so that chained configuration calls hand back this subclass
 * instead of the plain base builder, letting callers keep chaining and call any members added here
 * without casting. Apart from the constructors and getDownloadOnlyRequest, each method forwards
 * its arguments unchanged to the superclass method of the same signature and casts what comes
 * back. The cast holds because the superclass returns either this same object or a copy made
 * through clone, and a clone keeps the runtime class ImageRequest. Overriding a further superclass
 * method in the same way keeps its result narrowed too; a method left un-overridden returns the
 * base type and ends narrowed chaining.
 */
package app.glide.options;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * Request builder that narrows the return type of every chained call to this class.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Builds a fresh request bound to the given Glide instance and request manager, producing
     * resources of transcodeClass; model and options are set afterwards through the chained calls
     * below.
     */
    public ImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Starts a builder for a different result class that takes over the settings of an existing
     * builder, so a request can switch its output type without losing what was already configured.
     */
    public ImageRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }


    /**
     * Overridden so the file-producing download request is also an ImageRequest rather than a base
     * builder; it copies this builder's state into a File-typed builder and then applies the
     * superclass's shared download-only options on top, which means those options win over any
     * conflicting settings copied from this builder.
     */
    @NonNull
    @Override
    public ImageRequest<File> getDownloadOnlyRequest() {
        return new ImageRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Sets the class the loaded data is decoded into; the cast is safe for the same reason as
     * every forwarding method here.
     */
    @Override
    public ImageRequest<TranscodeType> decode(Class<?> clazz) {
        return (ImageRequest<TranscodeType>) super.decode(clazz);
    }

    @Override
    public ImageRequest<TranscodeType> load(@Nullable byte[] model) {
        return (ImageRequest<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequest<TranscodeType> load(@Nullable Uri uri) {
        return (ImageRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public ImageRequest<TranscodeType> load(@Nullable File file) {
        return (ImageRequest<TranscodeType>) super.load(file);
    }

    /**
     * The annotations let lint check that the integer names a drawable or raw resource of the app.
     */
    @Override
    public ImageRequest<TranscodeType> load(@DrawableRes @RawRes Integer resourceId) {
        return (ImageRequest<TranscodeType>) super.load(resourceId);
    }

    @Deprecated
    @Override
    public ImageRequest<TranscodeType> load(@Nullable URL url) {
        return (ImageRequest<TranscodeType>) super.load(url);
    }

    @Override
    public ImageRequest<TranscodeType> load(@Nullable String string) {
        return (ImageRequest<TranscodeType>) super.load(string);
    }

    /**
     * Catch-all for models without a typed overload; the overloads above are selected at compile
     * time, so a value whose static type is Object lands here even when a typed overload exists.
     */
    @Override
    public ImageRequest<TranscodeType> load(@Nullable Object model) {
        return (ImageRequest<TranscodeType>) super.load(model);
    }


    /**
     * Unlike listener, which replaces the listeners already set, this adds one more; callers must
     * use the returned builder because of CheckResult.
     */
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> addListener(@Nullable  RequestListener<TranscodeType> listener) {
        return (ImageRequest<TranscodeType>) super.addListener(listener);
    }

    /**
     * Merges the given options into this builder's own, with the given options taking precedence
     * for settings they define.
     */
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> apply(@NonNull  BaseRequestOptions<?> requestOptions) {
        return (ImageRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Returns an independent copy, so configuring the copy leaves this builder as it was;
     * super.clone keeps the runtime class, which makes the cast safe.
     */
    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> clone() {
        return (ImageRequest<TranscodeType>) super.clone();
    }

    /**
     * The error builder starts only when the primary load fails, and it takes precedence over a
     * plain error drawable or resource.
     */
    @Override
    public ImageRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        return (ImageRequest<TranscodeType>) super.error(errorBuilder);
    }

    @Override
    public ImageRequest<TranscodeType> error(int resourceId) {
        return (ImageRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    public ImageRequest<TranscodeType> error(@Nullable Drawable drawable) {
        return (ImageRequest<TranscodeType>) super.error(drawable);
    }

    /**
     * A fallback is shown when the model is null, which differs from error, which covers a load
     * that was attempted and failed.
     */
    @Override
    public ImageRequest<TranscodeType> fallback(int resourceId) {
        return (ImageRequest<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    public ImageRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (ImageRequest<TranscodeType>) super.fallback(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> listener(@Nullable  RequestListener<TranscodeType> listener) {
        return (ImageRequest<TranscodeType>) super.listener(listener);
    }

    @Override
    public ImageRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (ImageRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    public ImageRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (ImageRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> placeholder(int resourceId) {
        return (ImageRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public ImageRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (ImageRequest<TranscodeType>) super.placeholder(drawable);
    }

    /**
     * Loads a second request in parallel and shows its result until the full request finishes.
     */
    @Override
    public ImageRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailBuilder) {
        return (ImageRequest<TranscodeType>) super.thumbnail(thumbnailBuilder);
    }

    /**
     * SafeVarargs is only allowed on methods that cannot be overridden, which is why this override
     * is final.
     */
    @Override
    @SafeVarargs
    public final ImageRequest<TranscodeType> thumbnail(@Nullable  RequestBuilder<TranscodeType>... thumbnailBuilders) {
        return (ImageRequest<TranscodeType>) super.thumbnail(thumbnailBuilders);
    }

    /**
     * Loads the same model at a fraction of the target size as the thumbnail; with 0.25 and a 400
     * by 400 target the thumbnail is requested at 100 by 100. The superclass rejects values
     * outside 0 to 1.
     */
    @Override
    public ImageRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (ImageRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public ImageRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public ImageRequest<TranscodeType> optionalCircleCrop() {
        return (ImageRequest<TranscodeType>) super.optionalCircleCrop();
    }

    /**
     * Quality applies when the bitmap is re-encoded for the disk cache; the superclass only
     * accepts values from 0 to 100.
     */
    @Override
    public ImageRequest<TranscodeType> encodeQuality(int quality) {
        return (ImageRequest<TranscodeType>) super.encodeQuality(quality);
    }

    @Override
    public ImageRequest<TranscodeType> fitCenter() {
        return (ImageRequest<TranscodeType>) super.fitCenter();
    }

    @Override
    public ImageRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        return (ImageRequest<TranscodeType>) super.format(format);
    }

    @Override
    public ImageRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequest<TranscodeType>) super.transform(transformations);
    }

    @Override
    public ImageRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequest<TranscodeType>) super.downsample(strategy);
    }

    /**
     * Shorthand for a square target, so override(200) requests the same size as override(200,
     * 200).
     */
    @Override
    public ImageRequest<TranscodeType> override(int size) {
        return (ImageRequest<TranscodeType>) super.override(size);
    }

    @Override
    public <Y> ImageRequest<TranscodeType> transform(@NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation) {
        return (ImageRequest<TranscodeType>) super.transform(resourceClass, transformation);
    }

    /**
     * Optional transformations are skipped for resource types they do not support, while transform
     * fails for an unsupported type.
     */
    @Override
    public <Y> ImageRequest<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation) {
        return (ImageRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public ImageRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    public ImageRequest<TranscodeType> override(int width, int height) {
        return (ImageRequest<TranscodeType>) super.override(width, height);
    }

    /**
     * With true the request does not fetch from the source; a model absent from the caches makes
     * the load fail.
     */
    @Override
    public ImageRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (ImageRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public ImageRequest<TranscodeType> disallowHardwareConfig() {
        return (ImageRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public ImageRequest<TranscodeType> optionalFitCenter() {
        return (ImageRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public ImageRequest<TranscodeType> circleCrop() {
        return (ImageRequest<TranscodeType>) super.circleCrop();
    }

    @Override
    public ImageRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (ImageRequest<TranscodeType>) super.theme(theme);
    }

    @Override
    public ImageRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (ImageRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public ImageRequest<TranscodeType> signature(@NonNull Key signature) {
        return (ImageRequest<TranscodeType>) super.signature(signature);
    }

    @Override
    public ImageRequest<TranscodeType> dontAnimate() {
        return (ImageRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    public ImageRequest<TranscodeType> centerInside() {
        return (ImageRequest<TranscodeType>) super.centerInside();
    }

    @Override
    public ImageRequest<TranscodeType> optionalCenterCrop() {
        return (ImageRequest<TranscodeType>) super.optionalCenterCrop();
    }

    /**
     * Scales the target size before loading; 0.5 turns a 300 by 300 view into a 150 by 150
     * request.
     */
    @Override
    public ImageRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (ImageRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequest<TranscodeType> optionalCenterInside() {
        return (ImageRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public ImageRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageRequest<TranscodeType>) super.encodeFormat(format);
    }

    @Override
    public ImageRequest<TranscodeType> dontTransform() {
        return (ImageRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    public ImageRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (ImageRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * Skipping only affects the memory cache; disk caching still follows diskCacheStrategy.
     */
    @Override
    public ImageRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (ImageRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public ImageRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequest<TranscodeType> centerCrop() {
        return (ImageRequest<TranscodeType>) super.centerCrop();
    }

    /**
     * Timeout is in milliseconds and applies to the fetching of the remote data.
     */
    @Override
    public ImageRequest<TranscodeType> timeout(int timeoutMs) {
        return (ImageRequest<TranscodeType>) super.timeout(timeoutMs);
    }

    /**
     * Sets an arbitrary typed option; the value type must match the option's type parameter, which
     * the generic signature enforces at compile time.
     */
    @Override
    public <Y> ImageRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (ImageRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    public ImageRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * Forwards unchanged to the superclass's deprecated multi-transformation method, so the
     * narrowed return type is still available to callers that use it.
     */
    @Override
    @Deprecated
    public ImageRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequest<TranscodeType>) super.transforms(transformations);
    }

    @Override
    public ImageRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ImageRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Picks a video frame by time in microseconds, so 2000000 asks for the frame at two seconds.
     */
    @Override
    public ImageRequest<TranscodeType> frame(long frameTimeMicros) {
        return (ImageRequest<TranscodeType>) super.frame(frameTimeMicros);
    }



}
