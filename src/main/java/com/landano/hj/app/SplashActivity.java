/*
 * Splash screen that decides where the app goes next. onCreate queries the guide cache. If an
 * entry exists, a background thread waits 500 ms and posts to mHandler, which starts the prepared
 * intent and closes the splash. If the query fails, the app goes straight to GuideActivity. The
 * prepared intent depends on the launch action: with no action it opens a business detail screen
 * using state from HJApplication, otherwise IndexActivity. The remaining public methods each send
 * one BaseHttp request and only log the outcome.
 */
package com.landano.hj.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.landano.hj.R;
import com.landano.hj.bean.UserKey;
import com.landano.hj.db.DBCallback;
import com.landano.hj.db.GuideCache;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.hj_goods.activity.BusinessDetail;
import com.landano.hj.hj_goods.activity.MyBusinessDetail;
import com.landano.hj.hj_index.IndexActivity;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.bean.LoginShares;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.ui.widget.Tos;
import com.landano.hj.utils.PhoneResolution;

import org.xutils.common.util.MD5;

public class SplashActivity extends BaseAutoActivity {
	
	private Intent intent;
    
    /**
     * Created on the main thread, so handleMessage runs there too and cannot run before onCreate
     * has returned and assigned intent.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            startActivity(intent);
	    	finish();
        }
    } ;
	


	@Override
	public void onCreate() {
		
		int statusH = PhoneResolution.getStatusBarHeight(SplashActivity.this);
				
		// The 500 ms delay applies only when the guide cache has an entry; otherwise GuideActivity
		// opens and the prepared intent is never used.
		HJDBManage.getI().GuiderawQuery_(new DBCallback<GuideCache>() {
			
			@Override
			public void onSuccess(GuideCache cache) {

				new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            mHandler.sendMessage(Message.obtain());
                        }
                        mHandler.sendMessage(Message.obtain());
                    }
                }).start();
			}
			
			@Override
			public void onFailure() {

				Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
		    	
				startActivity(intent);
				finish();
			}
			
				}
		);
		
		
		String action = getIntent().getAction(); // 获取 Intent 信息
		// A launch with no intent action is routed to a business detail screen, and a launch with
		// an action goes to IndexActivity.
		if(action == null) {
			Log.d("是否从main启动", "false");
            if (HJApplication.isIntentToMyBusiness) {
                intent = new Intent(this, MyBusinessDetail.class);
                // Requires HJApplication.getUsers() to be non-null whenever isIntentToMyBusiness
                // is set.
                intent.putExtra("user_id", HJApplication.getUsers().getUser_id());
            } else {
                intent = new Intent(this, BusinessDetail.class);
            }
			// Both detail screens receive the look-for id that HJApplication stored in
			// xgLookForNum.
			intent.putExtra("lookfor_id", HJApplication.xgLookForNum); 
		} else {
        	intent = new Intent(this,IndexActivity.class);
			Log.d("是否从main启动", action);
		}

		
	}

	@Override
	public int setContentViews() {
		return R.layout.splashactivity;
	}

   	private void test(){

   	}
	

	/**
	 * Logs in with the given credentials and, on success, keeps the returned access token in the
	 * token field.
	 */
	public void testLoginShare(String password, String mobile){
   		BaseHttp baseHttp = new BaseHttpimpl();
   		baseHttp.LoginShare(new LoginShares(password, mobile), new BaseCallback() {
			
			@Override
			public void onSuccess(BaseResult baseResult) {
				token = UserKey.toUserKey(baseResult).getAccess_token();
			}
			
			@Override
			public void onFinished() {

				
			}
			
			@Override
			public void onError(BaseResult baseResult) {
				Log.i("------","------");
				baseResult.getError();
			}
			
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

				
			}
		});
   		
   	}
   	
   	/**
   	 * Written only by testLoginShare; the request methods below take their token as a parameter
   	 * instead.
   	 */
   	private String token = "";
   	
   	public void GetUserShop(String token){
   		BaseHttp baseHttp = new BaseHttpimpl();
   		// Queries a fixed user id with the given token and only logs the result.
   		baseHttp.GetUserShop(token, "34504322", new BaseCacheCallback() {
			
			@Override
			public void onSuccess(BaseResult baseResult) {
				baseResult.getError();
				Log.i("------","------");
			}
			
			@Override
			public void onFinished() {

				
			}
			
			@Override
			public boolean onCache(BaseResult baseResult) {
				return false;
			}
			
			@Override
			public void onError(BaseResult baseResult) {

				baseResult.getError();
				Log.i("------","------");
			}
			
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

				
			}
		});
   		
   	}
   	
   	public void GetLookForList(String token){
   		BaseHttp baseHttp = new BaseHttpimpl();
   		// Requests the "SELF" list with arguments "1" and "20"; results are only logged.
   		baseHttp.GetLookForList(token,"SELF", "1", "20",new BaseCacheCallback() {
			
			@Override
			public void onSuccess(BaseResult baseResult) {
				baseResult.getError();
				Log.i("------","------");
			}
			
			@Override
			public void onFinished() {

				
			}
			
			@Override
			public boolean onCache(BaseResult baseResult) {
				return false;
			}
			
			@Override
			public void onError(BaseResult baseResult) {
				baseResult.getError();
				Log.i("------","------");
			}
			
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

				
			}
		});
   		
   	}
   	
   	public void GetLookForDetail(String token){
   		BaseHttp baseHttp = new BaseHttpimpl();
   		// Requests one fixed look-for detail; unlike GetUserShop, its onCache returns true.
   		baseHttp.GetLookForDetail(token,"L14537597481075",new BaseCacheCallback() {
			
			@Override
			public void onSuccess(BaseResult baseResult) {
				baseResult.getError();
				Log.i("------","------");

			}
			
			@Override
			public void onFinished() {

				
			}
			
			@Override
			public boolean onCache(BaseResult baseResult) {
				Log.i("------","------");
				return true;
			}
			
			@Override
			public void onError(BaseResult baseResult) {
				baseResult.getError();
				Log.i("------","------");
			}
			
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

				
			}
		});
   		
   	}
   	
   	public void GetLookForList(){
   		BaseHttp baseHttp = new BaseHttpimpl();
   		// Sends an empty token with "ALL"; a cached result is logged and shown as a "cache" toast.
   		baseHttp.GetLookForList("","ALL", "1", "20", new BaseCacheCallback() {
			
			@Override
			public void onSuccess(BaseResult baseResult) {
				Log.i("------","------");
				Log.i("------","------");
			}
			
			@Override
			public void onFinished() {

				
			}
			
			@Override
			public boolean onCache(BaseResult baseResult) {
				Log.i("------","------");
				Log.i("------","------");
				Tos.show(SplashActivity.this, "cache", Toast.LENGTH_LONG);
				return true;
			}
			
			@Override
			public void onError(BaseResult baseResult) {
				Log.i("------","------");
				Log.i("------","------");
				
			}
			
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				
			}
		});
   		
   	}
   
   	public void ModifyUChildPwd(String token, String sonuser, String oldPassword, String newPassword){
   		BaseHttp baseHttp = new BaseHttpimpl();
   		// Both passwords are MD5-hashed with xUtils before they are sent.
   		baseHttp.ModifyUChildPwd(token, sonuser, MD5.md5(oldPassword), MD5.md5(newPassword), new BaseCallback() {
			
			@Override
			public void onSuccess(BaseResult baseResult) {
				baseResult.getError();
				Log.i("------","------");
			}
			
			@Override
			public void onFinished() {

				
			}
			
			@Override
			public void onError(BaseResult baseResult) {
				baseResult.getError();
				Log.i("------","------");
			}
			
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

				
			}
		});
   		
   	}
   	
   	public void GetUserChildByUserId(String token){
   		BaseHttp baseHttp = new BaseHttpimpl();
   		// Requests the child users tied to the token; the result is only logged.
   		baseHttp.GetUserChildByUserId(token, new BaseCallback() {
			
			@Override
			public void onSuccess(BaseResult baseResult) {
				baseResult.getError();
				Log.i("------","------");
			}
			
			@Override
			public void onFinished() {

				
			}
			
			@Override
			public void onError(BaseResult baseResult) {
				baseResult.getError();
				Log.i("------","------");
			}
			
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

				
			}
		});
   		
   	}
   	
   	

    
}
