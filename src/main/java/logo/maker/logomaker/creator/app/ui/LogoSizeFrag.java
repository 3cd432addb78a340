/*
 * Shows the logo sizes from TemplateCatalog.sizes in a two-column grid with vertical overscroll,
 * plus a native ad. A tap passes the chosen PageSize to LogoSizeClickHandler. The handler asks the
 * hosting MainActivity to show MainFrag with arguments built from that size.
 */
package logo.maker.logomaker.creator.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import logo.maker.logomaker.creator.app.AdLoader;
import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.adapter.LogoSizeAdapter;
import logo.maker.logomaker.creator.app.c.PageSize;
import logo.maker.logomaker.creator.app.c.TemplateCatalog;
import logo.maker.logomaker.creator.app.util.ResultCallback;

public class LogoSizeFrag extends Fragment {
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.linear_ad)LinearLayout linear_ad;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tc_frag_home, container, false);
        // Binding must happen before the ad call, which uses linear_ad.
        ButterKnife.bind(this, view);
        // Casts the context to Activity, so this fragment must be attached to an activity.
        AdLoader.loadNativeAd((Activity) getContext(),getResources().getString(R.string.KEY_FACEBOOK_NATIVE),linear_ad);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two columns; the adapter reports taps through the ResultCallback below.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setAdapter(new LogoSizeAdapter(getActivity(),TemplateCatalog.sizes,new LogoSizeClickHandler()));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }


    /**
     * Casts the result to PageSize and the host to MainActivity, then shows MainFrag with
     * MainFrag.createArgs and this fragment's tag; any other host or result type throws
     * ClassCastException.
     */
    class LogoSizeClickHandler implements ResultCallback{

        @Override
        public void onResult(Object result) {
            ((MainActivity) LogoSizeFrag.this.getActivity()).showFragment(MainFrag.class.getName(),LogoSizeFrag.this.getTag(),MainFrag.createArgs((PageSize) result));
        }
    }
}
