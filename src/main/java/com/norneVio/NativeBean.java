/*
 * Plain holder for one loaded native ad: title and description, icon and main image bitmaps, and
 * an untyped slot where a channel keeps its own SDK objects, such as OppoNativeBean. Every field
 * starts null and changes only through its setter.
 */
package com.norneVio;

import android.graphics.Bitmap;

/**
 * A loaded native ad: its texts, pictures, and the channel's own data.
 */
public class NativeBean {
    private String mTittle;
    private String mDesc;
    private Bitmap mIcon;
    private Bitmap mImg;
    /**
     * Untyped, so readers must cast it back to the channel's own type.
     */
    private Object mData;

    public String getTittle() {
        return mTittle;
    }

    public void setTittle(String tittle) {
        mTittle = tittle;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public Bitmap getIcon() {
        return mIcon;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    public Bitmap getImg() {
        return mImg;
    }

    public void setImg(Bitmap img) {
        mImg = img;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
