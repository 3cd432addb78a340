/*
 * Shows an int array of drawable resource ids as square grid cells and loads each one with Glide.
 * Each frame is tagged with its resource id, and the holder's onClick unboxes that tag and hands
 * it to the ResultCallback. The cell size comes either from KeyboardUtil for a column count or
 * directly from the caller. centerCrop chooses between a padding-free crop and a padded fit.
 */
package logo.maker.logomaker.creator.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.util.KeyboardUtil;
import logo.maker.logomaker.creator.app.util.ResultCallback;

/**
 * Grid of image resources. A click reports the tapped resource id through onResult, and 0 is
 * reported for the "none" entry.
 */
public class DrawAdapter extends RecyclerView.Adapter<DrawAdapter.ViewHolder> {
    private Context context;
    private ResultCallback listener;
    /**
     * Public and read on every bind and count; after replacing it, a caller must call a notify
     * method before the list reflects the change.
     */
    public int[] imageIds;
    /**
     * Defaults to true, and the second constructor can set it.
     */
    public boolean centerCrop = true;
    /**
     * Side length in pixels, applied to every cell's frame when its holder is created.
     */
    private int itemSize;

    public DrawAdapter(Context context, int[] imageIds, int column, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
        this.imageIds = imageIds;
        // The size comes from KeyboardUtil, given the context and the column count.
        this.itemSize = KeyboardUtil.getInstance().getItemSize(context, column);
    }

    public DrawAdapter(Context context, int[] imageIds, int itemSize, boolean centerCrop, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
        this.imageIds = imageIds;
        this.itemSize = itemSize;
        this.centerCrop = centerCrop;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_row_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (centerCrop) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Fitted images get 10 px of padding on every side so they stay clear of the cell
            // edges.
            holder.imageView.setPadding(10, 10, 10, 10);
        }

        int imageRes = imageIds[position];

        // 0 stands for the "none" entry
        if (imageRes == 0) {
            holder.imageView.setImageResource(R.drawable.selector_ic_none);
        } else {
            // Non-zero ids are loaded by Glide as drawable resources into the view.
            Glide.with(context).load(imageRes).into(holder.imageView);
        }

        // onClick casts this tag to Integer, so it must stay an int id.
        holder.frame.setTag(imageRes);
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint("ResourceType")
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @SuppressLint("ResourceType")
        @BindView(R.id.frame)
        View frame;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The size is set once per holder, so a recycled holder keeps the same square whatever
            // position it shows.
            frame.getLayoutParams().height = itemSize;
            frame.getLayoutParams().width = itemSize;
        }

        @OnClick(R.id.frame)
        protected void onClick(View v) {
            listener.onResult((Integer) v.getTag());
        }
    }
}
