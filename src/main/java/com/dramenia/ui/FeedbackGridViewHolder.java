/*
 * Shows one feedback grid cell by loading a local file path into its image view through the shared
 * ImageLoader instance.
 */
package com.dramenia.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dramenia.model.FeedbackImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mirivia.cxj.R;

public class FeedbackGridViewHolder {
    @Bind(R.id.feedback_grid_view_item_img)
    ImageView feedback_grid_view_item_img;
    private DisplayImageOptions options;

    public FeedbackGridViewHolder(View view) {
        ButterKnife.bind(this, view);
        // Options are built once per holder. RGB_565 decodes at two bytes per pixel instead of
        // four, and btn_feedback_default is shown while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY) //缩放类型
                .bitmapConfig(Bitmap.Config.RGB_565) //图片的解码类型
                .showImageOnLoading(R.mipmap.btn_feedback_default)  //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.btn_feedback_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.btn_feedback_default) //设置图片加载/解码过程中错误时候显示的图片
                .build();
    }

    public void bind(FeedbackImage item) {
        ImageLoader.getInstance().displayImage("file://" + item.getImgUrl(), feedback_grid_view_item_img, options);
    }
}
