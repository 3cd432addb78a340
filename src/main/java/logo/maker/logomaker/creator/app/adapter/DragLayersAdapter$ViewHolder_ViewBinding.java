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
        target.cont = Utils.a(source, R.id.cont, "field 'cont'", LinearLayout.class);
        target.imageView = Utils.a(source, R.id.img, "field 'imageView'", ImageView.class);
        target.textView = Utils.a(source, R.id.txt, "field 'textView'", TextView.class);
    }
}
