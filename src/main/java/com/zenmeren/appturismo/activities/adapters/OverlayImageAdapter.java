/*
 * Feeds a gallery with every camera overlay image stored in its table, loaded once when the
 * adapter is built. Each cell stretches its image to fill the cell and hands the image reference
 * to the application's image loader with shared display options. itemSelected is only stored and
 * returned for callers; getView does not read it.
 */
package com.zenmeren.appturismo.activities.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.CameraOverlayImage;
import com.zenmeren.appturismo.model.CameraOverlayImageTable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

public class OverlayImageAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CameraOverlayImage> overlays = new ArrayList<CameraOverlayImage>();
    private HashMap<CameraOverlayImage,Bitmap> bitmaps = new HashMap<CameraOverlayImage,Bitmap>();
    private int itemSelected = 0;
    int mGalleryItemBackground;

    DisplayImageOptions overlayDisplayOptions;

    public OverlayImageAdapter(Context c) {
        mContext = c;
        // One options object shared by all cells: results are cached in memory and on disc, and
        // IN_SAMPLE_POWER_OF_2 decodes images reduced by powers of two to save memory.
        overlayDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
        populateAdapter();
    }

    private void populateAdapter() {
        overlays.clear();
        bitmaps.clear();

        // populateAdapter is private and called only from the constructor, so rows added to the
        // table later are not picked up by this instance.
        overlays.addAll(CameraOverlayImageTable.getCurrent().findAll());
    }

    public int getCount() {
        return overlays.size();
    }

    public Object getItem(int position) {
        return overlays.get(position);
    }

    public long getItemId(int position) {
        // The overlay's hashCode serves as the row id.
        return overlays.get(position).hashCode();
    }

    public int getItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(int position) {
        itemSelected = position;
    }

    public View getView(int index, View view, ViewGroup viewGroup) {

        OverlayViewHolder holder;
        // A recycled view is reused only if its tag is this holder; otherwise a new row is
        // inflated and tagged.
        if (view != null && view.getTag() instanceof OverlayViewHolder) {
            holder = (OverlayViewHolder) view.getTag();
        } else {
            holder = new OverlayViewHolder();

            LayoutInflater inflater = (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.gallery_image_item, null);

            holder.imageGal = (ImageView) view.findViewById(R.id.gallery_item_liner_image);

            view.setTag(holder);
        }

        final BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inDither = false;
        bfOptions.inPurgeable = true;
        bfOptions.inInputShareable = true;
        bfOptions.inTempStorage = new byte[32 * 1024];

        CameraOverlayImage coi = (CameraOverlayImage) this.getItem(index);
        if (coi != null) {
            // Parameters are set on every bind, so reused cells also fill the parent. FIT_XY
            // stretches the image to the cell and ignores its aspect ratio.
            holder.imageGal.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            holder.imageGal.setScaleType(ImageView.ScaleType.FIT_XY);

            AppTurismoApplication.getCurrent().getImageLoader().displayImage(coi.getImage(), holder.imageGal, overlayDisplayOptions);
        }

        return view;
    }

    static class OverlayViewHolder {
        ImageView imageGal;
    }
}
