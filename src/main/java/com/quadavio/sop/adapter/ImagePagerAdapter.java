/*
 * Pages through a list of image URLs, inflating one layout per page with an image and a spinner
 * and loading the URL through the Universal Image Loader singleton. An
 * ImageLoadingProgressListener drives each page's spinner. A tap on a page goes through
 * PagerClickListener to the OnPageClickListener given to setClickListener. Pages are added to and
 * removed from the container directly, and no state is saved.
 */
package com.quadavio.sop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.quadavio.sop.R;

import java.util.List;

/*
 * 图片浏览页面的图片适配器
 * */
public class ImagePagerAdapter extends PagerAdapter{
    
    List<String> urls;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

	OnPageClickListener clickListener;

    public ImagePagerAdapter(List<String> urls, Context context){
        inflater = LayoutInflater.from(context);
        this.urls = urls;
        
        // Empty URIs and failures both show the no-pictures drawable. Reset clears the previous
        // bitmap, disk caching is on, RGB_565 uses 2 bytes per pixel instead of 4, EXIF
        // orientation is applied, and images fade in over 500 ms.
        options = new DisplayImageOptions.Builder()
	        .showImageForEmptyUri(R.drawable.plugin_camera_no_pictures)
	        .showImageOnFail(R.drawable.plugin_camera_no_pictures)
	        .resetViewBeforeLoading(true)
	        .cacheOnDisk(true)
	        .imageScaleType(ImageScaleType.EXACTLY)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .considerExifParams(true)
	        .displayer(new FadeInBitmapDisplayer(500))
	        .build();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching; the view is added to the container explicitly below.
        View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
        assert imageLayout != null;
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

        
        ImageLoader.getInstance().displayImage(urls.get(position), imageView, options,
		        new ImageLoadingProgressListener(this, spinner));
        
        imageLayout.setOnClickListener(new PagerClickListener(this));

        // The returned layout is the key object that isViewFromObject later compares.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key from instantiateItem is the page view itself, so plain equality matches a page
        // to its key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
    
    /**
     * Must be set before a page is tapped, because PagerClickListener calls it directly.
     */
    public void setClickListener(OnPageClickListener clickListener) {
		this.clickListener = clickListener;
	}
    
    public interface OnPageClickListener{
    	public void onPageClick();
    }
}
