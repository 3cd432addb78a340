/*
 * Shows saved logo files in a swipeable pager and lets the user share, delete or set as wallpaper
 * the page on screen. The file list and the selected path arrive as intent extras, and the
 * selected path picks the first page. Every button reads the current file at click time through
 * getCurrentPhoto. A delete removes the file and rescans its path. It then drops the file from the
 * shared photoFiles list and rebuilds the pager from page 0. It also sets
 * Gallery_Activity.shouldRefresh so the gallery reloads on return, and the activity closes once
 * the list is empty.
 */
package logo.maker.logomaker.creator.app.ui;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.List;

import logo.maker.logomaker.creator.app.AdLoader;
import logo.maker.logomaker.creator.app.R;

public class FullScreen_View_MyzPhotoActivity extends android.support.v7.app.AppCompatActivity {

    ViewPager pager;
    Button deleteButton,wallpaperButton,shareButton;
    /**
     * Backing list for the pager adapter; removeItem mutates it in place, so the page count
     * follows it directly.
     */
    List<File> photoFiles;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Page opened by setupPager; onCreate sets it from the selected path and a delete resets it to
     * 0.
     */
    int currentIndex=0;
    LinearLayout adContainer;
    /**
     * Single-path convenience wrapper around scanFiles.
     */
    public static void scanFile (Context context, String localPath){
        scanFiles(context,new String[]{localPath});
    }

    public static void scanFiles(Context context, String[] localPaths) {
        // Null MIME types let the scanner infer each type from the file extension; the listener
        // ignores the result.
        MediaScannerConnection.scanFile(context,localPaths,null,new MediaScanListener());
    }

