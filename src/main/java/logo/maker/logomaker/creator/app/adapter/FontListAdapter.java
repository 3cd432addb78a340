/*
 * Shows each font asset path as a row whose label is the file name drawn in that font. Binding
 * colours the row at selectedPosition with colorPrimary and records its TextView. A click reports
 * the row's path tag to the listener, turns the recorded TextView black, and then stores the
 * clicked position and view. selectedPosition and selectedTextView hold the selection state,
 * shared by bind and click.
 */
package logo.maker.logomaker.creator.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.c.FontCatalog;
import logo.maker.logomaker.creator.app.util.ResultCallback;

/**
 * Lists the font asset paths from FontCatalog.fonts, draws each name in its own typeface, and
 * highlights one selected row.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first font is highlighted until a row is clicked.
     */
    private int selectedPosition = 0;
    private Context context;
    private ResultCallback listener;
    /**
     * The same list object as FontCatalog.fonts, so getItemCount follows that list's size.
     */
    private ArrayList<String> fontPaths;
    /**
     * The highlighted row's label, turned black when another row is clicked.
     */
    private TextView selectedTextView;

    public FontListAdapter(Context context, ResultCallback listener) {
        this.context = context;
        fontPaths = FontCatalog.fonts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_row_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The label is the text between the last '/' and the last '.'; for example,
        // fonts/Roboto-Bold.ttf gives Roboto-Bold. A path with no '.' makes the end index -1, and
        // substring then throws.
        holder.txt.setText(fontPaths.get(position).substring(fontPaths.get(position).lastIndexOf("/") + 1, fontPaths.get(position).lastIndexOf(".")));
        // A new Typeface is built from assets each time a row is bound.
        holder.txt.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths.get(position)));
        if (selectedPosition == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            selectedTextView = holder.txt;
        } else {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        // The default tag holds the asset path, which onClick passes on to the listener.
        holder.cont.setTag(fontPaths.get(position));
        // the position is kept under a second tag key
        holder.cont.setTag(R.string.action_settings, position);
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {
            listener.onResult(v.getTag());

            if (selectedTextView != null)
                selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.black));

            // The position comes from the second tag written at bind time, not from the holder.
            selectedPosition = (int) v.getTag(R.string.action_settings);
            txt.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            selectedTextView = txt;
        }
    }
}
