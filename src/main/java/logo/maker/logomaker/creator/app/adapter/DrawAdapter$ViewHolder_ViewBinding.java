/*
 * Binds a DrawAdapter.ViewHolder. It finds the frame and image views, stores them on the holder,
 * and sends debounced clicks on frame to the holder's onClick. unbind clears both fields and
 * removes the click listener, and it throws when called a second time.
 */
package logo.maker.logomaker.creator.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import logo.maker.logomaker.creator.app.R;

public class DrawAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DrawAdapter.ViewHolder target;

    /**
     * Kept apart from target.frame so unbind can still detach the listener after the holder's
     * field has been nulled.
     */
    private View frameView;


    public DrawAdapter$ViewHolder_ViewBinding(final DrawAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        frameView = target.frame = view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        // The debouncing listener drops clicks that arrive in quick succession, so one tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        DrawAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frame = null;
        target.imageView = null;

        frameView.setOnClickListener(null);
        frameView = null;
    }
}
