/*
 * Lists the files in the public Pictures folder's "Logo Maker" directory into a grid. A tap opens
 * the full-screen viewer with the tapped path and the whole file list. The static shouldRefresh
 * flag is set by the viewer after a delete. onResume then reloads the folder and clears the flag.
 */
package logo.maker.logomaker.creator.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logo.maker.logomaker.creator.app.AdLoader;
import logo.maker.logomaker.creator.app.R;

public class Gallery_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    GridView gridView;
    TextView emptyView;
    /**
     * Static, so the viewer can set it without a reference to this activity.
     */
    public static boolean shouldRefresh;
    List<File> fileList;
    File[] files ;
    GalleryAdapter adapter;
    ArrayList<String> paths = new ArrayList<String>();
    LinearLayout adContainer;

    private void openFullScreen(String path){
        Bundle extra_input=new Bundle();
        extra_input.putString("IMAGE_SELECTED", path);
        // ArrayList is Serializable, so the list can travel in the extras.
        extra_input.putSerializable("LIST_PHOTO", (Serializable) fileList);
        Intent i=new Intent(Gallery_Activity.this,FullScreen_View_MyzPhotoActivity.class);
        i.putExtras(extra_input);
        startActivity(i);
    }
    public void loadPhotos(){
    File	appsDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES),"Logo Maker");
        // When the folder is missing, a toast shows and no adapter is set on the grid.
        if (!appsDir.exists()) {
            Toast.makeText(Gallery_Activity.this, "No Saved Logo", Toast.LENGTH_SHORT).show();
            return;
        }
    if(appsDir.isDirectory())
    {
        // listFiles gives no guaranteed order, so the grid order follows whatever the file system
        // returns.
        files = appsDir.listFiles();
        for(int i=0;i<files.length;i++)
        {
            paths.add(files[i].getAbsolutePath());
        }
    }
        fileList=new ArrayList<>(Arrays.asList(files));

 // An empty folder shows the empty-state text and gets an empty adapter, so no deleted logo is
 // left in the grid.
        adapter = new GalleryAdapter(this, fileList);
 if(fileList.size()==0) emptyView.setVisibility(View.VISIBLE);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_);

        gridView = findViewById(R.id.PhoneImageGrid);
        emptyView = findViewById(R.id.txtnologosaved);
        adContainer=findViewById(R.id.linear_ad);
        AdLoader.loadNativeAd(this,getResources().getString(R.string.KEY_FACEBOOK_NATIVE),adContainer);


        loadPhotos();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are File objects, so the cast matches GalleryAdapter.getItem.
        File f = (File)parent.getAdapter().getItem(position);
        openFullScreen(f.getAbsolutePath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reload builds a new adapter over a fresh list; the flag is reset so later resumes skip
        // reloading.
        if(shouldRefresh){
            loadPhotos();
            adapter.notifyDataSetChanged();
            shouldRefresh = false;
        }
    }
}
