// Stand-in for the RongCloud IM SDK: PhotoFragment, a full-screen image view for a chat image. A local Uri is shown as
// is; a remote (http/https) one is shown from its thumbnail first, downloaded into the cache folder and then shown from
// the file. The listener learns the local file Uri (or the error).
package io.rong.imkit.tools;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PhotoFragment extends Fragment {

    private ImageView mImageView;
    private Uri mUri;
    private Uri mThumbUri;
    private PhotoDownloadListener mListener;

    /** 可在视图创建前调用：请求先保存，视图创建后再显示 */
    public void initPhoto(Uri uri, Uri thumbUri, PhotoDownloadListener listener) {
        mUri = uri;
        mThumbUri = thumbUri;
        mListener = listener;
        if (mImageView != null) {
            load();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImageView = new ImageView(getActivity());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setBackgroundColor(Color.BLACK);
        if (mUri != null) {
            load();
        }
        return mImageView;
    }

    private void load() {
        String scheme = mUri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            ImageLoader.getInstance().displayImage(mUri.toString(), mImageView);
            mListener.onDownloaded(mUri);
            return;
        }
        if (mThumbUri != null) {
            ImageLoader.getInstance().displayImage(mThumbUri.toString(), mImageView);
        }
        final String url = mUri.toString();
        final File dir = new File(getActivity().getApplicationContext().getCacheDir(), "rong_photo");
        final PhotoDownloadListener listener = mListener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dir.mkdirs();
                    final File file = new File(dir, Integer.toHexString(url.hashCode()));
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), mImageView);
                            listener.onDownloaded(Uri.fromFile(file));
                        }
                    });
                } catch (Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError();
                        }
                    });
                }
            }
        }).start();
    }

    public interface PhotoDownloadListener {

        void onDownloadError();

        void onDownloaded(Uri uri);
    }
}
