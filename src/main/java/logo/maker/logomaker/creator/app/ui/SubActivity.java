/*
 * Host activity that sets up a hidden toolbar, then asks BaseActivity.showFragment to display the
 * screen named by the starting intent's action.
 */
package logo.maker.logomaker.creator.app.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.activity.BaseActivity;

public class SubActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_activity_main);
        ButterKnife.bind(SubActivity.this);
        // Making the toolbar the support action bar lets getSupportActionBar below return it; the
        // bar is then hidden at once.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().hide();
        this.action = getIntent().getAction();
        // The intent's action and extras go to showFragment. getExtras() is null when the intent
        // carried none.
        showFragment(this.action, null, getIntent().getExtras());
    }
}
