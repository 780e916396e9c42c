/*
 * Sets up process-wide services when the app starts. It creates the cache folders, then
 * initializes xUtils, Universal Image Loader and GalleryFinal, and replays a stored login from the
 * local database to restore the access token and user; that chain also connects RongIM and starts
 * push registration. The static fields hold the session (user key, user, registered activities,
 * push account), which the rest of the app reads and writes through the static accessors. RongIM
 * is set up only in the main process or the "io.rong.push" process. Its user-info provider falls
 * back to a network lookup that fills the local cache.
 */
package com.landano.hj.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.toolsfinal.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.bean.UserKey;
import com.landano.hj.bean.Users;
import com.landano.hj.db.DBCallback;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.db.LogInTab;
import com.landano.hj.hj_im.database.DaoContext;
import com.landano.hj.hj_im.database.UserInfos;
import com.landano.hj.hj_im.utils.RongCloudEvent;
import com.landano.hj.hj_my.model.LogIn_model;
import com.landano.hj.hj_my.model.impl.LogIn_model_impl;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.ui.widget.Tos;
import com.landano.hj.utils.AppLogger;
import com.landano.hj.utils.PreferencesUtils;
import com.landano.hj.utils.file.FileUtil;
import com.landano.hj.utils.image.UILImageLoader;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class HJApplication extends Application{
	
	private static UserKey sUserKey;
	private static Users sUsers;
	private static List<Activity> RegisteredActivity;
	/**
	 * Set only by the registerPush callbacks in initXGService; rebindXGAccount does nothing while
	 * this is false.
	 */
	private static boolean isXGRegistered = false;
	/**
	 * Account passed to registerPush. It starts as the default "hangjiaapp" and is replaced by the
	 * user id once a user with a non-empty id is known.
	 */
	private static String xgAccount = "hangjiaapp";
	/**
	 * Read by SplashActivity as the "lookfor_id" extra when it opens a business detail screen.
	 */
	public static String xgLookForNum = "";
    /**
     * Read by SplashActivity to choose MyBusinessDetail over BusinessDetail.
     */
    public static boolean isIntentToMyBusiness = false;
	/**
	 * Last user fetched by findUserById; it is shared across lookups and reset to null when a
	 * lookup fails.
	 */
	public static UserInfo mUserInfo;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		SharedPreferences settings = getSharedPreferences(PreferencesUtils.PREFERENCE_NAME,Context.MODE_PRIVATE);
		// An empty preference file means first run, so push is switched on by default;
		// setXGPushOpenable only registers push when "xgPushed" is true.
		if (settings.getAll().size() == 0){
			PreferencesUtils.putBoolean(this, "xgPushed", true);
		}
		// The notification callback is installed only when isMainProcess() is true.
		onXGReceiveMessage();
		
			
			// Must run before imageloader_init, whose disk cache lives in the "cache/" folder
			// created here.
			Create_File();
			x.Ext.init(this);
			imageloader_init();
			galleryfinal_init();
			
			// The list is null until this line, so addRegisteredActivity and
			// finishRegisteredActivity must not be called before onCreate.
			RegisteredActivity = new ArrayList<Activity>();
			
			// Asynchronous: the user key and user become available only when the database and
			// network callbacks complete.
			LogIn_init();
					        
			
			//融云即时通讯SDK初始化，仅在主进程和融云推送进程中进行
		        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
		                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
		            RongIM.init(this);
		            /**
		             * 融云SDK事件监听处理，只在主进程中注册
		             */
		            if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
		                //初始化本地存储
		                DaoContext.init(this);
		                RongCloudEvent.init(this);
		            }
		            /**
		             * 融云即时通讯SDK用户信息提供监听处理
		             */
		            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
		                @Override
		                public UserInfo getUserInfo(String userId) {
		                    UserInfo userInfo = null;
		                    // Serves the locally cached info. On a cache miss it starts an
		                    // asynchronous fetch and still returns whatever the cache holds now,
		                    // possibly null; the fetch later pushes the result into RongIM through
		                    // refreshUserInfoCache.
		                    if (userId != null && DaoContext.getInstance() != null) {
		                        UserInfos cacheUserinfo = DaoContext.getInstance().getUserInfosById(userId);
		                        //查询本地缓存的用户信息，如果没有，请求网络获取Userinfo数据
		                        if ( cacheUserinfo  == null ) {
		                            HJApplication.findUserById(userId);
		                        }
		                        userInfo = DaoContext.getInstance().getUserInfoById(userId);
		                    }
		                    return userInfo;
		                }

		            }, true);
		            
		            /**
		             * 融云即时通讯SDK消息接收监听
		             */
		            RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
		                @Override
		                public boolean onReceived(Message message, int i) {
		                    return false;
		                }
		            });
		        }
		    }
		
		/**
		 * Expects getUserKey() to be set already, because its access token authorizes the request.
		 */
		public static void findUserById(String userId){
			BaseHttp baseHttp = new BaseHttpimpl();
			baseHttp.GetUserShop(HJApplication.getUserKey().getAccess_token(), userId, new BaseCacheCallback() {
				
				@Override
				public void onCancelled(Callback.CancelledException cex) {
					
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
					mUserInfo = null;
				}

				@Override
				public void onSuccess(BaseResult baseResult) {
					  //成功获取到用户name和头像uri，构造UserInfo实体。
                    String Values = baseResult.getValues();
                    if(Values != null) {
                       // Builds the RongIM UserInfo from the JSON fields user_id, hj_ui_name and
                       // hj_ui_headimg, then stores it both in RongIM's cache and in the local
                       // DaoContext store.
                       JSONObject jsonObject = JSONObject.parseObject(Values);
                       String id = jsonObject.getString("user_id");
                       String name = jsonObject.getString("hj_ui_name");
                       String imgUrl = jsonObject.getString("hj_ui_headimg");
                       mUserInfo = new UserInfo(id, name, Uri.parse(imgUrl));
                        
                       RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                       if(DaoContext.getInstance() != null){
                           DaoContext.getInstance().insertOrReplaceUserInfo(mUserInfo,"0");
                       }
                    }
				}
				
			});
		}
		
		  // 获取当前运行的进程名
	    public static String getCurProcessName(Context context) {
	        // Returns the name of the running process whose pid matches this one, or null if none
	        // matches. With null, the package-name comparisons in onCreate are false, so RongIM is
	        // not initialized.
	        int pid = android.os.Process.myPid();
	        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
	            if (appProcess.pid == pid) {
	                return appProcess.processName;
	            }
	        }
	        return null;
	    }
		
		/**
		 * Creates the app cache root and its three subfolders; "cache/" is the image loader's disk
		 * cache.
		 */
		private void Create_File(){
			FileUtil.CreateFile(FileUtil.AppCachePath);
			FileUtil.CreateFile(FileUtil.AppCachePath+"zhaopian/");
			FileUtil.CreateFile(FileUtil.AppCachePath+"yasuozhaopian/");
			FileUtil.CreateFile(FileUtil.AppCachePath+"cache/");
			
		}
	
		private void galleryfinal_init(){

			ThemeConfig theme = ThemeConfig.DARK;
			   //配置功能
			FunctionConfig functionConfig = new FunctionConfig.Builder()
				   .setMutiSelectMaxSize(4)//选择最大数
				   .setEnableCamera(false)//关闭相机
				   .setEnableEdit(false)//关闭编辑
				   .setEnableCrop(false)//关闭裁剪
				   .setEnableRotate(false)//关闭旋转
				   .setCropSquare(false)//关闭方形裁剪
				   .setEnablePreview(true)//打开预览
				   .build();
			// GalleryFinal loads images through UILImageLoader; imageloader_init runs before this
			// in onCreate.
			ImageLoader imageloader = new UILImageLoader();
			CoreConfig coreConfig = new CoreConfig.Builder(this,imageloader, theme)
				   .setFunctionConfig(functionConfig)
				   .build();
			GalleryFinal.init(coreConfig);
		}
		
		private void imageloader_init(){
			File cacheDir = new File(FileUtil.AppCachePath+"cache/");
	        // UnlimitedDiskCache puts no size cap on the cache folder.
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
	                .diskCache(new UnlimitedDiskCache(cacheDir))//自定义缓存路径
	                .build();
	        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
		}
		
		/**
		 * Chain of steps: read the stored login, log in with its username and password, store the
		 * returned user key, fetch the user with that token, store the user, then connect RongIM
		 * with the user id and token.
		 */
		private void LogIn_init(){
			HJDBManage.getI().LogInrawQuery_(new DBCallback<LogInTab>() {
				
				@Override
				public void onSuccess(LogInTab cache) {
					
					final BaseHttp baseHttp = new BaseHttpimpl();
					// A username stored as the text "null" means no saved login, so auto-login is
					// skipped.
					if(!cache.getUsername().equals("null"))
						baseHttp.LoginShare(cache.getUsername(), cache.getPassword(), new BaseCallback() {
							
							@Override
							public void onSuccess(BaseResult baseResult) {

								setUserKey(UserKey.toUserKey(baseResult));
								final LogIn_model logIn_model = new LogIn_model_impl();
								// Nested request that uses the token set just above, so setUserKey
								// must come first.
								logIn_model.getUserInfo(getUserKey().getAccess_token(), "", new Httpstatus() {
									
									@Override
									public void onSuccess(BaseResult baseResults) {
										//登陆行为需要做的
										if(!baseResults.getValues().equals("null")){
											
											HJApplication.setUsers(Users.toUser(baseResults));
											
											if (HJApplication.getUsers()!=null) {
												//融云Token登录动作
												RongCloudEvent.toRongIM(getUsers().getUser_id(),getUserKey().getAccess_token());
											}
										
										}else{
											Tos.show(getApplicationContext(), "成功,但是没有信息!",Toast.LENGTH_LONG);
										}
									}
									
									@Override
									public void onFailure(BaseResult baseResults) {
										
									}
								});
							}
							
							@Override
							public void onFinished() {
								// Push registration starts from onFinished rather than onSuccess.
								setXGPushOpenable();
							}
							
							@Override
							public void onError(BaseResult baseResult) {
								
							}
							
							@Override
							public void onCancelled(Callback.CancelledException cex) {
								
							}

						});
				}
				
				@Override
				public void onFailure() {

				}

			});
		}
		
		public static UserKey getUserKey() {
			return sUserKey;
		}

		public static void setUserKey(UserKey userKey) {
			HJApplication.sUserKey = userKey;
		}
		
		public static Users getUsers() {
			return sUsers;
		}

		public static void setUsers(Users users) {
			HJApplication.sUsers = users;
		}
		
		public static void addRegisteredActivity(Activity activity){
			RegisteredActivity.add(activity);
		}
		public static List<Activity> getRegisteredActivity(){
			return RegisteredActivity;
		}
		/**
		 * Finishes every registered activity, then empties the list so it holds no finished
		 * activity afterwards.
		 */
		public static void finishRegisteredActivity(){
			for (Activity activity : RegisteredActivity) {
				if (activity != null) activity.finish();
			}
			RegisteredActivity.clear();
		}
		
		/**
		 * Registers push only if the "xgPushed" preference is true; it defaults to false when the
		 * key is missing.
		 */
		private void setXGPushOpenable(){
			if(PreferencesUtils.getBoolean(this, "xgPushed", false)){
				initXGService(getApplicationContext());
			}
		}
		
		/**
		 * Uses the current user's id as the push account when it is non-empty; otherwise the
		 * current xgAccount is kept. For example, user id "57" makes xgAccount "57"; with no user,
		 * the default stays.
		 */
		public static void initXGService(Context context){
			Context mAppContext = context.getApplicationContext();
			
			Users mUser = getUsers();
			if(mUser != null){
				String userId = mUser.getUser_id();
				
				if(!StringUtils.isEmpty(userId)){
					xgAccount = userId;
				}
			}
			
			XGPushConfig.enableDebug(mAppContext, false);
			XGPushManager.registerPush(mAppContext, xgAccount,new XGIOperateCallback() {
				@Override
				public void onSuccess(Object data, int flag) {
					Log.d("TPush", "注册成功，设备token为：" + data);
					
					isXGRegistered = true;
				}
				@Override
				public void onFail(Object data, int errCode, String msg) {
					Log.d("TPush", "注册失败，错误码：" + errCode +",错误信息："+ msg);
					
					isXGRegistered = false;
				}
			});
		}
		
		/**
		 * Runs only after a successful registration. A logged-in user whose id differs from
		 * xgAccount, or a default account, triggers unbind and re-register under the user id; no
		 * user with a non-default account resets to "hangjiaapp". For example, xgAccount "42" with
		 * user "57" is rebound to "57".
		 */
		public static void rebindXGAccount(Context context){
			if(isXGRegistered){
				Users mUser = getUsers();
				if(mUser != null){
					String tempUserId = mUser.getUser_id();
					
					// A null user id also counts as different here, so it triggers a rebind.
					if("hangjiaapp".equals(xgAccount) || !xgAccount.equals(tempUserId)){
						unbindXGAccount(context);
						
						initXGService(context);
					}
				}else{
					if(!"hangjiaapp".equals(xgAccount)){
						unbindXGAccount(context);
						
						xgAccount = "hangjiaapp";
						initXGService(context);
					}
				}
			}
		}
		
		public static void unbindXGAccount(Context context){
			Context mAppContext = context.getApplicationContext();
			
			// rebindXGAccount calls initXGService right after this to register the new account.
			XGPushManager.registerPush(mAppContext, "*");
		}
		
		public boolean isMainProcess() {
			ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
			List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
			String mainProcessName = getPackageName();
			int myPid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : processInfos) {
				// True only when this process's name equals the package name, which is the same
				// test onCreate makes through getCurProcessName.
				if (info.pid == myPid && mainProcessName.equals(info.processName)) {
					return true;
				}
			}
			return false;
		}
		
		private void onXGReceiveMessage(){
			if(isMainProcess()){
				XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
					 
					@Override
					public void handleNotify(XGNotifaction xGNotifaction) {
						
						// Each push plays the sound, shows the notification with doNotify, then
						// sends a local broadcast with action "com.landano.hj.index.msgpiont" to
						// receivers in this process.
						playPushSound();
						AppLogger.i("处理信鸽通知："+xGNotifaction);
						String title = xGNotifaction.getTitle();
						String content = xGNotifaction.getContent();
						String customContent = xGNotifaction.getCustomContent();
						AppLogger.i(customContent);
						xGNotifaction.doNotify();
						Intent intent = new Intent("com.landano.hj.index.msgpiont");
						LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
					}
				});
			}
		}
		
		private void playPushSound(){
			// Each call creates a new MediaPlayer; the completion listener releases it once
			// playback ends.
			MediaPlayer mMediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.hangjiaquan);
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mMediaPlayer.start();
		}
	}
