/*
 * Static helpers that each start a Glide request for the given context, load a URL, file or
 * resource id, apply one set of transformations and target the ImageView. Glide ties each request
 * to the lifecycle it finds for that context.
 */
package com.alvalin.baselibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * Glide 4 loaders behind the ImageView extensions in CommonExt.
 */
public class GlideUtils {

    // corner radius of the rounded loaders, in dp
    private static final float ROUND_RADIUS_DP = 8f;

    public static void loadUrlCenterCropImage(Context context, String url, ImageView imageView) {
        // centerCropTransform scales the image to fill the view and crops the overflow; fitCenter
        // below instead scales it to fit inside, leaving empty space.
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /**
     * No cross-fade, so a banner swaps its picture at once.
     */
    public static void loadUrlCenterCropImageNoAnim(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform().dontAnimate()).into(imageView);
    }

    public static void loadUrlFitCenterImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.fitCenterTransform()).into(imageView);
    }

    public static void loadRoundUrlImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(roundOptions(context)).into(imageView);
    }

    public static void loadRoundFileImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).apply(roundOptions(context)).into(imageView);
    }

    public static void loadCircleUrlImage(Context context, String url, ImageView imageView) {
        // circleCropTransform cuts the largest centred circle and leaves the corners transparent.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircleResImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Shown in grey scale.
     */
    public static void loadUrlImageGS(Context context, String url, ImageView imageView) {
        // With a transformation set, Glide adds none from the ImageView's scale type, so only the
        // grey scale is applied and no crop follows.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new GrayscaleTransformation())).into(imageView);
    }

    public static void loadResImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    private static RequestOptions roundOptions(Context context) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped bitmap. The
        // 8 dp radius becomes 24 px at density 3.0 (8 × 3 + 0.5, truncated).
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(context, ROUND_RADIUS_DP)));
    }
}
