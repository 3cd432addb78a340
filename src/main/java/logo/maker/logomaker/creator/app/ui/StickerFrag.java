/*
 * Sticker picker: a three-column grid of sticker images with a spinner for choosing a category.
 * onCreate prepares the category list, adding a combined "all" group at position 0. onViewCreated
 * fills the grid from group 0 and fills the spinner with group names in the same order, so a
 * spinner position is also a list index. Picking a sticker returns its id to the host activity and
 * finishes it.
 */
package logo.maker.logomaker.creator.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;

import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.adapter.DrawAdapter;
import logo.maker.logomaker.creator.app.c.ImageCategory;
import logo.maker.logomaker.creator.app.c.TemplateCatalog;
import logo.maker.logomaker.creator.app.util.KeyboardUtil;
import logo.maker.logomaker.creator.app.util.ResultCallback;

public class StickerFrag extends Fragment {
    /**
     * The same list object as TemplateCatalog.categories, so a change made here is seen by every
     * other user of that list.
     */
    private ArrayList<ImageCategory> stickerGroups;
    /**
     * Created in onViewCreated; the spinner listener later swaps its imageIds.
     */
    private DrawAdapter stickerAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spinner)
    Spinner spinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tc_frag_sticker, container, false);
        ButterKnife.bind(StickerFrag.this, view);
        return view;
    }

    @OnClick(R.id.ivBack)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // The back icon hands off to the host activity's own back handling.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // stickerGroups is set in onCreate() and must hold at least one group, with position 0 being the
        // "all" group. The cell width is one third of the screen width to match the 3 columns, so
        // 1080 px gives 360 px.
        stickerAdapter = new DrawAdapter(getActivity(), this.stickerGroups.get(0).imageIds, KeyboardUtil.getInstance().getDisplayMetrics(getActivity()).widthPixels / 3, false, new StickerPickCallback());
        recyclerView.setAdapter(stickerAdapter);

        // Names are copied in list order, so spinner position i selects stickerGroups.get(i).
        String[] itemArr = new String[this.stickerGroups.size()];
        for (int i = 0; i < this.stickerGroups.size(); i++) {
            itemArr[i] = this.stickerGroups.get(i).name;
        }
        spinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.tc_view_spinner_item, itemArr));
        spinner.setOnItemSelectedListener(new SpinnerSelectListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.stickerGroups = TemplateCatalog.categories;
        // Prepend an "all" category holding the stickers of every category, once.
        if (!this.stickerGroups.get(0).name.equals(getString(R.string.all))) {
            // The first pass sums the group lengths. For example, groups of 4 and 2 stickers give
            // a total of 6.
            int total = 0;
            for (int j = 0; j < this.stickerGroups.size(); j++) {
                total += this.stickerGroups.get(j).imageIds.length;
            }
            int pos = 0;
            int[] tmpAll = new int[total];
            // The second pass copies ids in category order. In that example, indexes 0 to 3 get
            // the first group and 4 to 5 the second.
            for (int i = 0; i < this.stickerGroups.size(); i++) {
                for (int tmpId : this.stickerGroups.get(i).imageIds) {
                    tmpAll[pos] = tmpId;
                    pos++;
                }
            }
            this.stickerGroups.add(0, new ImageCategory(getString(R.string.all), tmpAll));
        }
    }

    class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Swaps the adapter's id array, then calls notifyDataSetChanged() on the adapter.
            StickerFrag.this.stickerAdapter.imageIds = StickerFrag.this.stickerGroups.get(position).imageIds;
            StickerFrag.this.stickerAdapter.notifyDataSetChanged();
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    class StickerPickCallback implements ResultCallback {
        public void onResult(Object result) {
            // result must be an Integer sticker id.
            int sticker = (Integer) result;
            Intent intent = new Intent();
            // The id goes back under the extra key "res" with RESULT_OK. A non-Integer result
            // throws ClassCastException on the cast, and a null one throws NullPointerException on
            // unboxing.
            intent.putExtra("res", sticker);
            StickerFrag.this.getActivity().setResult(Activity.RESULT_OK, intent);
            StickerFrag.this.getActivity().finish();
        }
    }
}
