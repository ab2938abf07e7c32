/*
 * Reads tag cloud settings from the TagCloudLayout styleable attributes of a view's XML, using a
 * default for any attribute that is not set. Only spacing and line spacing are exposed through
 * getters.
 */
package com.quadavio.sop.common.tagclound;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.quadavio.sop.AttrRes;

public class TagCloudConfiguration {
    public int getSpacing() {
        return spacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * 标签间距.
     */
    private int spacing;

    /**
     * 行间距.
     */
    private int lineSpacing;

    /**
     * 标签数量.
     */
    private int count;

    /**
     * 标签是否可以选择.
     */
    private boolean selectable;

    /**
     * 初始化一个指定Context的TagCloudConfiguration对象.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TagCloudConfiguration(final Context context, final AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                AttrRes.Styleable.TagCloudLayout);

        // 按 TagCloudLayout 样式属性的下标读取
        try {
            // Defaults are raw pixel values, used as-is when an attribute is absent: 5 for spacing
            // and 10 for line spacing. Count defaults to 3 and selectable defaults to false.
            this.spacing = array.getDimensionPixelSize(0,
                    5);

            this.lineSpacing = array.getDimensionPixelSize(
                    1, 10);

            this.count = array.getInteger(3, 3);

            this.selectable = array.getBoolean(2,
                    false);

        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            array.recycle();
        }
    }


}
