/*
 * Connects a LogoSizeAdapter.ViewHolder to its row. The constructor finds the frame, image, name
 * and size views by id and stores them on the holder, and a debounced listener on frame forwards
 * clicks. unbind undoes this by nulling the four fields and removing the listener. A second unbind
 * throws, because target is already null.
 */
package logo.maker.logomaker.creator.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import logo.maker.logomaker.creator.app.R;

public class LogoSizeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LogoSizeAdapter.ViewHolder target;

    /**
     * A separate reference to frame, needed because unbind nulls target.frame before it detaches
     * the listener.
     */
    private View frameView;

    public LogoSizeAdapter$ViewHolder_ViewBinding(final LogoSizeAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // frame is both the bound field and the click source. Debounced clicks go to onClick,
        // which reads the PageSize tag.
        frameView = target.frame = view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each lookup throws if its id is missing from the row layout, and the quoted field name
        // appears in the message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", TextView.class);
    }

    @Override
    public void unbind() {
        LogoSizeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frame = null;
        target.imageView = null;
        target.txtName = null;
        target.txtSize = null;

        frameView.setOnClickListener(null);
        frameView = null;
    }
}
