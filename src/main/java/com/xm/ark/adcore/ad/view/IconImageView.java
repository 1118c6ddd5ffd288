/*
 * Draws the normal image and then, while showIcon is true, a badge drawable and a short label over
 * its upper area, starting from the horizontal center plus a right margin. Each setter stores one
 * badge setting and invalidates, and onDraw reads all of them on every draw. setIconText shortens
 * long labels and records a baseline flag that onDraw uses. When a badge drawable is present, the
 * label is centered inside it, and a label at least as wide as the drawable is replaced by
 * overflowText.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.adcore.utils.common.TextChecker;

/**
 * 自定义 ImageView，用于在图标边角绘制角标图标和文字
 */
public class IconImageView extends AppCompatImageView {

    private Paint textPaint = new Paint();
    private Rect textBounds = new Rect();

    private Drawable icon;
    private String iconText;
    private int iconTextColor = Color.WHITE;
    private float iconTextSize;
    private boolean baselineAdjust;
    private int textXOffset;
    private int textYOffset;
    /**
     * Pixels per dp from the system display metrics; onDraw uses it as a one-dp baseline nudge.
     */
    private float density;

    private int iconMarginTop;
    private int iconMarginRight;

    private boolean showIcon;
    /**
     * Used both to end shortened labels and as the whole label when the drawable is not wider than
     * the text.
     */
    private final String overflowText = StringDecoder.decode("");

    public IconImageView(Context context) {
        super(context);
        initView();
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        textPaint.setAntiAlias(true);
        // Resources.getSystem() supplies the device metrics rather than this view's context; e.g.
        // on a screen with density 3.0 this gives 3.0.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, Resources.getSystem().getDisplayMetrics());
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconMarginRight() {
        return iconMarginRight;
    }

    public int getIconMarginTop() {
        return iconMarginTop;
    }

    public String getIconText() {
        return iconText;
    }

    public int getIconTextColor() {
        return iconTextColor;
    }

    public float getIconTextSize() {
        return iconTextSize;
    }

    public int getTextXOffset() {
        return textXOffset;
    }

    public int getTextYOffset() {
        return textYOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing beyond the image is drawn when neither a badge drawable nor a label is set.
        if (icon != null || iconText != null) {
            int width = getWidth();

            if (icon != null && showIcon) {
                canvas.save();
                // The drawable's left edge sits at half the view width plus iconMarginRight, using
                // integer division; e.g. a 200 px view with margin 10 places it at x 110.
                canvas.translate(width / 2 + iconMarginRight, iconMarginTop);
                icon.draw(canvas);
                canvas.restore();
            }

            if (iconText != null && showIcon) {
                textPaint.setTextSize(iconTextSize);
                textPaint.setColor(iconTextColor);


                String text = iconText;
                boolean adjust = baselineAdjust;
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                float height = textBounds.height();

                float textWidth = textPaint.measureText(text);
                // Without a drawable, the label ends iconMarginRight from the view's right edge,
                // and its baseline sits one text height below iconMarginTop.
                float x = width - iconMarginRight - textWidth;
                float y = iconMarginTop + height;

                if (icon != null) {
                    Rect rect = icon.getBounds();
                    int iconHeight = rect.height();
                    int iconWidth = rect.width();
                    // Centers the label within the drawable's bounds; e.g. a 40 px wide icon and a
                    // 20 px label give x = width / 2 + margin + 10 + textXOffset.
                    if (iconWidth > textWidth) {

                        x = width / 2 + iconMarginRight + (iconWidth - textWidth) / 2 + textXOffset;
                        y = iconMarginTop + height + (iconHeight - height) / 2 + textYOffset;

                    } else {
                        // overflowText is drawn in place of the label, measured again, and
                        // centered the same way, with the baseline adjustment turned off.
                        text = overflowText;
                        adjust = false;

                        textPaint.getTextBounds(text, 0, text.length(), textBounds);
                        height = textBounds.height();
                        textWidth = textPaint.measureText(text);

                        x = width / 2 + iconMarginRight + (iconWidth - textWidth) / 2 + textXOffset;
                        y = iconMarginTop + height + (iconHeight - height) / 2 + textYOffset;
                    }
                }

                // Text whose baselineAdjust flag is false is drawn one dp higher.
                if (!adjust) {
                    y = y - density;
                }
                canvas.drawText(text, x, y, textPaint);
            }
        }
    }

    /**
     * 设置是否显示角标
     */
    public void setShowIcon(boolean showIcon) {
        // The drawable and the label are both drawn only while this is true, and it defaults to
        // false.
        this.showIcon = showIcon;
        invalidate();
    }

    /**
     * 设置icon
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (icon != null) {
            // onDraw both draws the drawable with these bounds and centers the label using them,
            // so they are set here to the intrinsic size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        invalidate();
    }

    /**
     * 设置icon和文本的右边距
     */
    public void setIconMarginRight(int iconMarginRight) {
        this.iconMarginRight = iconMarginRight;
        invalidate();
    }

    /**
     * 设置icon和文本的上边距
     */
    public void setIconMarginTop(int iconMarginTop) {
        this.iconMarginTop = iconMarginTop;
        invalidate();
    }

    /**
     * 设置文本
     */
    public void setIconText(String iconText) {
        String text = iconText;
        // Labels longer than three characters keep their first two characters followed by
        // overflowText; e.g. ABCD is shortened, while ABC is kept. A null label passes through,
        // and onDraw then skips the label.
        if (text != null && text.length() > 3) {
            text = text.substring(0, 2) + overflowText;
        }
        this.iconText = text;
        this.baselineAdjust = TextChecker.check(text);
        invalidate();
    }

    /**
     * 设置文本颜色
     */
    public void setIconTextColor(int iconTextColor) {
        this.iconTextColor = iconTextColor;
        invalidate();
    }

    /**
     * 设置文本字体大小
     */
    public void setIconTextSize(float iconTextSize) {
        this.iconTextSize = iconTextSize;
        invalidate();
    }

    /**
     * 设置文本的水平偏移
     */
    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    /**
     * 设置文本的垂直偏移
     */
    public void setTextYOffset(int textYOffset) {
        this.textYOffset = textYOffset;
        invalidate();
    }


}
