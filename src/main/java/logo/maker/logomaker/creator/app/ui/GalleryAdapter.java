/*
 * Supplies the gallery grid with one thumbnail cell per file. Rows are inflated once and reused
 * through a ViewHolder kept in the view tag. Each time a cell is shown, its file is decoded again
 * with BitmapFactory.
 */
package logo.maker.logomaker.creator.app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.List;

import logo.maker.logomaker.creator.app.R;

public class GalleryAdapter extends BaseAdapter {
    private Activity activity;
    private List<File> files;
    /**
     * Captured once in the constructor, so later changes to the list do not change getCount.
     */
    private int count = 0;
    private LayoutInflater inflater;

    public GalleryAdapter(Activity activity, List<File> files) {
        this.activity = activity;
        this.files = files;
        this.count = this.files.size();
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Sets the cell height to a quarter of the screen width, e.g. 1080 px wide gives 270 px; the
     * width comes from the layout.
     */
    private void setThumbnailSize(ImageView img){
        int h;
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        h = dm.widthPixels/4;
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.height = h;
    }

    public File getFile(int position) {
        return files.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return getFile(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a view that was not recycled is inflated and given a holder; recycled views reuse
        // the holder in their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.galleryitem, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            holder.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbnailSize(holder.imgPhoto);
            view.setTag(holder);

        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // Decodes the full-size file on every getView call, on the calling thread.
        Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(files.get(i)));
        holder.imgPhoto.setImageBitmap(myBitmap);
        return view;
    }

    static class ViewHolder{
        @BindView(R.id.thumbImage) ImageView imgPhoto;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
