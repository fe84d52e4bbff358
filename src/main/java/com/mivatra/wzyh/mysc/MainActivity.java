/*
 * Connects the game's scripts to an account and payment SDK through static entry points that take
 * JSON strings. onLogin, onUpdateRole and loginOut post their work to the UI thread through the
 * static instance set in onCreate, while onPay runs on the caller's thread; all of them forward
 * role, order or account data to User or Payment. Results come back through the notifiers that
 * initQkNotifiers registers on Platform, which runs before Sdk.init in both init paths; login
 * success and logout send JSON messages to the Unity object main. Each overridden lifecycle
 * callback forwards to Sdk, and TurboAgent receives app, page, role, pay and paid-order events.
 * The static fields lastLevel and CallBackMoney carry state from one role report to the next and
 * from a pay request to its success callback.
 */
package com.mivatra.wzyh.mysc;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.duomixiaomi.Payment;
import com.duomixiaomi.Platform;
import com.duomixiaomi.Sdk;
import com.duomixiaomi.User;
import com.duomixiaomi.entity.GameRoleInfo;
import com.duomixiaomi.entity.OrderInfo;
import com.duomixiaomi.entity.UserInfo;
import com.duomixiaomi.notifier.ExitNotifier;
import com.duomixiaomi.notifier.InitNotifier;
import com.duomixiaomi.notifier.LoginNotifier;
import com.duomixiaomi.notifier.LogoutNotifier;
import com.duomixiaomi.notifier.PayNotifier;
import com.duomixiaomi.notifier.SwitchAccountNotifier;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
	
	/**
	 * Set in onCreate; every static entry point and notifier dereferences it, so calling them
	 * before the activity is created throws NullPointerException.
	 */
	private static MainActivity instance;
	private static String loginCallback;
	private static String mOAID;
	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Zero means no level has been seen since the last successful login, which keeps the first
	 * role report from counting as a level-up.
	 */
	private static int lastLevel=0; //记录上一次玩家升级的等级
	/**
	 * Passed with ProductKey to Sdk.init; both init paths use the same pair.
	 */
	private static String ProductCode="YOUR_PRODUCT_CODE";
	private static String ProductKey="YOUR_PRODUCT_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored first so the static entry points and notifier callbacks can reach this activity.
		instance = this;
		Sdk.getInstance().onCreate(this);
		
		//初始化用户行为采集模块（仅主进程）
		TurboAgent.onAppActive();
		// TurboAgent.init runs only in the main process, whose name equals the package name; if
		// getProcessName returns null, equals is false and init is skipped.
		if (getPackageName().equals(getProcessName(this))) {
			TurboAgent.init(TurboConfig.TurboConfigBuilder.create(this)
					.setAppId("YOUR_APP_ID")
					.setAppName("WZYH2")
					.setEnableDebug(true)
					.setOAIDProxy(new OAIDProxy() {
						// Reads the static field on every call, so a later assignment to mOAID is
						// seen.
						public String getOAID() {
							return mOAID;
						}
					})
					.build());
		}
		
		//初始化腾讯
		try {
			// A failure here is printed and ignored so the rest of startup still runs.
			CrashReport.initCrashReport(this);
		} catch (Exception e) {
			System.out.print("CrashReport.initCrashReport fail:"+e.toString());
		}
				
		
		//启用横屏模式	
		Platform.getInstance().setIsLandScape(true);

		try {
			//初始化信息
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
	                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				// Sdk.init runs here only if both phone-state and storage permissions are already
				// granted; otherwise both are requested with request code 1.
				initQkNotifiers();
				Sdk.getInstance().init(this, ProductCode, ProductKey);
			} else {
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the check falls back to requesting the same two permissions.
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
		
	}
	
	/**
	 * Scans the running processes for the entry whose pid matches this one and returns its name.
	 * It returns null when no entry matches, or when the list is null or anything else throws,
	 * because the exception is caught.
	 */
	public static String getProcessName(Context context) {  
        String curProcessName = null;  
        try {  
            int pid = android.os.Process.myPid();  
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);  
            for (ActivityManager.RunningAppProcessInfo appProcess :  
                    activityManager.getRunningAppProcesses()) {  
                if (appProcess.pid == pid) {  
                    curProcessName = appProcess.processName;  
                }  
            }  
            return curProcessName;  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return curProcessName;  
    }

	/**
	 * Request code 1, which onCreate uses for both permissions with phone state first, and code 100,
	 * which requestPermission uses for phone state alone, lead to notifier setup and Sdk.init here,
	 * and only if the first result is granted; every code reaches the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    if (requestCode == 1 || requestCode == 100) {
	        // An empty result array, which Android delivers when the request is interrupted, is
	        // ignored.
	        if (grantResults.length >= 1) {
	            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	    			initQkNotifiers();
	    			Sdk.getInstance().init(this, ProductCode, ProductKey);
	            }
	        }
	    }
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * On Android 6.0 and later, asks for phone-state permission with code 100 whenever it is not
	 * yet granted; earlier versions grant permissions at install.
	 */
	private void requestPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
	        	ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},100);
	        }
	    }
	}
	 
	@Override
	protected void onStart()
	{
		super.onStart();
		Sdk.getInstance().onStart(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		Sdk.getInstance().onRestart(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TurboAgent.onPagePause(this);
		Sdk.getInstance().onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Sdk.getInstance().onResume(this);
		TurboAgent.onPageResume(this);
		// Runs on every resume, so a denied phone-state permission is asked for again each time
		// the activity returns.
		requestPermission();
	}
		
	@Override
	protected void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * 开始登录(可自定义控制时机)
	 * Unity3D EXTERNAL INTERFACE 
	 * onLogin
	 * @param jsonStr
	 */
	public static void onLogin(String jsonStr) {
		System.out.println("begin login");
		// The login is posted to the UI thread; its outcome arrives in the LoginNotifier set in
		// initQkNotifiers.
		instance.runOnUiThread(new Runnable(){
			
			public void run() {
				User.getInstance().login(instance);
			}
						
		});
	
		
	}
	
	/**
	 * 角色信息上报
	 * Unity3D EXTERNAL INTERFACE
	 * @param jsonStr
	 */
	public static void onUpdateRole(final String jsonStr) {
		instance.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						// A missing key or wrong type makes a JSONObject getter throw; the
						// exception is printed and the rest of the report, including the SDK call,
						// is skipped.
						try {
							JSONObject dataJson = new JSONObject(jsonStr);
							
							// Defaults to enterServer; it becomes createRole when upType says so,
							// or levelUp when the level differs from a nonzero lastLevel.
							String type = "enterServer";
							if (dataJson.getString("upType").equals("createRole")) {
								type = "createRole";
								Log.i("roleName", "_________________");
								TurboAgent.onGameCreateRole(dataJson.getString("roleName"));
							} else {
								// Example: after login lastLevel is 0, so a first report at level
								// 5 stays enterServer and stores 5; a next report at 6 becomes
								// levelUp and reports 6 to TurboAgent; another at 6 stays
								// enterServer.
								if (lastLevel != 0 && lastLevel != dataJson.getInt("level")) {
									type = "levelUp";
									Log.i("level", "_________________");
									TurboAgent.onGameUpgradeRole(dataJson.getInt("level"));
								}
							}
							// Stored for every report type, including createRole, so the next
							// report compares against it.
							lastLevel=dataJson.getInt("level");
							GameRoleInfo roleInfo = new GameRoleInfo();
							// Numeric JSON values become strings by concatenating them with an
							// empty string.
							roleInfo.setServerID(dataJson.getInt("zoneid") + "");
							roleInfo.setServerName(dataJson.getString("zonename"));
							roleInfo.setGameRoleName(dataJson.getString("roleName"));
							roleInfo.setGameRoleID(dataJson.getString("roleId"));
							roleInfo.setGameUserLevel(dataJson.getInt("level") + "");
							roleInfo.setVipLevel(dataJson.getString("vipLv"));
							roleInfo.setGameBalance(dataJson.getInt("roleBalance") + "");
							roleInfo.setGameUserLevel(dataJson.getInt("level") + "");
							// The party, power and friend-list fields are fixed values, not read
							// from the JSON.
							roleInfo.setPartyName("无");
							
							roleInfo.setRoleCreateTime(dataJson.getLong("createTime") + "");
							roleInfo.setPartyId("1100");
							roleInfo.setGameRoleGender(dataJson.getString("gender"));
							roleInfo.setGameRolePower("10000");
							roleInfo.setPartyRoleId("11");
							roleInfo.setPartyRoleName("无");
							roleInfo.setProfessionId(dataJson.getString("professionid"));
							roleInfo.setProfession(dataJson.getString("profession"));
							roleInfo.setFriendlist("无");
							
							// type only ever holds string literals, which Java interns, so this ==
							// comparison is true exactly when the createRole branch ran.
							User.getInstance().setGameRoleInfo(instance,roleInfo,type == "createRole");
							
							
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	};
	
	
	 /**
	  * Builds its own message and sends it to method onExternalInterface on the Unity object main,
	  * with callback loginOutCallBack.
	  */
	 private void doLoginOut(JSONObject json) {
	    	runOnUiThread(new Runnable() {
	            public void run() {	            	
	            	JSONObject jobj = new JSONObject();
					try {
						jobj.put("callback", "loginOutCallBack");
					} catch (JSONException e) {
						e.printStackTrace();
					}					
	    	        UnityPlayer.UnitySendMessage("main", "onExternalInterface", jobj.toString());
	            }
	    	});
	    }
	 /**
	  * Holds the latest login message; the posted runnable reads this field when it runs, not when
	  * it is posted.
	  */
	 private static JSONObject jsonObj;
	 /**
	  * Used by loginOut and by the logout success notifier to tell the game that the player is
	  * logged out.
	  */
	 private void showStartLoginView(){
		 		 
		 doLoginOut(new JSONObject());
	 }
	 
	//注销接口
	public static void loginOut(String jsonStr) {
		// Tells the game about logout before the SDK logout; on success, the LogoutNotifier sends
		// the message again and starts a new login.
		instance.runOnUiThread(new Runnable(){
			
			public void run() {
				instance.showStartLoginView();
				User.getInstance().logout(instance);
			}
						
		});
		
	}
	
	private void restartApplication() {
		   final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   startActivity(intent);
		}
	
	/**
	 * Price of the latest pay request; it is assigned only after Payment.pay returns and parsing
	 * has succeeded, and stays 0 until then.
	 */
	private static double CallBackMoney;
	/**
	 * 支付
	 * Unity3D EXTERNAL INTERFACE
	 * @param jsonStr
	 */
	
	public static void onPay(String jsonStr) {
		// A missing field throws before pay is called, so no payment starts and CallBackMoney
		// keeps its old value.
		try {
			JSONObject orderJson = new JSONObject(jsonStr);
			System.out.println("onPay");
			GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setServerID(orderJson.getInt("zoneid") + "");//区服ID
			roleInfo.setServerName(orderJson.getString("zonename"));//区服名称
			roleInfo.setGameRoleName(orderJson.getString("roleName"));
			roleInfo.setGameRoleID(orderJson.getString("roleId"));
			roleInfo.setGameUserLevel(orderJson.getInt("level")+"");
			roleInfo.setVipLevel(orderJson.getString("vipLv"));
			roleInfo.setGameBalance(orderJson.getInt("roleBalance")+"");
			roleInfo.setPartyName("无");
			// The create time here is the current time in milliseconds, not a value from the JSON
			// as in onUpdateRole.
			roleInfo.setRoleCreateTime(System.currentTimeMillis() + "");
			
			OrderInfo order = new OrderInfo();
			order.setCpOrderID(orderJson.getString("orderId")); // 订单号
			order.setGoodsName(orderJson.getString("productName")); // 商品名称
			order.setGoodsDesc(orderJson.getString("desc")); // 游戏自定义展示的商品描述
			order.setCount(orderJson.getInt("count"));
			// price goes through getInt for the amount and extras but getDouble for TurboAgent and
			// CallBackMoney; getInt truncates, so 6.5 gives amount 6 while TurboAgent sees 6.5.
			order.setAmount(orderJson.getInt("price")); // 商品价格
			order.setGoodsID(orderJson.getString("productId")); //游戏的商品ID
			order.setExtrasParams(getOrderExtraParams(orderJson));
			TurboAgent.onPay(orderJson.getDouble("price"));
			
			Payment.getInstance().pay(instance, order, roleInfo);
			CallBackMoney = orderJson.getDouble("price");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	//订单中需要设置游戏的自定义信息
	private static String getOrderExtraParams(JSONObject orderJson) {

			// Copies seven order fields into a new JSON string; channel and url are read only
			// here. A missing key stops the copy at that key, and the keys put so far are still
			// returned.
			JSONObject jobj = new JSONObject();

			try {

				jobj.put("zoneid", orderJson.getInt("zoneid"));
				jobj.put("price", orderJson.getInt("price"));
				jobj.put("channel", orderJson.getInt("channel"));
				jobj.put("roleId", orderJson.getString("roleId"));
				jobj.put("productId", orderJson.getString("productId"));
				jobj.put("orderId", orderJson.getString("orderId"));
				jobj.put("url", orderJson.getString("url"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jobj.toString();
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   // Back starts the exit flow and returns false; every other key goes to the Unity player,
	   // whose injectEvent result is returned.
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
	        doExit();
	        return false;
	   } else {
	        return mUnityPlayer.injectEvent(event);
	   }
	}
	
	private void doExit() {
		// When Platform shows its own exit dialog, Sdk.exit is called at once; otherwise a local
		// dialog calls it only on the positive button. The activity finishes only in the
		// ExitNotifier success callback.
		if (Platform.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(this);
		} else {
	        new AlertDialog.Builder(this)
	         .setTitle("退出")
	         .setMessage("是否退出游戏?")
	         .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int which) {
	            	 Sdk.getInstance().exit(MainActivity.this);
	             }
	         })
	         .setNegativeButton("取消", null)
	         .show();
       }
	}
	
	
	/**
	 * Registers one notifier per SDK event on Platform through chained setters, each returning
	 * Platform.
	 */
	private void initQkNotifiers() {
		Platform.getInstance()
		.setInitNotifier(new InitNotifier() {
			@Override
			public void onFailed(String message, String trace) {
				System.out.print("初始化失败:"+message);
				
			}
			
			@Override
			public void onSuccess() {
				System.out.print("初始化成功");
				
			}
		})
		.setLoginNotifier(new LoginNotifier() {
			
			@Override
			public void onSuccess(final UserInfo userInfo) {
				// A null userInfo is ignored, so the game receives no login message.
				if (userInfo != null) {
					
					System.out.print("登陆成功\n\rUserID:  " + userInfo.getUID() +
									   "\n\rUserName:  " + userInfo.getUserName());
									
					lastLevel=0;//登录成功时将 lastLevel 值重置为0
					
					 // The message carries userId, token and the callback name loginCallBack.
					 JSONObject jobj = new JSONObject();
					 try {
						 jobj.put("userId", userInfo.getUID());
						 jobj.put("token", userInfo.getToken());
						 jobj.put("callback", "loginCallBack");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					 
					 jsonObj = jobj;
				
					instance.runOnUiThread(new Runnable() {
						public void run() {
						UnityPlayer.UnitySendMessage("main", "onExternalInterface", jsonObj.toString());
						}
					});
				}
			}
			
			@Override
			public void onFailed(String message, String trace) {
				System.out.print("登陆失败:"+message);			
			}

			@Override
			public void onCancel() {
				System.out.print("取消登陆");				
			}
			
		})
		.setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onFailed(String message, String trace) {
				System.out.print("注销失败:"+message);				
			}

			@Override
			public void onSuccess() {
				System.out.print("注销成功");		
				// Logout success tells the game and then starts a new login right away.
				MainActivity.this.showStartLoginView();
				onLogin("");
			}	
		})
		.setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onFailed(String message, String trace) {
				System.out.print("切换账号失败:"+message);				
			}

			@Override
			public void onSuccess(UserInfo userInfo) {
				// Switching accounts only prints; it sends the game no message and does not reset
				// lastLevel.
				if (userInfo != null) {
					System.out.print("切换账号成功\n\rUserID:  " + userInfo.getUID() +
									   "\n\rUserName:  " + userInfo.getUserName());
				}
			}

			@Override
			public void onCancel() {
				System.out.print("取消切换账号");
			}	
		})
		.setPayNotifier(new PayNotifier() {
			
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID,
					String extrasParams) {
				// A zero CallBackMoney, meaning no pay request has finished parsing yet, skips the
				// report; otherwise the latest requested price is reported, not an amount from
				// this callback.
				if (CallBackMoney!=0) {
					TurboAgent.onOrderPayed(CallBackMoney);
				}
				System.out.print("支付成功，sdkOrderID:"+sdkOrderID+",cpOrderID:"+cpOrderID );
				
			}
			
			@Override
			public void onCancel(String cpOrderID) {
				System.out.print("支付取消，cpOrderID:"+cpOrderID);
				
			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {
				System.out.print("支付失败:pay failed,cpOrderID:"+cpOrderID+",message:"+message);
				
			}
			
		})
		.setExitNotifier(new ExitNotifier() {
			
			@Override
			public void onSuccess() {
				// This is the only place in the class where the activity finishes.
				MainActivity.this.finish();
				
			}
			
			@Override
			public void onFailed(String message, String trace) {
				System.out.print("退出失败："+message);
			}
		});
	}
}
