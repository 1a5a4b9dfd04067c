/*
 * Static helpers that read app and device details and package them into the common fields sent
 * with each report. The single-value getters query PackageManager, TelephonyManager, WifiManager
 * or Build. getBaseParameter and getBaseJSONObject call those getters, together with the app id
 * and platform string from JZSDK and the network type from NetWorkUtils. They produce the same ten
 * fields either as a HashMap or, through an InitInfo bean serialized by Gson, as a JSONObject. No
 * state is kept between calls, and several getters catch failures and fall back to a value that
 * differs per method: null, "" or the text "null".
 */
package com.ixnofen.sdk.impl.jzsdk.da.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;

import com.Stack;
import com.google.gson.Gson;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.impl.jzsdk.da.model.InitInfo;
import com.ixnofen.sdk.utils.ConfigWrapper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSdkUtils {
    /**
     * Reads one application meta-data entry from the manifest. A missing key yields the text
     * "null", because String.valueOf receives a null Object. If the app declares no meta-data at
     * all, info.metaData is null, the resulting exception is caught, and the method returns a real
     * null.
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = String.valueOf(info.metaData.get(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Returns "" when the package has no versionName, but null when the package lookup itself
     * throws, so callers must handle both.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取软件版本号
     */
    public static String getVersionCode(Context context) {
        // Despite the method name, the result is the versionName string rather than the numeric
        // version code; both base builders report it as gameVersion.
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }


    /**
     * 获取deviceID(IMEI)
     */
    public static final String getIMEI(Context mContext) {
        // The result is never null: "" stands for a denied permission, a null id or a caught
        // exception.
        String deviceId = "";
        // On Android 10 (Q) and later no permission check is made, and the value comes from
        // getIMEINew instead of the telephony service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = getIMEINew(mContext);
        } else {
            // Below Q the telephony lookup runs only when READ_PHONE_STATE is granted; otherwise
            // the initial "" is returned.
            if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED){
                try{
                          TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                              deviceId = Stack.getDeviceId(telephonyManager);
                              if (deviceId == null){
                                    deviceId = "";
                              }
                }catch (Exception e){
                      e.printStackTrace();
                }
            }

        }
        return deviceId;
    }

    //android 10
    public static String getIMEINew(Context mContext) {
        //----->返回一个以35开头的15位字符串
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + Build.BRAND.length() % 10
                + (Build.CPU_ABI.length() % 10) + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                + Build.USER.length() % 10; //13 位
        // Each of the 13 Build fields adds one digit, its length modulo 10, after "35". For
        // example, a BOARD of "msm8998" (7 characters) adds 7 and a BRAND of "google" (6) adds 6.
        // Because % binds tighter than + and the expression starts with a String, every later +
        // concatenates, so the value is the same on every call for a given build.
        return m_szDevIDShort;
    }

    /**
     * 获取IMSI
     */
    public static String getIMSI(Activity mContext) {
        // Takes an Activity rather than a Context. Returns "" when READ_PHONE_STATE is denied, the
        // subscriber id is null, or the call throws; unlike getIMEI there is no Android 10 branch.
        String imsi = "";
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                   TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                      imsi = telephonyManager.getSubscriberId();
                      if (imsi == null){
                           imsi = "";
                      }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return imsi;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context activity) {
        // Unlike the other getters, the fallback here is the four-letter text "null". It is used
        // when there is no WifiManager, no connection info, or an empty or null address.
        WifiManager localWifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo localWifiInfo = null;
        if (localWifiManager == null) {
            localWifiInfo = null;
        } else {
            localWifiInfo = localWifiManager.getConnectionInfo();
        }
        String mac = null;
        if (localWifiInfo == null) {
            mac = "null";
        } else {
            mac = localWifiInfo.getMacAddress();
            if (mac == null || mac.equals("")) {
                mac = "null";
            }
        }
        return mac;
    }



    /**
     * 获取手机系统版本号
     *
     * @return 手机系统版本号
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */
    public static String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        // Delegates to getIMEI, so the imei and deviceId fields of both base builders come from
        // the same lookup, run twice per build.
        return getIMEI(context);
    }

    /**
     * ,pf = platform,sdkappid,
     * imei = imei,deviceId = deviceId，OS版本号osVersion，
     * 手机型号osModel，手机品牌osBrand，
     * 手机网络类型osNetMode，
     * 游戏版本号gameVersion，游戏包名gamePackage
     */
    public static HashMap<String, String> getBaseParameter(Context context, ConfigWrapper.Action... actions) {
        // Uses the literal key names below. HashMap accepts null values, so a getter returning
        // null still leaves its key present with a null value.
        HashMap<String, String> basemap = new HashMap<>();
        basemap.put("sdkappid", JZSDK.getInstance().getSdkAppId());
        basemap.put("pf", JZSDK.getInstance().getPf(actions));
        basemap.put("imei", getIMEI(context));
        basemap.put("deviceId", getDeviceId(context));
        basemap.put("osVersion", getSystemVersion());
        basemap.put("osModel", getSystemModel());
        basemap.put("osBrand", getDeviceBrand());
        basemap.put("osNetMode", NetWorkUtils.getAPNType2(context));
        basemap.put("gameVersion", getVersionCode(context));
        basemap.put("gamePackage", context.getPackageName());
        return basemap;
    }

    /**
     * 返回上报公共JSONObject
     * sdkappid_String -平台id
     * pf_String - 平台名及版本
     * imei_String - 手机串号
     * deviceId_String - 获取不到值，报空串
     * osModel_String - 手机型号
     * osBrand_String - 手机品牌
     * osVersion_String -OS版本号
     * osNetMode_String - 手机网络类型
     * gameVersion_String - 游戏版本号
     * gamePackage_String - 游戏包名
     */
    public  static JSONObject getBaseJSONObject(Context context, ConfigWrapper.Action... actions) {
        String basejson;
        JSONObject jsonObject = null;
        // Gson derives the JSON key names from InitInfo's fields. By default Gson omits null
        // fields, so unlike the HashMap builder, a null getter result drops its key.
        InitInfo initInfo = new InitInfo();
        initInfo.setSdkappid(JZSDK.getInstance().getSdkAppId());
        initInfo.setPf(JZSDK.getInstance().getPf(actions));
        initInfo.setImei(getIMEI(context));
        initInfo.setDeviceId(getDeviceId(context));
        initInfo.setOsModel(getSystemModel());
        initInfo.setOsBrand(getDeviceBrand());
        initInfo.setOsVersion(getSystemVersion());
        initInfo.setOsNetMode(NetWorkUtils.getAPNType2(context));
        initInfo.setGameVersion(getVersionCode(context));
        initInfo.setGamePackage(context.getPackageName());
        basejson = new Gson().toJson(initInfo, InitInfo.class);
        try {
            // Re-parses the Gson text into an org.json object. If parsing fails, the exception is
            // only printed and null is returned, so callers must check for null.
            jsonObject = new JSONObject(basejson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
