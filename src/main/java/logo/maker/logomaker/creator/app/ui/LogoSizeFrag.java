package logo.maker.logomaker.creator.app.ui;

import a.a.a.a.a.g;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import logo.maker.logomaker.creator.app.AdLoader;
import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.adapter.LogoSizeAdapter;
import logo.maker.logomaker.creator.app.c.PageSize;
import logo.maker.logomaker.creator.app.c.TemplateCatalog;
import logo.maker.logomaker.creator.app.util.ResultCallback;

/**
 * First screen: a grid of page sizes from TemplateCatalog.sizes; picking one opens MainFrag with
 * that size.
 */
public class LogoSizeFrag extends h {
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.linear_ad)LinearLayout linear_ad;

    @Override
    public View a(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tc_frag_home, container, false);
        ButterKnife.a(this, view);
        AdLoader.loadNativeAd((Activity) f(),i().getString(R.string.KEY_FACEBOOK_NATIVE),linear_ad);
        return view;
    }


    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Sizes are shown in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(h(),2));
        recyclerView.setAdapter(new LogoSizeAdapter(h(),TemplateCatalog.sizes,new LogoSizeClickHandler()));
        g.a(recyclerView,0);
    }


    /**
     * Expects the adapter to pass back a PageSize and the host to be MainActivity; otherwise a
     * cast fails.
     */
    class LogoSizeClickHandler implements ResultCallback{

        @Override
        public void onResult(Object result) {
            ((MainActivity) LogoSizeFrag.this.h()).showFragment(MainFrag.class.getName(),LogoSizeFrag.this.c(),MainFrag.createArgs((PageSize) result));
        }
    }
}
