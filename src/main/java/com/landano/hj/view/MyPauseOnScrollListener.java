/*
 * RecyclerView scroll listener that pauses the given UIL ImageLoader while the list is dragged or
 * flung, as its two flags choose, and resumes loading when scrolling stops.
 */
package com.landano.hj.view;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

// RecyclerView 滚动时暂停图片加载（UIL PauseOnScrollListener 的 RecyclerView 版）
public class MyPauseOnScrollListener extends RecyclerView.OnScrollListener {

    private ImageLoader imageLoader;
    private boolean pauseOnScroll;
    private boolean pauseOnFling;

    public MyPauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle always resumes, so a pause from either branch ends when the list comes to rest;
        // with both flags false the loader is never paused.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
    }
}
