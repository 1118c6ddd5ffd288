/*
 * Strokes a set of paths with animated opacity, width, dash pattern and dash offset, optionally
 * trimmed per group. The constructor builds keyframe animations from the animatable values, hands
 * them to the layer and subscribes to their updates; invalidate then asks the drawable to redraw.
 * setContents has to run before draw or getBounds, since it fills the path groups they walk. draw
 * configures the paint from the current animation values each frame, then draws each group whole
 * or through applyTrimPath. path, pathCopy, pathMeasure and bounds are shared scratch objects that
 * every method resets before reuse.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class StrokeContent
		implements Animatable2.AnimationListener, KeyPathElementContent, DrawingContent
{

	private final PathMeasure pathMeasure = new PathMeasure();
	private final Path path = new Path();
	private final Path pathCopy = new Path();
	private final RectF bounds = new RectF();
	private final LottieDrawable drawable;
	/**
	 * Filled by setContents while walking contents backwards, so both the groups and each group's
	 * paths are stored last-to-first.
	 */
	private final List<PathGroup> pathGroups = new ArrayList();

	final Paint paint = new LPaint(1);
	private final Animatable2<?, Float> widthAnimation;
	private final Animatable2<?, Integer> alphaAnimation;
	private final List<Animatable2<?, Float>> dashPatternAnimations;

	@Nullable
	private final Animatable2<?, Float> offsetAnimation;

	protected final BaseLayer layer;
	@Nullable
	private Animatable2<ColorFilter, ColorFilter> colorFilterAnimation;
	/**
	 * Reused buffer with one slot per dash animation, overwritten by applyDashPattern on every
	 * draw.
	 */
	private final float[] dashPatternValues;

	StrokeContent(LottieDrawable drawable, BaseLayer layer, Paint.Cap cap, Paint.Join join,
			float miterLimit, AnimatableShapeValue opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dashPattern, AnimatableFloatValue offset)
	{

		// Sized from the dash list so applyDashPattern can fill it in place without allocating per
		// frame.
		this.dashPatternValues = new float[dashPattern.size()];
		this.drawable = drawable;
		this.layer = layer;
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeCap(cap);
		this.paint.setStrokeJoin(join);
		this.paint.setStrokeMiter(miterLimit);

		this.alphaAnimation = opacity.createAnimation();
		this.widthAnimation = width.createAnimation();
		// The offset is optional; a null offset leaves offsetAnimation null and the dash effect
		// uses offset zero.
		if (offset == null)
		{
			this.offsetAnimation = null;
		}
		else
		{
			this.offsetAnimation = offset.createAnimation();
		}

		this.dashPatternAnimations = new ArrayList(dashPattern.size());
		for (int i = 0; i < dashPattern.size(); i++)
		{
			this.dashPatternAnimations.add(((AnimatableFloatValue) dashPattern.get(i)).createAnimation());
		}

		// Each animation goes to the layer first and then gets this object as update listener, so
		// value changes lead back here.
		layer.addAnimation(this.alphaAnimation);
		layer.addAnimation(this.widthAnimation);
		for (int i = 0; i < this.dashPatternAnimations.size(); i++)
		{
			layer.addAnimation(this.dashPatternAnimations.get(i));
		}
		if (this.offsetAnimation != null)
		{
			layer.addAnimation(this.offsetAnimation);
		}

		this.alphaAnimation.addUpdateListener(this);
		this.widthAnimation.addUpdateListener(this);
		for (int i = 0; i < dashPattern.size(); i++)
		{
			((Animatable2) this.dashPatternAnimations.get(i)).addUpdateListener(this);
		}
		if (this.offsetAnimation != null)
		{
			this.offsetAnimation.addUpdateListener(this);
		}
	}

	@Override
	public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha)
	{
		com.airbnb.lottie.L.beginSection("StrokeContent#draw");
		// Returns without drawing when the parent matrix is reported to have a zero scale axis;
		// the profiling section is ended on this early exit too, so begin and end calls stay
		// paired.
		if (PathContentMerger.hasZeroScaleAxis(parentMatrix))
		{
			com.airbnb.lottie.L.endSection("StrokeContent#draw");
			return;
		}
		// Opacity is a 0–100 percentage scaled by the parent's 0–255 alpha: parentAlpha 255 with
		// opacity 50 gives 127.5, truncated to 127; parentAlpha 128 with opacity 100 gives 128.
		// The clamp keeps out-of-range opacity values within 0–255.
		int alpha = (int) (parentAlpha / 255.0F * this.alphaAnimation.getValue() / 100.0F * 255.0F);
		this.paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
		// Width is multiplied by the matrix scale so the stroke thickens and thins with the
		// transform.
		this.paint.setStrokeWidth(((FloatKeyframeAnimation)this.widthAnimation).getFloatValue() * PathContentMerger.getScale(parentMatrix));
		// A zero or negative width draws nothing, so it returns before dashes or filters are set.
		if (this.paint.getStrokeWidth() <= 0.0F)
		{
			com.airbnb.lottie.L.endSection("StrokeContent#draw");
			return;
		}
		applyDashPattern(parentMatrix);
		if (this.colorFilterAnimation != null) {
			this.paint.setColorFilter((ColorFilter)this.colorFilterAnimation.getValue());
		}
		for (int i = 0; i < this.pathGroups.size(); i++)
		{
			PathGroup pathGroup = (PathGroup)this.pathGroups.get(i);
			if (pathGroup.trimPath != null) {
				applyTrimPath(canvas, pathGroup, parentMatrix);
			} else {
				com.airbnb.lottie.L.beginSection("StrokeContent#buildPath");
				this.path.reset();
				// Walking backwards undoes the reversed storage from setContents, restoring the
				// original content order.
				for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
					this.path.addPath(((Content)pathGroup.paths.get(j)).getPath(), parentMatrix);
				}
				com.airbnb.lottie.L.endSection("StrokeContent#buildPath");
				com.airbnb.lottie.L.beginSection("StrokeContent#drawPath");
				canvas.drawPath(this.path, this.paint);
				com.airbnb.lottie.L.endSection("StrokeContent#drawPath");
			}
		}
		com.airbnb.lottie.L.endSection("StrokeContent#draw");
	}

	@Override
	public void setContents(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter)
	{
		// The loop runs from the end and overwrites on each match, so the trim path kept is the
		// lowest-index one of type INDIVIDUALLY.
		PathContent2 trimPathContentBefore = null;
		for (int i = contentsBefore.size() - 1; i >= 0; i--)
		{
			ContentModel content = (ContentModel)contentsBefore.get(i);
			if ((content instanceof PathContent2))
			{
				PathContent2 trimPath = (PathContent2)content;
				if (trimPath.getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
					trimPathContentBefore = trimPath;
				}
			}
		}
		if (trimPathContentBefore != null) {
			trimPathContentBefore.addListener(this);
		}
		PathGroup currentPathGroup = null;
		// Each individual trim path closes the open group and starts a new one; other Content
		// joins the open group, which starts with the earlier trim path if none is open. Example:
		// contentsAfter [A, T, B] yields {B, earlier trim} then {A, T}, so T trims the content
		// listed before it.
		for (int i = contentsAfter.size() - 1; i >= 0; i--)
		{
			ContentModel content = (ContentModel)contentsAfter.get(i);
			PathContent2 trimPath;
			if (((content instanceof PathContent2)) && ((trimPath = (PathContent2)content).getType() == ShapeTrimPath.Type.INDIVIDUALLY))
			{
				if (currentPathGroup != null) {
					this.pathGroups.add(currentPathGroup);
				}
				currentPathGroup = new PathGroup(trimPath);
				trimPath.addListener(this);
			}
			else if ((content instanceof Content))
			{
				if (currentPathGroup == null) {
					currentPathGroup = new PathGroup(trimPathContentBefore);
				}
				currentPathGroup.paths.add((Content)content);
			}
		}
		// Stores the final open group, which the loop itself never adds.
		if (currentPathGroup != null) {
			this.pathGroups.add(currentPathGroup);
		}
	}

	@Override
	public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents)
	{
		com.airbnb.lottie.L.beginSection("StrokeContent#getBounds");
		// Unions every group's paths under the parent matrix, ignoring trims and dashes.
		this.path.reset();
		for (int i = 0; i < this.pathGroups.size(); i++)
		{
			PathGroup pathGroup = (PathGroup)this.pathGroups.get(i);
			for (int j = 0; j < pathGroup.paths.size(); j++) {
				this.path.addPath(((Content)pathGroup.paths.get(j)).getPath(), parentMatrix);
			}
		}
		this.path.computeBounds(this.bounds, false);

		float width = ((FloatKeyframeAnimation)this.widthAnimation).getFloatValue();
		// Grows the bounds by half the unscaled stroke width on each side, then by one more unit:
		// path bounds 0..10 with width 4 become -2..12 and then -3..13.
		this.bounds.set(this.bounds.left - width / 2.0F, this.bounds.top - width / 2.0F, this.bounds.right + width / 2.0F, this.bounds.bottom + width / 2.0F);

		outBounds.set(this.bounds);
		outBounds.set(outBounds.left - 1.0F, outBounds.top - 1.0F, outBounds.right + 1.0F, outBounds.bottom + 1.0F);

		com.airbnb.lottie.L.endSection("StrokeContent#getBounds");
	}

	private void applyTrimPath(Canvas canvas, PathGroup pathGroup, Matrix parentMatrix)
	{
		com.airbnb.lottie.L.beginSection("StrokeContent#applyTrimPath");
		if (pathGroup.trimPath == null) {
			com.airbnb.lottie.L.endSection("StrokeContent#applyTrimPath");
			return;
		}
		this.path.reset();
		for (int i = pathGroup.paths.size() - 1; i >= 0; i--) {
			this.path.addPath(((Content)pathGroup.paths.get(i)).getPath(), parentMatrix);
		}
		// PathMeasure.getLength covers only the current contour, so nextContour is looped to sum
		// the length of all contours.
		this.pathMeasure.setPath(this.path, false);
		float totalLength = this.pathMeasure.getLength();
		while (this.pathMeasure.nextContour()) {
			totalLength += this.pathMeasure.getLength();
		}
		// Offset is in degrees where 360 means the whole length; start and end are percentages.
		// Example: totalLength 200, start 10, end 60, offset 90 give offsetLength 50, startLength
		// 70 and endLength 170.
		float offsetLength = (float)((Float)pathGroup.trimPath.getOffset().getValue()).floatValue() * totalLength / 360.0F;
		float startLength = (float)((Float)pathGroup.trimPath.getStart().getValue()).floatValue() * totalLength / 100.0F + offsetLength;
		float endLength = (float)((Float)pathGroup.trimPath.getEnd().getValue()).floatValue() * totalLength / 100.0F + offsetLength;
		float currentLength = 0.0F;
		for (int i = pathGroup.paths.size() - 1; i >= 0; i--)
		{
			this.pathCopy.set(((Content)pathGroup.paths.get(i)).getPath());
			this.pathCopy.transform(parentMatrix);
			this.pathMeasure.setPath(this.pathCopy, false);
			float length = this.pathMeasure.getLength();
			float endWithinSegment;
			// When the end runs past the total length, the excess wraps to the start of the
			// combined path. Example: total 200, start 80, end 100, offset 90 give start 210 and
			// end 250, so endWithinSegment is 50; a first segment of length 100 then draws
			// fractions 0.1 to 0.5.
			if ((endLength > totalLength) && ((endWithinSegment = endLength - totalLength) < currentLength + length) && (currentLength < endWithinSegment))
			{
				float startFraction = startLength > totalLength ? (startLength - totalLength) / length : 0.0F;
				float endFraction = Math.min(endWithinSegment / length, 1.0F);
				PathContentMerger.applyTrimPathIfNeeded(this.pathCopy, startFraction, endFraction, 0.0F);
				canvas.drawPath(this.pathCopy, this.paint);
			}
			else
			{
				float segmentEnd = currentLength + length;
				// Skip segments lying completely outside the trimmed range
				if (!(segmentEnd < startLength) && !(currentLength > endLength))
				{
					// A segment wholly inside the range is drawn untrimmed.
					if ((segmentEnd <= endLength) && (startLength < currentLength))
					{
						canvas.drawPath(this.pathCopy, this.paint);
					}
					else
					{
						// Fractions are relative to this segment: currentLength 100, length 100,
						// start 70, end 170 give fractions 0 and 0.7.
						float startFraction = startLength < currentLength ? 0.0F : (startLength - currentLength) / length;

						float endFraction = endLength > segmentEnd ? 1.0F : (endLength - currentLength) / length;

						PathContentMerger.applyTrimPathIfNeeded(this.pathCopy, startFraction, endFraction, 0.0F);
						canvas.drawPath(this.pathCopy, this.paint);
					}
				}
			}
			// Lengths accumulate in the same reversed order used for totalLength, keeping the two
			// distance scales aligned.
			currentLength += length;
		}
		com.airbnb.lottie.L.endSection("StrokeContent#applyTrimPath");
	}

	private void applyDashPattern(Matrix parentMatrix)
	{
		com.airbnb.lottie.L.beginSection("StrokeContent#applyDashPattern");
		// With no dash animations the paint's path effect is left untouched.
		if (this.dashPatternAnimations.isEmpty()) {
			com.airbnb.lottie.L.endSection("StrokeContent#applyDashPattern");
			return;
		}
		float scale = PathContentMerger.getScale(parentMatrix);
		for (int i = 0; i < this.dashPatternAnimations.size(); i++)
		{
			this.dashPatternValues[i] = ((Float)((Animatable2)this.dashPatternAnimations.get(i)).getValue()).floatValue();
			// Even slots are dash lengths with a floor of 1; odd slots are gaps with a floor of
			// 0.1. Both are then scaled: [0.5, 0] at scale 2 becomes [1, 0.1] and then [2, 0.2].
			if (i % 2 == 0)
			{
				if (this.dashPatternValues[i] < 1.0F) {
					this.dashPatternValues[i] = 1.0F;
				}
			}
			else if (this.dashPatternValues[i] < 0.1F) {
				this.dashPatternValues[i] = 0.1F;
			}
			float[] dashValues = this.dashPatternValues;
			dashValues[i] *= scale;
		}
		float offsetValue = this.offsetAnimation == null ? 0.0F : ((Float)this.offsetAnimation.getValue()).floatValue() * scale;

		// A new DashPathEffect is built every draw because the interval values can change each
		// frame.
		this.paint.setPathEffect(new DashPathEffect(this.dashPatternValues, offsetValue));
		com.airbnb.lottie.L.endSection("StrokeContent#applyDashPattern");
	}

	@Override
	@CallSuper
	public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback)
	{
		// Opacity and stroke width callbacks go into the existing animations. A color filter
		// callback gets a new animation that is registered and listened to, a null callback drops
		// it, and any other property is ignored.
		if (property == com.airbnb.lottie.LottieProperty.OPACITY)
		{
			this.alphaAnimation.setValueCallback((LottieValueCallback<Integer>)callback);
		}
		else if (property == com.airbnb.lottie.LottieProperty.STROKE_WIDTH)
		{
			this.widthAnimation.setValueCallback((LottieValueCallback<Float>)callback);
		}
		else if (property == com.airbnb.lottie.LottieProperty.COLOR_FILTER) {
			if (callback == null)
			{
				this.colorFilterAnimation = null;
			}
			else
			{
				this.colorFilterAnimation = new ValueCallbackKeyframeAnimation<ColorFilter, ColorFilter>((LottieValueCallback<ColorFilter>) callback);
				this.colorFilterAnimation.addUpdateListener(this);
				this.layer.addAnimation(this.colorFilterAnimation);
			}
		}
	}
	
	@Override
	public void resolveKeyPath(com.airbnb.lottie.model.KeyPath keyPath, int depth, List<com.airbnb.lottie.model.KeyPath> accumulator, com.airbnb.lottie.model.KeyPath currentPartialKeyPath)
	{
		// Key path matching is delegated to MiscUtils, with this object as the content being
		// matched.
		MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
	}

	/**
	 * One stroke run: its paths, stored last-to-first, and the trim path for them, or null when
	 * none applies.
	 */
	private static final class PathGroup
	{
		private final List<Content> paths = new ArrayList();
		@Nullable
		private final PathContent2 trimPath;

		private PathGroup(@Nullable PathContent2 trimPath)
		{
			this.trimPath = trimPath;
		}
	}
	
	@Override
	public void invalidate()
	{
		// Invalidating the drawable requests a redraw, so new animation values appear on the next
		// frame.
		this.drawable.invalidateSelf();
	}
	
}
