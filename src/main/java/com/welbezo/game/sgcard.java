/*
 * Runs the native cocos2dcpp game and lays Android views over its window: a video player, a modal
 * loading layer, an in-app web page with a JavaScript bridge, and a two-button alert dialog.
 * Public entry points either move work to the main thread with runOnUiThread on the static
 * instance or send a message to the static handler built in onCreate; the handler removes views
 * and reports results through NativeFunTransferStation. Overlay state lives in static fields
 * (layout, webLayout, web, m_bModal_show, webResult), which webOpen and play check so a second
 * page or loading layer is not added while one is shown. Lifecycle callbacks pause and resume
 * video and cookie sync, and hand pause and resume to sdkLogin when it is set.
 */
package com.welbezo.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.tmgp.zjlsg.R;
import com.welbezo.game.sdk.SDKLogin;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class sgcard extends Cocos2dxActivity implements VideoView.OnFinishListener {
	static {
        // Runs once when the class loads: the native library is loaded so native methods can bind,
        // and the shared overlay fields start empty.
        System.loadLibrary("cocos2dcpp");
        layout = null;
        m_bModal_show = false; 
        
        webLayout = null;
        progressLayout = null;
        web = null;
        button_return = null;
	}

	/**
	 * layout is the loading overlay; m_bModal_show is true while it is attached and is also what
	 * its touch listener returns, so touches are consumed only while it shows.
	 */
	static View layout;
	static Boolean m_bModal_show;
	static View webLayout, progressLayout;
	static WebView web;
	static ImageButton button_return;
	/**
	 * Codes for the handler's msg.what; they only need to differ from each other.
	 */
	public static final int Movie_Overed = 101;
	public static final int Close_Web = 201;
	public static final int Add_Screen_On = 301;
	public static final int Clear_Screen_On = 401;
	public static final int Dialog_Closed = 501;
	public static final int QQ_Web_Login = 11;
	public static final int Show_Loading = 12;
	public static final int  Close_Loading = 13;
	public static final int  Prepare_Loading = 14;
	static sgcard instance;
	public static Handler handler;
	/**
	 * Last value the page passed to oauthLogin; it is reset to "" when a page opens or the return
	 * button is pressed, and is always what WebOvered receives.
	 */
	public static String webResult = "";
	public static String mAppid = "YOUR_APP_ID";
	/**
	 * Looks the package up through the static instance rather than this; a null or empty
	 * versionName, or any lookup exception, yields "".
	 */
	public String getAppVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = instance.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(instance.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so no key press is handled here.
		return false;
	}
	
	ViewGroup group;
	private String m_sWebHost = null;
	public static final int DOWNLOAD_APK_REQUEST_CODE = 550;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		JniHelperTransferStation.init(this);
		SDKLoginJniHelperTransferStation.init(this);
		instance = this;
		// The decor view is the parent for every overlay, so each one sits above the game's
		// content view.
		group = (ViewGroup) getWindow().getDecorView(); 
		videoViewLayout = null;
		videoView = null;
		created = false;
		
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		// A no-argument Handler binds to the looper of the thread running onCreate, the main
		// thread, so handleMessage may touch views; any sender that runs before onCreate finds
		// handler null.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Movie_Overed:
					// An arg1 of 0 becomes true for MovieOvered.
					NativeFunTransferStation.MovieOvered(msg.arg1==0);
					break;
				// Sent by the page's paycallback: the page is dropped and webResult is reported
				// with no nickname.
				case Close_Web:
					group.removeView(webLayout);
					NativeFunTransferStation.WebOvered(webResult,null);
					Log.i("webResult",webResult);
					webLayout = null;
					break;
				case QQ_Web_Login:
					group.removeView(webLayout);
					webLayout = null;
					// obj holds a nickname only when the two-argument oauthLogin sent the message;
					// null selects the overload without it.
					String nickname = (String) msg.obj;
					if (nickname == null)
						QQWebLoginOvered();
					else
						QQWebLoginOvered(nickname);
					break;
				case Show_Loading:
					showLoading();
					break;
				case  Close_Loading:
					closeLoading();
					break;
				case Prepare_Loading:
					prepareLoading();
					break;
				case Add_Screen_On:
					instance.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
					break;
				case Clear_Screen_On:
					instance.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
					break;
				case Dialog_Closed:
					// arg1 is 1 for the confirm button and 0 for cancel; the dialog is cancelled
					// and cleared before the result is reported.
					m_oDialog.cancel();
					m_oDialog = null; 
					NativeFunTransferStation.dialogButtonClicked(msg.arg1);
					break;
					
				}
			}

		};

		// Created here so the lifecycle methods below can call getInstance.
		CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // sdkLogin is an instance field, so it starts null for each new activity; BaseSDKLogin.get
        // supplies it and init receives this activity.
        if( sdkLogin == null )
        	sdkLogin = BaseSDKLogin.get();
        sdkLogin.init( this );
	}
	
	public void addKeepScreenOn()
	{
		// Posting the change lets callers on any thread use this; the handler sets the flag on the
		// main thread.
		Message msg = new Message();
		msg.what = Add_Screen_On;
		handler.sendMessage(msg);
	}
	public void clearKeepScreenOn()
	{
		Message msg = new Message();
		msg.what = Clear_Screen_On;
		handler.sendMessage(msg);
	}
	
	View videoViewLayout;
	VideoView videoView;
	Boolean created;

	@Override
	public void onVideoFinish() {
		group.removeView(videoViewLayout);
		videoViewLayout = null;
		videoView = null;
	}

	private void addVideoView(String name, float x, float y, final boolean jump) {
		// Coordinates are truncated to int and used as margins on all four sides, e.g. x=20.7,
		// y=10 gives 20 left and right, 10 top and bottom. The cast requires the container's
		// parent in play_video to use LinearLayout params.
		int offset_x = (int) x;
		int offset_y = (int) y;
		videoViewLayout = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.play_video, null);
		videoView = videoViewLayout.findViewById(R.id.view_play_video);
		videoView.setOffset(offset_x,offset_y);
		videoView.setOnFinishListener(this);
		RelativeLayout rl = videoViewLayout.findViewById(R.id.total_play_video);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl.getLayoutParams();
		lp.setMargins(offset_x, offset_y, offset_x, offset_y);
		rl.setLayoutParams(lp);
		
		final ImageView jumpView = videoViewLayout.findViewById(R.id.ImageViewJump);
		// Without a skip option the button is hidden; otherwise its frame animation is started
		// from a posted runnable.
		if(!jump)
			jumpView.setVisibility(View.GONE);
		else{
			jumpView.setImageResource(R.drawable.animation_jump);
			new Handler().post(new Runnable(){

				@Override
				public void run() {
					AnimationDrawable animationDrawable = (AnimationDrawable)jumpView.getDrawable();
					animationDrawable.start();
				}
			});//必须放到这里面运行
		}
		jumpView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skipping stops playback rather than removing the view here.
				videoView.stop();
			}
		});
		try {
			// If the asset cannot be opened the method returns before addView, so nothing is
			// shown.
			AssetFileDescriptor afd = getAssets().openFd(name);
			videoView.setVideo(afd);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		group.addView(videoViewLayout);
		// Puts the video's surface above the game's own surface view.
		videoView.setZOrderMediaOverlay( true );
	}

	public void playVideo(final String name,final float x, final float y, final boolean jump) {
		// Does nothing while no activity instance exists.
		if (instance != null) {
			instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					instance.addVideoView(name, x, y, jump );
				}
			});
		}
	}

	protected void onStop() {
		// created records that the activity has been stopped or paused once, which turns on the
		// restore work in onStart and onResume; the video is paused here only while its position
		// is 0.
		created = true;
		if (videoView != null && videoView.getPosition() == 0){
				videoView.pause();
		}
		if (CookieSyncManager.getInstance() != null) 
        {
			CookieSyncManager.getInstance().stopSync(); 
        }
		super.onStop();
	}
	
	/**
	 * Holds the value videoView.pause returned; a nonzero value is handed to resume once and then
	 * reset to 0.
	 */
	int position = 0;
	protected void onPause() {
		created = true;
		if (videoView != null){
			position = videoView.pause();
		}
		if (CookieSyncManager.getInstance() != null) 
        {
			CookieSyncManager.getInstance().stopSync(); 
        }
		
		// With an SDK object set, super.onPause is not called here; superOnPause exposes it.
		if (sdkLogin != null) {
			sdkLogin.onPause();
		} else {
			super.onPause();
		}
		
	}

	protected void onResume() {
		if (sdkLogin != null) {
			System.out.println("sgcard.onResume()");
			sdkLogin.onResume();
		} else {
			super.onResume();
		}
		
		// Skipped on first launch, when there is nothing to restore.
		if (created) {
			if (videoView != null && position != 0){
				videoView.resume(position);
				position = 0;
			}
			if (CookieSyncManager.getInstance() != null) { 
		       	CookieSyncManager.getInstance().sync(); 
		    }
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
        if (sdkLogin != null) {
            sdkLogin.onDestroy();
        }
    }
	
	protected void onStart() {
		super.onStart();
		// Same restore as onResume; whichever runs first clears position, so the video resumes
		// once.
		if (created) {
			if (videoView != null && position != 0){
				videoView.resume(position);
				position = 0;
			}
			if (CookieSyncManager.getInstance() != null) { 
		       	CookieSyncManager.getInstance().sync(); 
		    }
		}
	}
	
	
	/**
	 * Both overloads pass webResult to WebOvered, with either no nickname or the given one.
	 */
	public void QQWebLoginOvered() {
		NativeFunTransferStation.WebOvered(webResult,null);
	}

	public void QQWebLoginOvered(String nickname) {
		NativeFunTransferStation.WebOvered(webResult,nickname);
	}

	private void prepareLoading()
	{
		// Inflates a fresh loading view and resets the flag; the touch listener reads the flag at
		// touch time, so later changes take effect.
		m_bModal_show = false;
		layout = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar_style, null);
		layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return m_bModal_show;
				}
			});
	}
	
	private void closeLoading()
	{
		// layout is kept after removal so play can attach it again without inflating.
		group.removeView(layout);
		m_bModal_show = false;
	}
	
	private void showLoading()
	{
		// runOnUiThread runs the action at once when already on the main thread, as it is when the
		// handler calls this.
		if (instance != null) {
			instance.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					instance.play();
				}
			});
		}
	}
	
	private void play() {
		// Builds the view lazily; the flag stops a second addView of a view that already has a
		// parent, which Android rejects with an exception.
		if(layout == null )
		{
			prepareLoading();
		}
		if( !m_bModal_show ) {
			m_bModal_show = true; 
			group.addView( layout );
		}
	}



	public boolean onTouch(View v, MotionEvent event) {
		return m_bModal_show;
	}
	
	public void feedBackPrepareLoading()
	 {
		// These only queue messages, so handler must already exist.
		Message msg = new Message();
		msg.what = Prepare_Loading;
		handler.sendMessage(msg);
	 }
	public void feedBackShowLoading()
	{
		Message msg = new Message();
		msg.what = Show_Loading;
		handler.sendMessage(msg);
	}
	public void feedBackCloseLoading()
	{
		Message msg = new Message();
		msg.what = Close_Loading;
		handler.sendMessage(msg);
	}
	
	private void webOpen(String url, float x, float y) {
		// Opens a page only when none is showing; a call while one is open is ignored and its URL
		// is not loaded. x and y are only logged.
		webResult = "";
		Log.i("TEST", "x: " + x + ", y: " + y);
		int offset_x = 0;
		int offset_y = 0;
		if (webLayout == null) {
			webLayout = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pay_view, null);
			web = webLayout.findViewById(R.id.web_pay_view_show);
			web.loadUrl(url);
			// Host of the first URL decides in MyWebViewClient which links stay in the page.
			m_sWebHost = Uri.parse(url).getHost();
	        WebSettings webSettings = web.getSettings();
	        webSettings.setJavaScriptEnabled(true);
	        web.requestFocus();  
			web.setWebViewClient(new MyWebViewClient());  
			web.setDownloadListener(new WebDownloadHandler());
			// Exposed to page script as "android"; bridge methods run on a WebView background
			// thread, so they send handler messages instead of touching views.
			web.addJavascriptInterface(new Object(){
				@JavascriptInterface
				public void paycallback(String ret)
				{
					Message mes = new Message();
					mes.what = Close_Web;
					handler.sendMessage(mes);
				}
				@JavascriptInterface
				public void oauthLogin(String ret) 
				{
					// Stored before the message is sent so the handler reads the new value.
					webResult = ret;
					Message mes = new Message();
					mes.what = QQ_Web_Login;
					handler.sendMessage(mes);
				}
				@JavascriptInterface
				public void oauthLogin(String ret, String nickname) {
					webResult = ret;
					Message mes = new Message();
					mes.what = QQ_Web_Login;
					mes.obj = nickname;
					handler.sendMessage(mes);
				}
			}, "android");  
			button_return = webLayout.findViewById(R.id.btn_pay_view_return);
			// Closing by hand reports an empty result with no nickname.
			button_return.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					group.removeView(webLayout);
					webResult = "";
					NativeFunTransferStation.WebOvered(webResult,null);
					webLayout = null;
				}

			});
			RelativeLayout rl = webLayout.findViewById(R.id.title_view);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
			// Offsets are always 0 here, so the title bar gets no margin.
			lp.setMargins(offset_x, offset_y, offset_x, offset_y);
			rl.setLayoutParams(lp);
			group.addView(webLayout);
		}
	}
	
	private void setWebTitle(String titlename)
	{
		// Does nothing without an open page; a missing or undecodable asset gives a null bitmap,
		// which clears the image.
		if (webLayout != null) {
			ImageView iv = webLayout.findViewById(R.id.iv_pay_view_title);
			Bitmap bm = getBitmapFromAssets( titlename );
			iv.setImageBitmap(bm);
		}
	}
	
	/**
	 * Returns null when the asset cannot be opened or decoded.
	 */
	private Bitmap getBitmapFromAssets(String file) {
		AssetManager assetManager = getAssets();
		Bitmap bitmap = null;
		try {
			InputStream is = assetManager.open(file);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	private void cancel() {
		// Removes the web page and clears the modal flag.
		group.removeView(webLayout);
		m_bModal_show = false;
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links to the opened page's host load here, beside the "android" bridge; others open in the browser.
			Uri uri = Uri.parse(url);
			// When no host was parsed from the opening URL, every link is sent to an outside app.
			if ( m_sWebHost != null && m_sWebHost.equals(uri.getHost()) ) {
				web.loadUrl(url);
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
			// Returning true stops the WebView from loading the URL itself; same-host links were
			// loaded explicitly above.
			return true;  
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Clearing the field lets the next page start add a new spinner.
			group.removeView(progressLayout);
			progressLayout = null;
			super.onPageFinished(view, url);
			if (CookieSyncManager.getInstance() != null) { 
		       	CookieSyncManager.getInstance().sync(); 
		    }
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The null check keeps repeated starts, as on redirects, from adding more than one
			// spinner.
			if (progressLayout == null) {
				progressLayout = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar_style, null);
				group.addView(progressLayout);
			}
			super.onPageStarted(view, url, favicon);
		}
	}
	
	class WebDownloadHandler implements DownloadListener 
	{

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) 
		{
			// Every download URL is handed to a viewing activity under the request code checked in
			// onActivityResult.
			Uri uri = Uri.parse(url);
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        startActivityForResult(intent, DOWNLOAD_APK_REQUEST_CODE);
			
		}
		
	}
	public void openWebView(final String url, final float x, final float y)
	{
		if (instance != null) {
			instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					instance.webOpen( url, x, y );
				}
			});
		}
	}
	

	public void setWebViewTitle(final String titlename) {
		if (instance != null) {
			instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					instance.setWebTitle( titlename );
				}
			});
		}
	}
	

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Whatever the result code, returning from that activity shows a long toast and calls
		// closeClient.
		if (DOWNLOAD_APK_REQUEST_CODE == requestCode) {
			Toast.makeText(instance, "下载完成后请安装客户端", Toast.LENGTH_LONG).show();
			NativeFunTransferStation.closeClient();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The open dialog, cleared by the Dialog_Closed message or by dismissDialog.
	 */
	private AlertDialog m_oDialog = null;
	
	public boolean showAlertDialog(final String title, final String msg)
	{
		Log.i("test ","showAlertDialog");
		// Returns true at once, before the dialog shows; the button choice arrives later through
		// dialogButtonClicked. setCancelable(false) leaves the two buttons as the only way to
		// close it.
		instance.runOnUiThread( new Runnable() {
			
			@Override
			public void run() {
				m_oDialog = new AlertDialog.Builder(instance)  
				.setTitle(title)  
				.setMessage(msg)  
				.setPositiveButton(
						"确定", new DialogInterface.OnClickListener(){
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.i("alertdialog","确认");
								Message msg = new Message();
						        msg.what = Dialog_Closed;
						        msg.arg1 = 1;
						        handler.sendMessage(msg);
							}
						})
				.setNegativeButton(
						"取消",new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.i("alertdialog","取消");
								Message msg = new Message();
						        msg.what = Dialog_Closed;
						        msg.arg1 = 0;
						        handler.sendMessage(msg);
							}
						}
						)
						.setCancelable(false)
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(
									DialogInterface dialog, int keyCode,
									KeyEvent event) {
								// swallow the search key so it cannot close the dialog
								if( keyCode == KeyEvent.KEYCODE_SEARCH )
								{
									return true;
								}
								return false;
							}
						})
						.create();  
						m_oDialog.show();
			}
		});
		return true;
	}
	public void dismissDialog()
	{
		instance.runOnUiThread(
				new Runnable(){
					
					@Override
					public void run() {
						// The null check allows calls when no dialog is open; closing this way
						// reports no button.
						if ( m_oDialog != null ) {
							Log.i("test ","dismissDialog");
							m_oDialog.dismiss();
							m_oDialog = null;
						}
					}
				}
				);
	}
	
	public String getGameTittle()
	{
		// Returns the app_name string resource.
		return getString( R.string.app_name );
	}
	
	public void superOnPause()
	{
		System.out.println("sgcard.superOnPause()--3");
		// Gives access to the activity's own pause, which onPause skips while sdkLogin is set.
		super.onPause();
	}
	
	public void superOnResume()
	{
		System.out.println("sgcard.superOnResume()--3");
		super.onResume();
	}
	
	SDKLogin sdkLogin = null;
	public int SDKLoginCallback( boolean succeed, String openid, String nickname ) {
		// Returns whatever the native side returns for the login result.
		return SDKLoginNativeFunTransferStation.SDKLoginSucceed( succeed, openid, nickname );
	}
	
	private String scope = "get_simple_userinfo";
	@Override
	protected void onNewIntent(Intent intent) 
	{
    	// Updates getIntent to the new intent, then forwards it to sdkLogin.
    	setIntent(intent);
    	System.out.println("sgcard.onResume()");
    	sdkLogin.onNewIntent( intent );
    }

}
