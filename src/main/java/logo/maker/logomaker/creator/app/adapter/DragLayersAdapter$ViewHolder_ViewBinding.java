/*
 * Wires a DragLayersAdapter.ViewHolder to its row: the constructor finds the container, image and
 * text views by id and stores them on the holder, and unbind nulls them again. A binding can be
 * cleared only once, because unbind drops its own reference to the holder first.
 */
package logo.maker.logomaker.creator.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import logo.maker.logomaker.creator.app.R;

public class DragLayersAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DragLayersAdapter.ViewHolder target;

    public DragLayersAdapter$ViewHolder_ViewBinding(DragLayersAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws when its id is absent from source, and the quoted field name appears
        // in the message.
        target.cont = Utils.findRequiredViewAsType(source, R.id.cont, "field 'cont'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.txt, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        DragLayersAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cont = null;
        target.imageView = null;
        target.textView = null;
    }
}
