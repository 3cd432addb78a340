/*
 * Turns a PageSize array into square cells, each showing the size's icon through Glide, its title
 * and its dimensions. onBindViewHolder tags the frame with the PageSize itself, and the holder's
 * onClick reads that tag back and forwards it to the ResultCallback. Every cell's side is half the
 * display width, fixed when its holder is created.
 */
package logo.maker.logomaker.creator.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.c.PageSize;
import logo.maker.logomaker.creator.app.util.KeyboardUtil;
import logo.maker.logomaker.creator.app.util.ResultCallback;

/**
 * Lists preset logo sizes as square cells. A click hands the PageSize itself to the listener.
 */
public class LogoSizeAdapter extends RecyclerView.Adapter<LogoSizeAdapter.ViewHolder> {
    private Context context;
    private ResultCallback listener;
    /**
     * Read on every bind and count; the array is held by reference.
     */
    public PageSize sizes[];
    /**
     * When true, images are cropped without padding; when false, they are fitted with 10 px of
     * padding. It starts false.
     */
    private boolean centerCrop = false;
    private int itemSize;

    public LogoSizeAdapter(Context context,PageSize[] sizes, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
        this.sizes = sizes;
        // Half the display width in pixels; for example, a 1080 px wide display gives 540 px
        // cells, so two cells span the width.
        this.itemSize = KeyboardUtil.getInstance().getDisplayMetrics(context).widthPixels / 2;
    }

    @Override
    public int getItemCount() {
        return sizes.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_row_logo_size, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (centerCrop) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setPadding(10, 10, 10, 10);
        }
        PageSize size=sizes[position];
        Glide.with(context).load(size.iconRes).into(holder.imageView);

        // For width 512 and height 512, this gives (512x512).
        StringBuilder stringBuilder=new StringBuilder().append("(").append(size.width).append("x").append(size.height).append(")");
        holder.txtName.setText(size.title);
        holder.txtSize.setText(stringBuilder.toString());

        // The whole PageSize is the tag, so onClick passes it on as it is.
        holder.frame.setTag(size);
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        View frame;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtSize)
        TextView txtSize;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The size is set once per holder, so every cell is the same square whatever PageSize
            // it later shows.
            frame.getLayoutParams().height = itemSize;
            frame.getLayoutParams().width = itemSize;
        }

        @OnClick(R.id.frame)
        protected void onClick(View v) {
            listener.onResult(v.getTag());
        }
    }
}
