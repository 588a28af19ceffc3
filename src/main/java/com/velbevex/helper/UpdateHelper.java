/*
 * Checks the server for a different app version and walks the user through downloading and
 * installing it. update() sends the installed version name via MyGetDataTask, and the reply
 * reaches handleCallback. When the server version differs and storage is mounted, the callback
 * posts the URL to handler, which shows the confirm dialog. Confirming runs showProgressBar, which
 * downloads into appFile. On success, downloadNewApkComplete offers installNewApk. Most exits
 * finish the hosting Activity, so context must be an Activity.
 */
package com.velbevex.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velbevex.R;
import com.velbevex.net.JsonGenerateUtil;
import com.velbevex.net.MyGetDataTask;
import com.velbevex.net.WebServiceConnect;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软件自动升级方法
 *
 */
public class UpdateHelper {
	
	/**
	 * 升级弹出框的点击回调
	 *
	 */
	public interface UpdateDialogClickListener{
		void onClickSure();
		/**
		 * onClickCancle is called both when the server version equals the installed one and when
		 * the user declines the dialog, so a listener cannot tell these two cases apart.
		 */
		void onClickCancle();
	}

	/**
	 * When null, the up-to-date case falls back to a toast, and declining the update simply closes
	 * the dialog.
	 */
	private UpdateDialogClickListener onClickListener;
	
	/**
	 * Set by showProgressBar before the download starts and read later by installNewApk.
	 * Installing therefore only works after a download has run in this instance.
	 */
	private File appFile;
	private static final String TAG = UpdateHelper.class.getCanonicalName();
	/**
	 * Filled once in the constructor and passed into the request built in update(). It stays empty
	 * if the package lookup throws.
	 */
	String currVerCode = "";
	private Context context;
	
