package com.landano.hj.hj_im.views;

import com.landano.hj.view.BaseFragmentView;

/**
 * 消息主页
 */
public interface Imindex_view extends BaseFragmentView {
}