    /**
     * Builds an ACTION_SEND chooser carrying a file Uri plus share text; any exception is
     * swallowed, so a failed share does nothing visible.
     */
    private void shareFile(File photoFile){
        try {
            File f = new File(photoFile.getAbsolutePath());

            String type="";

            Uri uri = Uri.fromFile(f);

            String fileName=f.getName();

            // Takes the text after the last dot, e.g. "logo.png" gives "png"; a name with no dot
            // gives index -1 + 1 = 0, so the whole name.
            String ext=fileName.substring(fileName.lastIndexOf(".")+1);

            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setType(type);

            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM,uri);
            // The share text is followed by a store address built from the package name.
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.txt_share_text)+"\nhttps://play.google.com/store/apps/details?id="+getPackageName());

            startActivity(Intent.createChooser(intent, "Share Image Using"));
        } catch (Exception e) {

        }
    }
    /**
     * A null or missing file only shows a toast and opens no dialog; the dialog is not cancelable,
     * so only its two buttons close it.
     */
    private void confirmDelete(final File photoFile){
        if (photoFile==null || !photoFile.exists()){
            Toast.makeText(FullScreen_View_MyzPhotoActivity.this, "No Logo ", Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(this,R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimationTransition;

        Button bt_delete = dialog.findViewById(R.id.btndelete);
        Button bt_cancel = dialog.findViewById(R.id.btncancel);
        LinearLayout linear_ads = dialog.findViewById(R.id.linear_ads);
        AdLoader.loadNativeAd(FullScreen_View_MyzPhotoActivity.this,getResources().getString(R.string.KEY_FACEBOOK_NATIVE),linear_ads);


        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All follow-up steps run only when the delete succeeds; a failed delete just
                // closes the dialog.
                if(photoFile.delete()){
                    // Rescanning the deleted path lets the media index drop the file.
                    FullScreen_View_MyzPhotoActivity.scanFile(FullScreen_View_MyzPhotoActivity.this,photoFile.getAbsolutePath());
                    // Removes the entry at the pager's current position and notifies the adapter;
                    // this position must match the deleted file.
                    pagerAdapter.removeItem(pager.getCurrentItem());
                    currentIndex=0;
                    // A fresh adapter rebuilds every page starting from page 0, since currentIndex
                    // was just reset.
                    setupPager();
                    // Makes Gallery_Activity reload its grid in its next onResume.
                    Gallery_Activity.shouldRefresh =true;
                    // With no files left the activity finishes instead of showing an empty pager.
                    if (photoFiles.size()==0){pagerAdapter.notifyDataSetChanged();
                        FullScreen_View_MyzPhotoActivity.this.finish();}
                }

                dialog.dismiss();

            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });



        dialog.show();

    }

    /**
     * Each listener resolves the photo at click time, so it acts on whatever page is shown then.
     */
    private void bindButtons(){
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareFile(getCurrentPhoto());
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(getCurrentPhoto());

            }
        });
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decodes the whole file and hands the bitmap to the system wallpaper; only an
                // IOException shows the failure toast.
                try {
                    WallpaperManager.getInstance(FullScreen_View_MyzPhotoActivity.this)
                            .setBitmap(BitmapFactory.decodeFile(getCurrentPhoto().getAbsolutePath()));
                } catch (IOException e) {
                    Toast.makeText(FullScreen_View_MyzPhotoActivity.this, "Wallpaper not set", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * One pager page. Its file is kept in a plain field set by newInstance, and a null file leaves
     * the page blank.
     */
    public static class PhotoPageFragment extends Fragment {
        private ImageView imageView;
        private File photoFile;

        public static PhotoPageFragment newInstance(File photoFile){
            PhotoPageFragment ppf = new PhotoPageFragment();
            ppf.setPhotoFile(photoFile);
            return ppf;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The image view is built in code, fills its container, and CENTER_INSIDE shrinks
            // large images to fit without cropping.
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return imageView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            if (photoFile!=null ){
                // Glide loads and decodes the file asynchronously into the view.
                Glide.with(this)
                        .load(photoFile.getAbsolutePath())
                        .into(imageView);
            }
        }

        public File getPhotoFile() {
            return photoFile;
        }

        public void setPhotoFile(File photoFile) {
            this.photoFile = photoFile;
        }
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {


        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        // Every page counts as changed, so the pager rebuilds its pages after a removal
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoPageFragment.newInstance(photoFiles.get(position));
        }

        @Override
        public int getCount() {
            return photoFiles.size();
        }


        /**
         * Removes by index, e.g. removing index 1 from three files leaves the former index 2 at
         * index 1.
         */
        void removeItem(int position){
            photoFiles.remove(position);
            notifyDataSetChanged();

        }


    }
    private File getCurrentPhoto(){
        // Asks the adapter to build a new fragment for the current position and reads its file
        // back, which equals photoFiles.get(currentItem).
        return ((PhotoPageFragment)((PhotoPagerAdapter)pager.getAdapter()).getItem(pager.getCurrentItem())).getPhotoFile();
    }


    /**
     * Each call installs a new adapter, so the pager discards its old pages; currentIndex must be
     * set before this runs.
     */
    private void setupPager(){
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen__view__myz_photo);
        pager = findViewById(R.id.viewpager);

        Bundle bundle = getIntent().getExtras();
       // Keys match those written by Gallery_Activity.openFullScreen.
       final String selectedPath=bundle.getString("IMAGE_SELECTED");
       deleteButton=findViewById(R.id.btndelete);
       wallpaperButton=findViewById(R.id.btnsetwallpaper);
       shareButton=findViewById(R.id.btnshare);
        adContainer=findViewById(R.id.linear_ad);
        AdLoader.loadNativeAd(this,getResources().getString(R.string.KEY_FACEBOOK_NATIVE),adContainer);

        // Unchecked cast of the serialized list; when it is null the pager never gets an adapter.
        photoFiles = (List<File>) bundle.getSerializable("LIST_PHOTO");
        if (photoFiles!=null){
               int len=photoFiles.size();
            // Linear search on absolute paths; if no path matches, currentIndex stays 0 and the
            // first page opens.
            for (int i = 0; i <len ; i++) {
                if(photoFiles.get(i).getAbsolutePath().equals(selectedPath)){
                    currentIndex=i;
                    break;
                  }
            }


            setupPager();
        }

        bindButtons();
    }

    /**
     * Scan-complete callback with an empty body, so scan results are not used.
     */
    static class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, final Uri uri) {

        }
    }
}