	/**
	 * context is later cast to Activity for finish() and startActivity. Passing any other kind of
	 * Context makes those steps throw ClassCastException.
	 */
	public UpdateHelper(Context context){
		this.context = context;
		try {
			currVerCode = getVersionName(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置点击事件回调
	 * @param onClickListener
	 */
	public void setOnUpdateDialogClickListener(UpdateDialogClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
	
	
	/**
	 * 开始更新
	 */
	public void update(){
		String valueNew = JsonGenerateUtil.generateJsonVersion("192.168.1.1",
				"0", "3", "81", "00000006", currVerCode);
		MyGetDataTask getDataTask = new MyGetDataTask(context, handleCallback, 6, false);
		getDataTask.execute(valueNew);
	}

	
	/**
	 * Message code 0 carries the download URL in its Bundle under "url"; every other code is
	 * ignored. This Handler binds to the Looper of the thread that builds the helper, so the
	 * dialog is shown on that thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 0){
				showUpdatedialog(msg.getData().getString("url"));
			}
		};
	};
	
	/**
	 * 获取服务器response后的回调
	 */
	MyGetDataTask.HandleCallback handleCallback = new MyGetDataTask.HandleCallback() {

		@Override
		public void handleData(String[] result, int SERVICE_TAG) {
			JSONObject jsonObject;
			try {
				// result[1] is read as the JSON body. A malformed body, or a missing errorMessage,
				// errorCode, returnObj, Version or URL key, throws JSONException and ends in the
				// get_data_failure toast.
				jsonObject = new JSONObject(result[1]);
				String errorMessage = jsonObject.getString("errorMessage");
				String errorCode = jsonObject.getString("errorCode");
				// Only errorCode "000000" counts as success; any other code shows the server's
				// errorMessage text as is.
				if (errorCode.equals("000000")) {
					String obj = jsonObject.getString("returnObj");
					// returnObj is itself a JSON string inside the reply, so it is parsed a second
					// time to reach Version and URL.
					JSONObject newObj = new JSONObject(obj);
					String version = newObj.getString("Version");
					String URL = newObj.getString("URL");
					Log.d(TAG, "isUpdate" + isUpdate(version));
					// isUpdate reports any difference, not only a newer version. With 2.1
					// installed and 2.0 on the server, the strings differ and the prompt still
					// appears.
					if (!isUpdate(version)){
						if(onClickListener != null){
							onClickListener.onClickCancle();
						}else{
							Toast.makeText(context,R.string.update1, Toast.LENGTH_SHORT).show();
						}
						return;
					}

					WebServiceConnect wsc = new WebServiceConnect(context);
					// The network check runs only once a different version is found, so an
					// up-to-date app never shows the net_error toast.
					if (!wsc.checkNet()) {
						Toast.makeText(context,R.string.net_error, Toast.LENGTH_SHORT).show();
						return;

					}
					// The download path needs external storage mounted; otherwise the update2
					// toast is shown and no dialog appears.
					String state = Environment.getExternalStorageState();		
					if (state.equals(Environment.MEDIA_MOUNTED)) {
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putString("url", URL);
						msg.setData(b);
						msg.what = 0;
						// The URL is handed to handler so the dialog is built on the handler's
						// thread rather than in this callback.
						handler.sendMessage(msg);
					}else{
						Toast.makeText(context, R.string.update2, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				Toast.makeText(context, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}; 

	
	/**
	 * 根据包名获取版本名
	 * 
	 * @param c
	 * @return
	 * @throws Exception
	 */
	public static String getVersionName(Context c) throws Exception {
		PackageManager pm = c.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(c.getPackageName(), 0);
		return pi.versionName;
	}
	
		
	/**
	 * Reads the version name again instead of reusing the field. If the lookup fails, the local
	 * stays null, version.equals(null) is false, and the method returns true, so the prompt is
	 * shown.
	 */
	private boolean isUpdate(String version) {
		String currVerCode = null;
		try {
			currVerCode = getVersionName(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!version.equals(currVerCode)) {
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Consumes the first Back press so, together with setCancelable(false), Back cannot dismiss
	 * the update dialog; held-key repeats fall through to default handling.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
				return true;
			} else {
				return false;
			}

		}

	};
	
	
	private void showUpdatedialog(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.update3);
		
		builder.setOnKeyListener(keylistener).setCancelable(false);
		
		// Confirming starts the download dialog before this one is dismissed.
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				showProgressBar(url);
				dialog.dismiss();
				
			}
		});
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(onClickListener!=null)
					onClickListener.onClickCancle();
			}
		});
		builder.show();
	}
	
    /**
     * Creates colorlife/cache under external storage on first use. A failing mkdirs is not
     * reported, so the returned directory may not exist.
     */
    public static File getCacheDir() {
			File file = new File(Environment.getExternalStorageDirectory(),
					"colorlife/cache");
			if (!file.exists()) {
				file.mkdirs();
			}
			return file;
		
    }
    
    
    /**
     * Deletes only the directory's direct entries and ignores each delete result; a subdirectory
     * that still has contents is left in place.
     */
    public static void removeFiles(File fileDir) {
    	if (fileDir == null || !fileDir.exists()) {
    		return;
    	}
    	File[] files =fileDir.listFiles();
    	for (File file : files) {
    		file.delete();
    	}
    	
    	
    }
    
    protected void showProgressBar(String url) {

        // The same FinalHttp serves the download and the cancel button. Cancel can then shut down
        // its connection manager, stopping the transfer before the Activity finishes.
        final ProgressDialog pDialog = new ProgressDialog(context);
        final FinalHttp finalHttp = new FinalHttp();
        pDialog.setTitle(context.getString(R.string.update4));
        pDialog.setMessage(context.getString(R.string.update5));
        pDialog.setMax(100);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setButton(context.getString(R.string.update6), new android.content.DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                pDialog.cancel();
                finalHttp.getHttpClient().getConnectionManager().shutdown();
                ((Activity)context).finish();
            }
        });
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.show();
        // Back is always consumed here, so the user can leave only through the cancel button or by
        // the download ending.
        pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
           
                public boolean onKey(DialogInterface dialog, int keyCode,
                        KeyEvent event) {
                    if(keyCode==KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
        });
        
        // The app's own folder, which other apps cannot write, so the package is not swapped before install.
        File cacheDir = new File(context.getExternalFilesDir(null), "app/velbevex");
        
        // Clears any earlier package first. removeFiles empties the folder so that delete() on it
        // can succeed, and mkdirs then recreates it.
        if (cacheDir.exists()) {
        	removeFiles(cacheDir);
        	cacheDir.delete();
        }
        cacheDir.mkdirs();
        appFile =new File(cacheDir.getPath()+"/velbevex_customer.apk");
        
        finalHttp.download(url,appFile.getPath(),
                new AjaxCallBack<File>() {

                    @Override
                    public void onStart() {

                        super.onStart();
                    }

                    @Override
                    public void onLoading(long count, long current) {
                        super.onLoading(count, current);
                        Log.i("testhwb", "file download loading!");
                        double x_double =  current;
                        double tempresult_double =  count;                        
                        // Progress is current over count scaled to 100, e.g. 512 of 2048 bytes
                        // gives 25. Doubles are used because long division would give 0 until the
                        // very end.
                        pDialog.setProgress((int)((x_double/tempresult_double) * 100));
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        // The dialog closes and the Activity finishes only when strMsg is
                        // non-null; with a null message the progress dialog stays open.
                        if (strMsg != null) {                            
                            Log.i("testhwb", "file download fail!");
                            System.out.println(strMsg);
                            pDialog.cancel();
                            ((Activity)context).finish();
                        }
                    }

                    @Override
                    public void onSuccess(File t) {
                        super.onSuccess(t);
                        Log.i("testhwb", "file download succesful!");
                        // appFile now holds the package. The install prompt is posted before this
                        // progress dialog is dismissed.
                        downloadNewApkComplete();
                        pDialog.dismiss();
                    }

                });      
        
    }
    
    protected void downloadNewApkComplete() {    
        handler.post(new Runnable(){
            @Override
            public void run() {
                try {
                    // This runs on the handler's thread, so the one-second sleep blocks that
                    // thread before the prompt appears.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Dialog mDialog=new AlertDialog.Builder(context).setTitle(context.getString(R.string.update9)).setMessage(context.getString(R.string.update10)).setPositiveButton(context.getString(R.string.update7), new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {                       
                        // installNewApk relies on appFile from showProgressBar. Both buttons
                        // finish the Activity afterwards.
                        installNewApk();
                        ((Activity)context).finish();
                    }
                }).setNegativeButton(context.getString(R.string.update8), new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity)context).finish();
                    }
                }).create();
                mDialog.show();
                mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                KeyEvent event) {
                            if(keyCode==KeyEvent.KEYCODE_BACK){                            
                                return true;
                            }
                            return false;
                        }
                    });
            }          
        });
        
    }
    
    protected void installNewApk() { 
        // Opens the downloaded file with the package-archive MIME type through a file Uri, leaving
        // installation to whichever Activity handles that intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(appFile),
                "application/vnd.android.package-archive");
        ((Activity) context).startActivity(intent);
    }
	
}
