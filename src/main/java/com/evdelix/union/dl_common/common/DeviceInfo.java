/*
 * Gathers device, app and environment details on a process-wide singleton and packs them into
 * string-keyed maps. getInstance creates the shared object; init then stores hardware readings in
 * HardwareWrapper, starts the OAID lookup, reads the WebView user agent, root state and inner IP,
 * and calls create to register the battery receiver and orientation listener that keep
 * mBatteryLevel and mOrientationSensor current. onApplicationContext must also be called, because
 * display size and package queries read mApplicationContext rather than the context given to init.
 * getExtraData reads the cached values into one map, getDefaultDevice builds a mostly blank one,
 * and onDestroy unregisters the receiver and listener.
 */
package com.evdelix.union.dl_common.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdelix.union.dl_common.callback.IGetOAIDCallback;
import com.evdelix.union.dl_common.utils.DeviceUtil;
import com.evdelix.union.dl_common.utils.LogUtil;
import com.evdelix.union.dl_common.utils.NetworkUtils;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceInfo {
	private final static String TAG = "DeviceInfo";
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * built object.
	 */
	private static volatile DeviceInfo sInstance;
	private static String sImei = "";
	private static String sImei2 = "";
	private static String sOldImei;
	private static String sWifiName;
	private static String sMacAddress = "";
	private static String sAndroidId = "";
	private static final String fileAddressMac = "/sys/class/net/wlan0/address"; // 获取mac的地址文件
	private static final String marshmallowMacAddress = "02:00:00:00:00:00";
	private static String sIMSI = "";
	private static String sDeviceId;
	private static String sSimSerialNumber;
	private String mWebUserAgent = "";
	private Context mContext;
	private Context mApplicationContext;
	private BatteryBroadcastReceiver mBatteryReceiver;
 	/**
 	 * Raw level extra from the latest battery broadcast; 0 doubles as unknown because both readers
 	 * skip a level of 0.
 	 */
 	private int mBatteryLevel = 0;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private CusSensorEventListener mSensorEventListener;
	private String mOrientationSensor = ""; //重力感应
	/**
	 * 1 when an su binary with an owner execute or setuid bit was found, else 0; sent as an
	 * Integer under is_root.
	 */
	private int mIsRoot = 0; //是否root
	private final static String SUBMIT_CHANNEL_ID = "117";
	private String mInnerIp = ""; // 内网ip
	/**
	 * Starts as "0", the same value getOAID reports on failure or on old OS versions, and is
	 * replaced asynchronously once the lookup completes.
	 */
	private String mOaid = "0";
	private Location location;



	/***
	 * 初始化数据
	 * */
	public DeviceInfo init(Context context) {

		// Proceeds only once getInstance has created sInstance, otherwise returns null without
		// collecting anything. Fields are written to the object init is called on while sInstance
		// is returned, so callers use getInstance().init(context).
		if (sInstance != null) {
			// Each DeviceUtil reading is stored in HardwareWrapper under an integer key;
			// getExtraData later reads device values through HardwareWrapper's named getters
			// rather than this class's static fields.
			HardwareWrapper.getInstance().put(0, DeviceUtil.getAddressMac(context));
			HardwareWrapper.getInstance().put(1, DeviceUtil.getAndroidId(context));
			sAndroidId = HardwareWrapper.getInstance().getAndroidId(context);
			HardwareWrapper.getInstance().put(4, DeviceUtil.getImei(context));
			HardwareWrapper.getInstance().put(5, DeviceUtil.getImei2(context));
			HardwareWrapper.getInstance().put(3, DeviceUtil.getImsi(context));
			HardwareWrapper.getInstance().put(6, DeviceUtil.getWifiName(context));
			HardwareWrapper.getInstance().put(7, DeviceUtil.getSimSerialNumber(context));
			// Stored as the application context so this long-lived singleton does not hold an
			// Activity.
			mContext = context.getApplicationContext();
			// 初始化oaid
			initOaid(context);

			// A throwaway WebView exists only to read the default user-agent string and is
			// destroyed right after, so init must run on the UI thread where WebView may be
			// created. No page is loaded, so the client below does not affect that read.
			WebView webView=new WebView(mContext);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					view.loadUrl(request.getUrl().toString());
					return true;
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return true;
				}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon){
					super.onPageStarted(view, url, favicon);
				}
			});
			mWebUserAgent = webView.getSettings().getUserAgentString();
			webView.destroy();
			// Must be set before create, which reads mSensorManager to register the orientation
			// listener.
			mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
			// Root state and inner IP are computed once here; getExtraData reports these cached
			// values, not fresh ones.
			mIsRoot = isRoot();
			mInnerIp = getInnerIp();
			// The receiver is registered on the context passed in, not mContext, so onDestroy must
			// be given that same context to unregister it.
			create(context);
			return sInstance;
		} else {
			return null;
		}
	}

	public void create(Context context) {
		try {
			LogUtil.d("DeviceInfo onCreate");
			if(context != null) {
				mBatteryReceiver=new BatteryBroadcastReceiver();
				// ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last broadcast
				// at once and the level is known before any onReceive call.
				Intent batteryIntent=context.registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
				if(batteryIntent != null){
					int batteryLevel=batteryIntent.getIntExtra("level", 0);
					// A level of 0 is treated as missing and leaves the previous value in place.
					if(batteryLevel != 0) {
						mBatteryLevel = batteryLevel;
					}
				}
				// The four-argument registerListener overload, whose last argument is a maximum
				// report latency, exists only from API 19, hence the KITKAT check.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
					mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
					mSensorEventListener = new CusSensorEventListener();
					mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_NORMAL);
				}
			}
		} catch (Exception e) {
			// Failures, including a null mSensorManager when create runs without init, are printed
			// and swallowed, leaving battery or sensor tracking off.
			e.printStackTrace();
		}
	}

	public void onDestroy(Context context) {
		try {
			LogUtil.d("DeviceInfo onDestroy");
			// mContext is cleared only when a receiver was registered and a context given; the
			// sensor listener is unregistered either way.
			if(mBatteryReceiver != null && context != null) {
				context.unregisterReceiver(mBatteryReceiver);
				mBatteryReceiver = null;
				mContext = null;
			}
            mSensorManager.unregisterListener(mSensorEventListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static DeviceInfo getInstance() {
		if (sInstance == null) {
			synchronized (DeviceInfo.class) {
				// Second null check inside the lock stops two threads that both saw null from each
				// building an instance.
				if (sInstance == null) {
					sInstance = new DeviceInfo();
				}
			}
		}
		return sInstance;
	}

	/***
	 * 获取设备名
	 * */
	private String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Case-sensitive prefix test. Example: manufacturer "abc" with model "abc X1" gives "Abc
		// X1", while model "Z9" gives "Abc Z9".
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	private String getOldIMEI() {
		if (!isEmpty(sOldImei)) {
			Log.e(TAG, "sOldImei:" + sOldImei);
			return sOldImei;
		}
		return "";
	}

	public String getImei2() {
		if (!isEmpty(sImei2)) {
			Log.e(TAG, "sImei2:" + sImei2);
			return sImei2;
		}
		return "";
	}

	/***
	 * 获取IMEI
	 * */
	public String getIMEI() {
		if (!isEmpty(sImei)) {
			Log.e(TAG, "sImei:" + sImei);
			return sImei;
		}
		return "";
	}

	/***
	 * 获取IMSI(运营商获取)
	 * */
	public String getIMSI() {
		if (!isEmpty(sIMSI)) {
			Log.e(TAG, "sIMSI:" + sIMSI);
			return sIMSI;
		}
		return "";
	}

	/***
	 * 获取屏幕参数
	 * */
	private Point getDisplay() {
		Point mPoint = new Point();
		// Reads mApplicationContext, so onApplicationContext must run first; a new Point is built
		// on every call from the default display's width and height.
		WindowManager w = (WindowManager) mApplicationContext.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();

		mPoint.x = d.getWidth();
		mPoint.y = d.getHeight();
		return mPoint;
	}

	/***
	 * 获取宽
	 * */
	public int getDeviceWidth() {
		Point mPoint = getDisplay();
		if(mPoint != null){
			return mPoint.x;
		}
		return 0;
	}

	/***
	 * 获取高
	 * */
	public int getDeviceHeight() {
		Point mPoint = getDisplay();
		if(mPoint != null){
			return mPoint.y;
		}
		return 0;
	}

	public String getAppName() {
		// Stays null when the package lookup fails.
		String appName = null;
		try {
			appName = mApplicationContext
					.getPackageManager()
					.getPackageInfo(mApplicationContext.getPackageName(), 0)
					.applicationInfo
					.loadLabel(mApplicationContext.getPackageManager())
					.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			// Only the first character changes; for example "abc" becomes "Abc" and "ABC" is
			// returned as is.
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	public int getVersionCode() {
		try {
			PackageManager manager = mApplicationContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(mApplicationContext.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			LogUtil.w("getApkVersion exception, return 0.0.0. error= " + e.getMessage());
			// Falls back to version code 1 when the package is not found.
			return 1;
		}
	}

	public String getVersionName() {
		PackageManager manager = mApplicationContext.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(mApplicationContext.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "1.0.0";
	}

	/***
	 * 获取手机设备相关信息,json格式
	 * */
	public HashMap<String, Object> getExtraData() {
		HashMap<String, Object> map = new HashMap<>();
		// Display size is read twice, once per axis, and stored as strings here, unlike the
		// Integer values in getDefaultDevice.
		map.put("screen_height", "" + getDisplay().y);
		map.put("screen_width", "" + getDisplay().x);
		// isEmpty also treats the literal text "null" as empty, so such a uuid is replaced by a
		// fixed placeholder UUID string.
		map.put("device_id", isEmpty(HardwareWrapper.getInstance().getDeviceUuid(mContext)) ? "00000000-0000-0000-0000-000000000000" : HardwareWrapper.getInstance().getDeviceUuid(mContext));
		map.put("android_imei", HardwareWrapper.getInstance().getImei(mContext));
		map.put("android_adv_id", "");
		map.put("android_id", HardwareWrapper.getInstance().getAndroidId(mContext));
		map.put("device_name", getDeviceName());
		map.put("os_ver", "" + Build.VERSION.SDK_INT);
		map.put("sdk_ver", "3.0.0");
		map.put("package_name", UnionSdkInfo.getInstance().getPackageName());
		map.put("os_type", "android");
		map.put("net_type", NetworkUtils.getCurrentNetworkType(mContext));
		map.put("user_agent", "" + mWebUserAgent);
		map.put("imsi", HardwareWrapper.getInstance().getImsi(mContext));
		map.put("model", "" + getDeviceModel());
		map.put("brand", "" + getDiviceBrand());
		map.put("wifi_name", HardwareWrapper.getInstance().getWifiName(mContext));
		map.put("bluetooth", getBlueToothAddr(mContext));
		map.put("mac", HardwareWrapper.getInstance().getAddressMac(mContext));
		// Battery is sent as the raw level text, for example "87", or "0" when no broadcast has
		// given a nonzero level.
		map.put("battery_level", getBatteryLevel());
		map.put("screen_brightness", getScreenBrightness(mContext));
		map.put("oaid", mOaid);
		map.put("sdk_type", "0");
		// gps is added only when the channel id equals SUBMIT_CHANNEL_ID, as "longitude,latitude"
		// or an empty string without a location; other channels omit the key entirely.
		if(UnionSdkInfo.getInstance().getChannelId().equals(SUBMIT_CHANNEL_ID)) {
			map.put("gps", location == null ? "": location.getLongitude()+","+location.getLatitude());//经纬度
		}
		map.put("ios_idfa", "");
		map.put("cpu_type", getCpuType());
		map.put("inner_ip", mInnerIp);
		map.put("is_root", mIsRoot);
		map.put("orientation_sensor", mOrientationSensor);
		map.put("android_imei2", HardwareWrapper.getInstance().getImei2(mContext));

		LogUtil.d("device info: " + map.toString());
		return map;
	}

	/***
	 * 获取手机设备相关信息默认值,json格式
	 * */
	public HashMap<String, Object> getDefaultDevice() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("screen_height", getDisplay().y);
		map.put("screen_width", getDisplay().x);
		String phoneId = getAndroidId();
		// The android id's hashCode becomes the high 64 bits after sign extension, so one android
		// id always maps to one UUID. Example: hashCode 1 gives a string beginning
		// "00000000-0000-0001-", and -1 gives one beginning "ffffffff-ffff-ffff-".
		map.put("device_id", new UUID(phoneId.hashCode(), ((long) "".hashCode() << 32) | "".hashCode()).toString());
		// Every remaining field except the fixed ones is blank, and the size values go in as
		// Integers.
		map.put("android_imei", "");
		map.put("android_adv_id", "");
		map.put("android_id", phoneId);
		map.put("device_name", getDeviceName());
		map.put("os_ver", "" + Build.VERSION.SDK_INT);
		map.put("sdk_ver", "3.0.0");
		map.put("package_name", UnionSdkInfo.getInstance().getPackageName());
		map.put("os_type", "android");
		map.put("net_type", "");
		map.put("user_agent", "");
		map.put("imsi", "");
		map.put("model", "");
		map.put("brand", "" );
		map.put("wifi_name", "" );
		map.put("bluetooth", "");
		map.put("mac", "");
		map.put("battery_level", "");
		map.put("screen_brightness", "");
		map.put("oaid", "");
		map.put("sdk_type", "0");
		map.put("ios_idfa", "");
		map.put("cpu_type", "");
		map.put("inner_ip", "");
		map.put("is_root", "");
		map.put("orientation_sensor", "");
		return map;
	}

	/***
	 * 获取品牌，例如：HUAWEI
	 * */
	private String getDiviceBrand() {
		if (Build.MANUFACTURER == null) {
			return "";
		} else {
			return Build.MANUFACTURER;
		}
	}

	/***
	 * 获取手机型号，例如：HUAWEI MT2-CL01
	 * */
	private String getDeviceModel() {
		if (Build.MODEL == null) {
			return "";
		} else {
			return Build.MODEL;
		}
	}

	private String getScreenBrightness(Context context) {
		if(context == null) {
			return "";
		}
		int defaultBrightness = 0;
		try {
			defaultBrightness = android.provider.Settings.System.getInt(context.getContentResolver(),android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// Scales the 0 to 255 setting to a percentage with integer division: 128 gives 12800/255 =
		// 50, 255 gives 100, and a missing setting gives "0".
		return defaultBrightness*100/255+"";
	}

	/***
	 * 获取设备时区
	 * */
	public String getCurrentTimeZone() {
		// Passing false selects the standard-time name even while daylight saving is in effect.
		String timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
		if (timeZoneName == null) {
			return "";
		} else {
			return timeZoneName;
		}
	}

	/***
	 * 获取wifi 物理地址
	 * */
	public String getMacAddr(Context context) {
		if (!isEmpty(sMacAddress)) {
			Log.e(TAG, "sMacAddress:" + sMacAddress);
			return sMacAddress;
		}
		return "" + getAdresseMAC(context);
	}

	/***
	 * 获取root 权限
	 * */
	private int isRoot() {
		int is = 0;
		// Each path counts only if the file exists and its ls listing shows an execute or setuid
		// bit; either path alone sets the result to 1.
		if (new File("/system/bin/su").exists() && isCanExecute("/system/bin/su")) {
			is = 1;
		}

		if (new File("/system/xbin/su").exists() && isCanExecute("/system/xbin/su")) {
			is = 1;
		}
		return is;
	}

	private static boolean isCanExecute(String filePath) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("ls -l " + filePath);
			BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String str = in.readLine();
			// Index 3 of a mode string such as "-rwsr-xr-x" is the owner execute slot: 's' or 'x'
			// passes, while "-rw-r--r--" has '-' there and fails.
			if (str != null && str.length() >= 4) {
				char flag = str.charAt(3);
				if (flag == 's' || flag == 'x')
					return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				// The child process is destroyed whether or not reading succeeded.
				process.destroy();
			}
		}
		return false;
	}

	/***
	 * 获取内网IP
	 * */
	private String getInnerIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						String innerIP = inetAddress.getHostAddress();
						LogUtil.d("innerIp:" + innerIP);
						return innerIP;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// "0" rather than an empty string when no address is found or enumeration throws.
		return "0";
	}

	/***
	 * 获取OAID
	 * */
	public void getOAID(Context context, IGetOAIDCallback callback) {
		// Only SDK levels above O, so 27 and later, query the OAID library, which answers through
		// the callback; older versions get "0" at once.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
			DeviceID.getOAID(context, new IGetter() {
				@Override
				public void onOAIDGetComplete(String oaid) {
					LogUtil.d("oaid 独代==>" + oaid);
					callback.onOAIDGetComplete(oaid);
				}

				@Override
				public void onOAIDGetError(Throwable error) {
					LogUtil.d("oaid 独代失败==>" + error.toString());
					error.printStackTrace();
					// Errors are reported as "0" through the completion method, so callers see the
					// same value as the old-version default.
					callback.onOAIDGetComplete("0");
				}
			});
		} else {
			callback.onOAIDGetComplete("0");
		}
	}

	/***
	 * 获取mac地址
	 * */
	private String getAdresseMAC(Context context) {
		return sMacAddress;
	}

	/***
	 * 获取电池电量
	 * */
	private String getBatteryLevel() {
		return "" + mBatteryLevel;
	}

	/***
	 * 获取蓝牙地址
	 * */
	private String getBlueToothAddr(Context context) {
		if(context != null) {
			// Reads the secure setting "bluetooth_address", mapping an absent value to an empty
			// string.
			String bleAddress = android.provider.Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
			return bleAddress == null ? "" : bleAddress;
		}
		return "";
	}


	/**
	 * 获取CPU 型号
	 */
	public static String getCpuType() {
		return Build.CPU_ABI;
	}



	/**
	 * 获取wifi名称
	 * */
	private String getWifiName(Context context) {
		return "";
	}

	private boolean isEmpty(String str) {
		if (str == null) {
			return true;
		}

		if (str.isEmpty()) {
			return true;
		}

		// The literal text "null" also counts as empty, so such stored values are treated as
		// missing.
		if ("null".equals(str)) {
			return true;
		}

		if (TextUtils.isEmpty(str)) {
			return true;
		}
		return false;
	}

	class CusSensorEventListener implements SensorEventListener {

		@Override
		public void onSensorChanged(SensorEvent event) {
			if(event != null) {
				if(event.values != null && event.values.length >= 3)   {
					// Joins the first three readings with slashes; values 90.0, -1.5 and 0.25 give
					// "90.0/-1.5/0.25". Events with fewer values leave the previous text.
					mOrientationSensor = event.values[0] + "/" + event.values[1] + "/" + event.values[2];
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	}

	class BatteryBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The raw "level" extra is stored as is, not divided by the broadcast's scale extra; 0
			// is ignored like in create.
			int level=intent.getIntExtra("level", 0);
			LogUtil.d("当前电量："+level);
			if(level != 0) {
                mBatteryLevel = level;
            }
		}

	}


	/**
	 * 是否是竖屏
	 */
	public static boolean isScreenOriatationPortrait(Context context) {
		return context.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_PORTRAIT;
	}
	public  String getAndroidId() {
		// Filled by init from HardwareWrapper; before init it is the empty initial value.
		return sAndroidId;
	}

	/**
	 * 设备描述
	 */
	public String getDeviceUUID() {
		return sDeviceId;
	}


	/***
	 * 获取系统版本
	 * */
	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public void initOaid(final Context context) {
		getOAID(context, new IGetOAIDCallback() {
			@Override
			public void onOAIDGetComplete(String oaid) {
				// Runs whenever the OAID lookup completes, possibly after init has returned,
				// overwriting the "0" default.
				mOaid = oaid;
			}

		});
	}

	public void onApplicationContext(Context context) {
		// Required before getDisplay, getAppName, getVersionCode, getVersionName, getExtraData or
		// getDefaultDevice, which all read this field.
		mApplicationContext = context;
	}
}
