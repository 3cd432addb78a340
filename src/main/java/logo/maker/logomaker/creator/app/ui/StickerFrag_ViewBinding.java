/*
 * Binds StickerFrag's grid and spinner fields and routes clicks on the back icon to its onClick,
 * then undoes all of this in unbind. A missing or wrongly typed view makes the constructor throw.
 */
package logo.maker.logomaker.creator.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import logo.maker.logomaker.creator.app.R;

public class StickerFrag_ViewBinding implements Unbinder {
    private StickerFrag target;
    private View ivBackView;

    public StickerFrag_ViewBinding(final StickerFrag target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        ivBackView = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Runs at most once: target is cleared first so a repeat call throws. Then the fields are
     * nulled and the back icon's listener, which holds the fragment, is removed.
     */
    @Override
    public void unbind() {
        StickerFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.spinner = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
