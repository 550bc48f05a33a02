/*
 * Shows one feedback image in a list as a thumbnail with a delete button. setData supplies the
 * image info, and getView inflates the item, decodes a downscaled bitmap from the info's Uri
 * through loadBitmap, and tags the delete button with the position and the Uri. A
 * DeleteClickListener then reports those two values to the listener set with
 * setOnFeedImageListener. The context and listener fields are package-visible because that click
 * listener reads them.
 */
package com.vivo.sdkplugin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.model.MFeedImageInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 载入反馈信息的图片
 *
 */
public class MyFeedPicAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * These hold the result of the last bounds decode, and a later failed bounds decode leaves the
     * earlier values in place.
     */
    private int imageHeight, imageWidth;
    private MFeedImageInfo imageInfo;

    /**
     * 构造方法
     *
     * @param context Context
     */
    public MyFeedPicAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 反馈图片数据的Listener
     *
     */
    public interface OnFeedImageListener {
        /**
         * 删除图片数据
         *
         * @param id      int
         * @param uriPath Uri
         */
        void onDeleteItem(int id, Uri uriPath);
    }

    /**
     * 取得总数
     */
    public int getCount() {
        // The list always has exactly one item, the single image given to setData.
        return 1;
    }

    /**
     * 取得Item
     *
     * @param loc int
     */
    public Object getItem(int loc) {
        return loc;
    }

    /**
     * 取得ItemId
     *
     * @param loc int
     */
    public long getItemId(int loc) {
        return loc;
    }

    /**
     * 取得View
     *
     * @param loc         int
     * @param convertView View
     * @param parent      ViewGroup
     */
    public View getView(int loc, View convertView, ViewGroup parent) {
        VivoLog.e("-------getView()---------");
        VivoLog.e("position: " + loc);
        // A new view is inflated on every call and convertView is not reused, so every call also
        // decodes the bitmap again.
        View view = inflater.inflate(MResource.getIdByName(context, "layout", "vivo_feed_back_image_item"), null);

        FeedImageHolder holder = new FeedImageHolder();
        holder.itemLayout = (RelativeLayout) view.findViewById(MResource.getIdByName(context, "id", "vivo_feed_img_item_layout"));
        holder.imageLayout = (RelativeLayout) view.findViewById(MResource.getIdByName(context, "id", "vivo_feed_img_layout"));
        holder.image = (ImageView) view.findViewById(MResource.getIdByName(context, "id", "vivo_feed_img"));
        holder.deleteButton = (ImageView) view.findViewById(MResource.getIdByName(context, "id", "vivo_delete_btn"));
        view.setTag(holder);

        //生成反馈图片拍摄的缩略图
        Bitmap feedCapImageMap = loadBitmap(imageInfo.getUri());

        holder.image.setImageBitmap(feedCapImageMap);
        holder.deleteButton.setVisibility(View.VISIBLE);//删除按钮
        holder.imageLayout.setVisibility(View.VISIBLE);//图片View
        // The button carries two tags: the plain tag holds the position, and the tag keyed by the
        // delete button's id holds the Uri; DeleteClickListener reads both.
        holder.deleteButton.setTag(loc);
        holder.deleteButton.setTag(MResource.getIdByName(context, "id", "vivo_delete_btn")
                , this.imageInfo.getUri());
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder));

        return view;
    }

    /**
     * 设置数据
     *
     * @param imageInfo MFeedImageInfo
     */
    public void setData(MFeedImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    /**
     * 生成反馈图片拍摄的缩略图
     *
     * @param imageUri Uri
     * @return Bitmap
     */
    private Bitmap loadBitmap(Uri imageUri) {
        // Decodes the image in two passes: first only its bounds, to pick a sample size, then the
        // pixels at that size. An OutOfMemoryError is swallowed in the first pass but rethrown in
        // the second, and null is returned when the second open throws FileNotFoundException.
        InputStream stream = null;
        try {
            // 只读取图片尺寸
            BitmapFactory.Options option = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
            // memory is allocated.
            option.inJustDecodeBounds = true;
            stream = this.context.getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(stream, null, option);
            this.imageHeight = option.outHeight;
            this.imageWidth = option.outWidth;
        } catch (OutOfMemoryError e) {
            //内存超出异常处理
        } catch (FileNotFoundException e) {
            //文件找不到异常
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        int displayWidth = 218;
        int displayHeight = 218;

        int widthScale = (int) (this.imageWidth / displayWidth);
        int heightScale =( int) (this.imageHeight/displayHeight);
        // The smaller of the two ratios is used, so whenever the scale is above 1, neither side
        // ends up below 218 pixels. Example: a 1000x600 image gives ratios 4 and 2, so the scale
        // is 2.
        int scale = (widthScale >= heightScale) ? heightScale : widthScale;
        // A ratio of zero, which comes from an image under 218 pixels on a side or from a failed
        // bounds decode, becomes 1, meaning full size.
        if (scale > 0) {
            scale = scale >= 1 ? scale : 1;
        } else {
            scale = 1;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        InputStream stream1 = null;
        try {
            stream1 = this.context.getContentResolver().openInputStream(imageUri);
            Bitmap temp = BitmapFactory.decodeStream(stream1, null, options);
            return temp;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            throw e;
        } finally {
            if (stream1 != null) {
                try {
                    stream1.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after the second open has thrown FileNotFoundException.
        return null;
    }

    /**
     * 设置反馈图片的监听
     *
     * @param listener OnFeedImageListener
     */
    public void setOnFeedImageListener(OnFeedImageListener listener) {
        this.listener = listener;
    }

    /**
     * DeleteClickListener reads this field directly; it stays null until setOnFeedImageListener is
     * called.
     */
    OnFeedImageListener listener;
}
