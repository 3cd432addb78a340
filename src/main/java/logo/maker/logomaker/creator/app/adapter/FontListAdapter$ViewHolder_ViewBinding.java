/*
 * Binds a FontListAdapter.ViewHolder: it looks up the cont and txt views and routes debounced
 * clicks on cont to the holder's onClick, which reads the font path tag. unbind nulls both fields
 * and detaches the listener, and it throws if the binding was already cleared.
 */
package logo.maker.logomaker.creator.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import logo.maker.logomaker.creator.app.R;

public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FontListAdapter.ViewHolder target;

    /**
     * Holds cont separately so unbind can remove its listener after target.cont has been nulled.
     */
    private View contView;

    public FontListAdapter$ViewHolder_ViewBinding(final FontListAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        contView = target.cont = view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    }

    @Override
    public void unbind() {
        FontListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cont = null;
        target.txt = null;

        contView.setOnClickListener(null);
        contView = null;
    }
}
