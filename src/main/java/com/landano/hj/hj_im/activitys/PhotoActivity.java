/*
 * Full-screen viewer for an image given in the intent as photo, with an optional thumbnail, plus
 * back and save buttons. Views are wired in initView, a PhotoActivity_View method, rather than in
 * onCreate. The PhotoFragment reports the local downloaded file through its listener; save taps go
 * through the presenter, and setPreservation copies that local file into QiHuo/Photo on external
 * storage, adds it to the media store and asks the media scanner to index the copy.
 */
package com.landano.hj.hj_im.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.hj.R;
import com.landano.hj.hj_index.presenter.impl.CheckPhoto_presenter_impl;
import com.landano.hj.hj_index.view.PhotoActivity_View;

import io.rong.imkit.tools.PhotoFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoActivity extends AppCompatActivity implements PhotoActivity_View, View.OnClickListener {
    private TextView back;
    PhotoFragment mPhotoFragment;
    /**
     * mUri is the URI from the intent; mDownloaded is set only after PhotoFragment reports the
     * download, and it is the local file that gets copied.
     */
    Uri mUri, mDownloaded;
    private TextView preservation_photo;
    private CheckPhoto_presenter_impl mChackPhoto_presenter_impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // The presenter is built with this activity as its view before its onCreate runs.
        mChackPhoto_presenter_impl = new CheckPhoto_presenter_impl(this);
        mChackPhoto_presenter_impl.onCreate();
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.pictrue_back);
        preservation_photo = (TextView) findViewById(R.id.preservation_photo);
        mPhotoFragment = (PhotoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.photo_fragment);

        Uri uri = getIntent().getParcelableExtra("photo");

        Uri thumbUri = getIntent().getParcelableExtra("thumbnail");

        mUri = uri;
        // Without a photo URI the fragment is not initialised and mUri stays null, so save later
        // reports that the image does not exist.
        if (uri != null) {
            mPhotoFragment.initPhoto(uri, thumbUri, new PhotoFragment.PhotoDownloadListener() {
                @Override
                public void onDownloadError() {
                }
                @Override
                public void onDownloaded(Uri uri) {
                    mDownloaded = uri;
                }
            });
        }
        back.setOnClickListener(this);
        preservation_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pictrue_back:
                finish();
                break;
            case R.id.preservation_photo:
                // A URI without a scheme counts as missing, the same as null.
                if (mUri != null && mUri.getScheme() != null) {
                    mChackPhoto_presenter_impl.setPreservation();
                } else {
                    Toast.makeText(PhotoActivity.this, "图片不存在,无法保存", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    public void setPreservation() {
        // Saving before the download finishes only shows a wait message and returns.
        if (mDownloaded == null) {
            Toast.makeText(this, "正在下载，请稍后保存！", Toast.LENGTH_SHORT).show();
            return;
        }
        File path = Environment.getExternalStorageDirectory();
        File dir = new File(path, "QiHuo/Photo");
        // The result of mkdirs is not checked; if the folder is still missing, opening the output
        // stream throws and copyFile shows its error message.
        if (!dir.exists())
            dir.mkdirs();
        File from = new File(mDownloaded.getPath());
        // .jpg is always appended to the downloaded file's name, e.g. abc becomes abc.jpg and
        // abc.png becomes abc.png.jpg.
        String name = from.getName() + ".jpg";
        File to = new File(dir.getAbsolutePath(), name);
        if (to.exists()) {

        }
        // A file with the same name is overwritten, since FileOutputStream truncates it.
        copyFile(from.getAbsolutePath(), to.getAbsolutePath());
    }

    /**
     * Copies in 1444-byte chunks while bytesum keeps a running total. If the source file does not
     * exist, no copy is made and the error message is shown instead of the success message.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                // Try-with-resources closes both streams even when a read or write throws.
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread;
                        fs.write(buffer, 0, byteread);
                    }
                }
            } else {
                throw new FileNotFoundException(oldPath);
            }
            try {
                // Adds the image to the media store with newPath as its title; a
                // FileNotFoundException here is caught locally, so the scan broadcast and success
                // message still follow.
                android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), oldfile.getAbsolutePath(), newPath, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Asks the media scanner to index the copied file so gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(newPath));
            intent.setData(uri);
            sendBroadcast(intent);
            Toast.makeText(this, "文件保存成功！" + newPath, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(this, "文件保存出错！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

}
