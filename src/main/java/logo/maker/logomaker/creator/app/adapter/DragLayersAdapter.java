/*
 * Feeds a drag-and-drop list of sticker layers. onCreateViewHolder inflates a row.
 * onBindViewHolder shows either a TextSticker's text or a DrawableSticker's thumbnail and tags the
 * grab view with the item pair. With stable ids on, the drag list identifies rows by the pair's
 * Long rather than by position as they move. Each holder receives the constructor's dragEnabled
 * flag together with its container id.
 */
package logo.maker.logomaker.creator.app.adapter;

import android.annotation.SuppressLint;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import logo.knef.stickerview.DrawableSticker;
import logo.knef.stickerview.Sticker;
import logo.knef.stickerview.TextSticker;
import logo.maker.logomaker.creator.app.R;

/**
 * Shows stickers as draggable layer rows. Each item pairs a Long with its Sticker, and
 * getUniqueItemId returns that Long for a position.
 */
public class DragLayersAdapter extends DragItemAdapter<Pair<Long, Sticker>, DragLayersAdapter.ViewHolder> {
    /**
     * Read by every ViewHolder constructor and passed to the base holder along with the grab view
     * id.
     */
    private boolean dragEnabled;

    public DragLayersAdapter(ArrayList<Pair<Long, Sticker>> list, boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        // With stable ids, rows are tracked by getUniqueItemId, so the Long in each pair should
        // differ from item to item.
        this.setHasStableIds(true);
        this.setItemList(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_row_drag_layer, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The base class binding runs first, then this method fills in the row content.
        super.onBindViewHolder(holder, position);
        final Sticker sticker = this.mItemList.get(position).second;
        // Only these two sticker types are handled, and any other Sticker leaves the row with
        // whatever visibility and content it showed before it was recycled.
        if (sticker instanceof TextSticker) {
            holder.textView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setText(((TextSticker) sticker).getText());
        } else if (sticker instanceof DrawableSticker) {
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageBitmap(((DrawableSticker) sticker).getThumbImage());
        }
        // The whole pair is the tag, so code reading the grab view gets both the id and the
        // sticker.
        holder.mGrabView.setTag(this.mItemList.get(position));
    }

    @Override
    public long getUniqueItemId(int position) {
        return this.mItemList.get(position).first;
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {
        @SuppressLint("ResourceType")
        @BindView(R.id.cont)
        LinearLayout cont;

        @SuppressLint("ResourceType")
        @BindView(R.id.img)
        ImageView imageView;

        @SuppressLint("ResourceType")
        @BindView(R.id.txt)
        TextView textView;

        ViewHolder(View itemView) {
            // R.id.cont is the handle the user grabs to move the row.
            super(itemView, R.id.cont, dragEnabled);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onItemClicked(View itemView) {
            // A short hint toast appears each time onItemClicked is called on this row.
            Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.longPressToDrag), Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean onItemLongClicked(View itemView) {
            // Returning true marks the long click as handled.
            return true;
        }
    }
}
