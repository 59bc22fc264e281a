/*
 * Sends device, login, role, payment, crash and event reports to backend HTTP servers and wraps
 * each reply in ApiResult. One path puts fields in a map and encrypts it with
 * CryptoUtil.encryptPayload. It then signs a small product_code/json_data map and posts three
 * parameters through requestWithFailover, which rotates over the server list that refreshServers
 * builds. The gateway path adds shared product, channel, version, device and time fields to a
 * string map, signs it and sends a GET to the dataPut host with the fields appended to the URL.
 * Event reports build their own /msg/p URL, and serverUrls and serverIndex persist between calls.
 */
package com.zenletix.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.game.apkverify.Check;
import com.quickjoy.lib.jkhttp.HttpClient;
import com.quickjoy.lib.jkhttp.Parameter;
import com.quickjoy.lib.jkhttp.Request;
import com.quickjoy.lib.jkhttp.Response;
import com.zenletix.User;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.LevelNode;
import com.zenletix.entity.OrderInfo;
import com.zenletix.entity.UserInfo;
import com.zenletix.ex.ExUtils;
import com.zenletix.utility.AppConfig;
import com.zenletix.utility.Base64Util;
import com.zenletix.utility.CommonUtils;
import com.zenletix.utility.CryptoUtil;
import com.zenletix.utility.DeviceInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * API
 */
@SuppressWarnings("deprecation")
public final class ApiClient {


    /**
     * One client, built in the constructor, carries every request this class makes, so timeout
     * settings apply to all endpoints alike.
     */
    protected HttpClient httpClient = null;
    /**
     * Position in serverUrls of the last server whose reply parsed; the next failover request
     * starts there instead of at the head of the list.
     */
    private int serverIndex = 0;
    /**
     * Base URLs for the encrypted endpoints, filled lazily by refreshServers on the first failover
     * request that finds the list empty.
     */
    private List<String> serverUrls = new ArrayList<>();



    /**
     * Connect and read timeouts are both set to 5000 in the library's unit, and the built client
     * is reused for the life of this object.
     */
    public ApiClient() {
        httpClient = new HttpClient.Builder().connectTimeout(5000).readTimeout(5000).build();
    }

    /**
     * Tries the same path and parameters against each base URL in turn, starting at serverIndex.
     * It returns the first response that both reports success and can be parsed into an ApiResult,
     * and throws once all servers are tried.
     */
    private Response requestWithFailover(String apiUrl, final Param[] params) throws Exception {
        Response res = null;
        Exception requestException = null;

        boolean isSuccess = false;

        // Lazy fill: callers do not have to call refreshServers before the first encrypted
        // request.
        if (serverUrls.size() == 0) {
            refreshServers();
        }

        /* 遍历 API 服务器列表，直到请求成功 */
        for (int i = serverIndex; ; i++) {
            // Stops after one full lap. With 3 servers and serverIndex 1, i runs 1, 2, 3 (server
            // 0), and at i = 4, 4 % 3 equals 1, so the loop breaks with each server tried once.
            if (i != serverIndex && i % serverUrls.size() == serverIndex) {
                break;
            }

            // apiUrl is a path such as /v1/api/init, joined directly to the base URL, so base URLs
            // must not end with a slash that would double up.
            String requestUrl = serverUrls.get(i % serverUrls.size()) + apiUrl;
            try {
                Parameter.Builder p= new Parameter.Builder();
                // Exactly the first three entries are sent; every caller in this class passes
                // sign, product_code and json_data in that order.
                for(int j=0;j<3;j++)
                {
                    p.addParameter(params[j].key,params[j].value);
                }
                Request request = new Request.Builder().url(requestUrl).parameter(p.build()).post().build();
                res = httpClient.newCall(request).excute();
                // A successful HTTP status alone is not enough; the body must also build an
                // ApiResult, otherwise the next server is tried.
                if (res.isSuccessful()) {

                    try {
                        new ApiResult<JSONObject>(res);
                        isSuccess = true;
                    } catch (Exception e) {
                        // 响应无法解析，尝试下一个服务器
                        requestException = e;
                    }
                }
            } catch (Exception e) {
                // Only the latest failure is kept; it becomes the cause of the final exception if
                // no server succeeds.
                requestException = e;
            }

            if (isSuccess) {
                // Stores the index reduced into list range, so a success after wrapping (i = 3
                // with 3 servers) records 0, not 3.
                serverIndex = i % serverUrls.size();
                break;
            }
        }

        if (!isSuccess) {
            // Raised only after the full lap; if every server returned a non-success status
            // without throwing, the cause can be null.
            throw new Exception("no API server answered " + apiUrl, requestException);
        }

        return res;
    }

    /**
     * Builds the same event URL as sendEvent but returns the raw Response instead of wrapping it.
     */
    private Response sendEventPost(Context mContext,String code,String params)throws Exception{


        String url = "";
        int readExternalPermission = ContextCompat.checkSelfPermission(mContext,Manifest.permission.READ_EXTERNAL_STORAGE);
        int readPhonePermission  = ContextCompat.checkSelfPermission(mContext,Manifest.permission.READ_PHONE_STATE);
        // The device id is left empty only when both storage and phone-state permissions are
        // denied and the event code is the startup code; any granted permission or any other code
        // includes the id.
        if (readExternalPermission!=PackageManager.PERMISSION_GRANTED&&readPhonePermission!=PackageManager.PERMISSION_GRANTED&&code.equals("程序启动")){
            url = AppConfig.getInstance().getConfigValue("dataPut")+"/msg/p?product_code=" + AppConfig.getInstance().getProductCode() + "&device_id=&channel_code=" + AppConfig.getInstance().getChannelType() + "&eventCode=" + URLEncoder.encode(code) + "&eventParams=" + URLEncoder.encode(params);
        }else {

            url = AppConfig.getInstance().getConfigValue("dataPut")+"/msg/p?product_code=" + AppConfig.getInstance().getProductCode() + "&device_id=" + DeviceInfo.getInstance(mContext).getDeviceId() + "&channel_code=" + AppConfig.getInstance().getChannelType() + "&eventCode=" + URLEncoder.encode(code) + "&eventParams=" + URLEncoder.encode(params);
        }
        // POST carries no body here; code and params travel only in the URL query, URL-encoded
        // with the platform default charset.
        Request request = new Request.Builder().url(url).post().build();
        return httpClient.newCall(request).excute();
    }

    /**
     * Adds the shared gateway fields to the caller's map and signs it. It then sends a GET to
     * /api/gateway when toGateway is true, or to /api/getData when false. The caller's map is
     * changed in place.
     */
    private Response requestGateway(Context context,String requestAction,HashMap<String, String> p,boolean toGateway)throws Exception{

        String productCode = AppConfig.getInstance().getProductCode();
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);

        p.put("productCode",productCode);
        p.put("action",requestAction);
        p.put("channelCode",""+AppConfig.getInstance().getChannelType());
        // Any time value the caller already put in the map is replaced here by the current epoch
        // milliseconds.
        p.put("time",""+System.currentTimeMillis());

        p.put("sdkVersion", AppConfig.getInstance().getSdkVersion());
        p.put("channelVersion", AppConfig.getInstance().getChannelSdkVersion());
        p.put("gameVersion", "" + CommonUtils.getGameVersion(context));

        p.put("deviceId", deviceInfo.getDeviceId());
        p.put("oaid",AppConfig.getInstance().getOaid());
        // The signature must be computed last so that it covers every field added above; adding a
        // field after this line would send it unsigned.
        p.put("sign",CryptoUtil.signParams(p));

        if (toGateway){

            String url = AppConfig.getInstance().getConfigValue("dataPut")+"/api/gateway";
            Request request = new Request.Builder().url(CommonUtils.appendParams(url,p)).get().build();
            return httpClient.newCall(request).excute();


        }else{
            String url = AppConfig.getInstance().getConfigValue("dataPut")+"/api/getData";
            Request request = new Request.Builder().url(CommonUtils.appendParams(url,p)).get().build();
            return httpClient.newCall(request).excute();
        }

    }

    /**
     * Same shared fields and signing as requestGateway with toGateway true. Despite the name, it
     * sends a GET to /api/gateway with all fields on the URL.
     */
    private Response postGateway(Context mContext,String requestAction,HashMap<String, String> p)throws Exception{

        String url = AppConfig.getInstance().getConfigValue("dataPut")+"/api/gateway";

        String productCode = AppConfig.getInstance().getProductCode();
        DeviceInfo deviceInfo = DeviceInfo.getInstance(mContext);

        p.put("productCode",productCode);
        p.put("action",requestAction);
        p.put("channelCode",""+AppConfig.getInstance().getChannelType());
        p.put("time",""+System.currentTimeMillis());

        p.put("sdkVersion", AppConfig.getInstance().getSdkVersion());
        p.put("channelVersion", AppConfig.getInstance().getChannelSdkVersion());
        p.put("gameVersion", "" + CommonUtils.getGameVersion(mContext));

        p.put("deviceId", deviceInfo.getDeviceId());
        p.put("oaid",AppConfig.getInstance().getOaid());
        p.put("sign", CryptoUtil.signParams(p));
        Request request = new Request.Builder().url(CommonUtils.appendParams(url,p)).get().build();
        return httpClient.newCall(request).excute();

    }

    /**
     * Produces the signed gateway URL without sending it, filling the caller's map with the same
     * shared fields and sign as postGateway.
     */
    private static String buildGatewayUrl(Context mContext,String action,HashMap<String, String> p)
    {
        String url = AppConfig.getInstance().getConfigValue("dataPut")+"/api/gateway";

        String productCode = AppConfig.getInstance().getProductCode();
        DeviceInfo deviceInfo = DeviceInfo.getInstance(mContext);

        p.put("productCode",productCode);
        p.put("action",action);
        p.put("channelCode",""+AppConfig.getInstance().getChannelType());
        p.put("time",""+System.currentTimeMillis());

        p.put("sdkVersion", AppConfig.getInstance().getSdkVersion());
        p.put("channelVersion", AppConfig.getInstance().getChannelSdkVersion());
        p.put("gameVersion", "" + CommonUtils.getGameVersion(mContext));

        p.put("deviceId", deviceInfo.getDeviceId());
        p.put("oaid",AppConfig.getInstance().getOaid());
        p.put("sign", CryptoUtil.signParams(p));

        return CommonUtils.appendParams(url,p);
    }

    /**
     * Rebuilds serverUrls from the configured API servers, then puts any servers listed at the
     * IP-config URL in front of them. serverIndex is not reset, so the next request starts at the
     * same position in the new list.
     */
    public final void refreshServers() {
        serverUrls.clear();
        serverUrls.addAll(AppConfig.getInstance().getAPIServers())   ;

        String serverIPConfigUrl = AppConfig.getInstance().getServerIPConfigURL();
        // The remote list is fetched only when the config URL is non-empty and starts with http;
        // otherwise just the configured servers remain.
        if ((!TextUtils.isEmpty(serverIPConfigUrl)) && serverIPConfigUrl.startsWith("http")) {
            // Fetched file name is productCode-channelType.html under the config URL.
            String requestUrl = serverIPConfigUrl + "/" + AppConfig.getInstance().getProductCode()
                    + "-" + AppConfig.getInstance().getChannelType() + ".html";

            try {
                Request request = new Request.Builder().url(requestUrl).get().build();
                Response response = httpClient.newCall(request).excute();
                JSONArray jsArrServer = response.asJsonArray();
                // Walking backwards while inserting at 0 keeps the fetched order. With configured
                // [A, B] and fetched [X, Y], Y goes in first giving [Y, A, B], then X gives [X, Y,
                // A, B].
                for (int i = jsArrServer.length() - 1; i >= 0; i--) {
                    serverUrls.add(0, jsArrServer.getString(i));
                }
            } catch (Exception e) {
                // A failed fetch or parse is only logged; the configured servers already added
                // stay in the list.
                ExUtils.printThrowableInfo(e);
            }
        }
    }

    /**
     * Sends device and game identity through the encrypted failover path to /v1/api/init. The
     * reply is parsed once inside requestWithFailover and again here for the caller.
     */
    public final ApiResult<JSONObject> init(Context context) throws Exception {
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);

        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("os_language", deviceInfo.getOsLanguage());
        p.put("country_code", deviceInfo.getCountryCode());
        // Values stay as objects here (booleans, strings) because encryptPayload takes an Object
        // map, unlike the string-only gateway maps.
        p.put("ismobiledevice", deviceInfo.isSimReady());
        p.put("imei", deviceInfo.getImei());
        p.put("imsi", deviceInfo.getImsi());
        p.put("wifimac", deviceInfo.getWifiMac());
        p.put("bluetooth_mac", "");
        p.put("gameName", CommonUtils.getGameName(context));
        p.put("push_token", "");
        p.put("is_jailbroken",  deviceInfo.isRooted());
        String json_data = CryptoUtil.encryptPayload(context, p);

        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        p2.put("json_data", json_data);
        // Only product_code and json_data are signed; the sign itself then becomes the first of
        // the three posted parameters.
        String sign = CryptoUtil.signParams(p2);

        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode),
                new Param("json_data", json_data)};
        Response response =  requestWithFailover("/v1/api/init", params);
        return new ApiResult<>(response);
    }


    /**
     * Reports an app run through the gateway with action run, sending device, screen, network,
     * version and session details plus the app's package name and signing MD5.
     */
    public final ApiResult<JSONObject> reportRun(Context context) throws Exception{


        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        HashMap<String,String> p = new HashMap<>();

        // Prefixing with "" turns a null getter result into the literal text null rather than a
        // missing value.
        p.put("os_language",""+deviceInfo.getOsLanguage());
        p.put("country_code",""+deviceInfo.getCountryCode());

        p.put("ismobiledevice",""+deviceInfo.isSimReady());
        p.put("imei",""+deviceInfo.getImei());
        p.put("imsi",""+deviceInfo.getImsi());
        p.put("wifimac",deviceInfo.getWifiMac());
        p.put("bluetooth_mac","");
        p.put("push_token","");
        p.put("is_jailbroken",""+ deviceInfo.isRooted());
        p.put("channel_code",""+AppConfig.getInstance().getChannelType());
        p.put("platform","1");
        p.put("device_id",""+deviceInfo.getDeviceId());
        p.put("device_os",""+deviceInfo.getOsName());
        p.put("device_os_v",""+deviceInfo.getOsVersion());
        p.put("device_name",""+deviceInfo.getDeviceModel());
        // TextUtils.isEmpty covers both null and empty, so mid falls back to 0 in either case.
        p.put("mid",  TextUtils.isEmpty(deviceInfo.getMobileNo())?"0":deviceInfo.getMobileNo());
        p.put("gameName", CommonUtils.getGameName(context));
        p.put("sdk_v", AppConfig.getInstance().getSdkVersion());
        p.put("sdk_sub_v", AppConfig.getInstance().getSdkSubVersion());
        p.put("channel_sdk_v", AppConfig.getInstance().getChannelSdkVersion());
        p.put("product_v",""+AppConfig.getInstance().getProductVersionCode());
        p.put("session_id",""+AppConfig.getInstance().getSessionID());
        // Debug mode is sent as 1 or 0 instead of true or false.
        p.put("debug",""+ (AppConfig.getInstance().getDebugMode()? 1:0));
        p.put("screen_height",""+deviceInfo.getScreenHeight());
        p.put("screen_width",""+deviceInfo.getScreenWidth());
        p.put("dpi",""+deviceInfo.getDpi());
        p.put("net_type", ""+ AppConfig.getInstance().getNetType());
        // postGateway later overwrites time and oaid with its own values, so these entries never
        // reach the server as set here.
        p.put("time", "" + System.currentTimeMillis());
        p.put("package_name",context.getPackageName());

        p.put("sign_md5",""+CommonUtils.getSignMd5(context));
        p.put("oaid",AppConfig.getInstance().getOaid());
        Response mResponse= postGateway(context,"run",p);

        return new ApiResult<>(mResponse);
    }

    //实名制
    public final Response fetchRealNameConfig() throws Exception {
        // Base address for the real-name config, taken from the trueNameCheck config key.
        String cdn=AppConfig.getInstance().getConfigValue("trueNameCheck");
        // An empty config value falls back to a fixed default host.
        if(cdn.equals("")){
            cdn = "http://config-cdn.example";
        }
        // Resulting URL is base/productCode/channelType.html; the raw Response is returned for the
        // caller to parse.
        String url = cdn + "/" + AppConfig.getInstance().getProductCode() + "/"
                + AppConfig.getInstance().getChannelType() + ".html";
        Log.d("BaseLib", "realNameConfig: " + url);
        Request request = new Request.Builder().url(url).get().build();
        return httpClient.newCall(request).excute();
    }

    /**
     * Verifies a login token through the encrypted path to /v2/users/checkLogin. When the native
     * check library is bundled, the call also carries an APK characteristic and
     * signing-certificate details.
     */
    public final ApiResult<JSONObject> checkLogin(Context context, String uid, String userName,
                                                  String token) throws Exception {
        HashMap<String, Object> p = new HashMap<>();
        p.put("uid", uid);
        p.put("user_name", userName);
        p.put("token", token);
        // One timestamp is used both as check_time and as part of the input to the APK
        // characteristic, so the server can repeat the same computation.
        String check_time = String.valueOf(System.currentTimeMillis());
        p.put("check_time", check_time);
        // Presence of the native library file decides which branch fills the certificate fields.
        File fso = new File(context.getApplicationInfo().nativeLibraryDir + File.separator + "libqkcheck" +
                ".so");
        if (fso.exists()) {
            try {
                // Input is uid followed by check_time.
                String certificates = Check.getAPKCharacteristic(context, uid + check_time);
                String md5Pre = "";
                // Left-pads the result with zeros to 32 characters; a 30-character value gets 00
                // in front, and a value of 32 or more characters is left unchanged.
                for (int i = 0; i < 32 - certificates.length(); i++) {
                    md5Pre += "0";
                }
                certificates = md5Pre + certificates;
                p.put("certificates", certificates);
                // Indexes 0 to 3 are read as subject, issuer, MD5 and SHA-1 of the signing
                // certificate.
                String[] signInfo = Check.getSignInfo(context);
                p.put("signSubject", signInfo[0]);
                p.put("signIssuer", signInfo[1]);
                p.put("signMd5", signInfo[2]);
                p.put("sign_sha1", signInfo[3]);
            } catch (Exception e) {
                // On failure the error is only logged and the request still goes out; fields not
                // yet set are simply absent from the payload.
                Log.e("BaseLib", e.toString());
            }
        }else{
            // Without the library the certificate field is the text null and the signing fields
            // are empty strings, so the keys are always present in this branch.
            p.put("certificates", "null");
            p.put("signSubject", "");
            p.put("signIssuer", "");
            p.put("signMd5", "");
            p.put("sign_sha1", "");
        }
        String json_data = CryptoUtil.encryptPayload(context, p);

        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        p2.put("json_data", json_data);
        String sign = CryptoUtil.signParams(p2);

        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode),
                new Param("json_data", json_data)};
        Response response =  requestWithFailover("/v2/users/checkLogin", params);
        return new ApiResult<>(response);
    }

    /**
     * Reports role details through requestGateway with action role to /api/gateway.
     */
    public final ApiResult<JSONObject> reportRole(Context context,String uid,String username,GameRoleInfo info) throws Exception{

        HashMap<String,String> p = new HashMap<String, String>();
        p.put("uid",uid);
        p.put("username",username);
        p.put("serverID",info.getServerID());
        p.put("serverName",info.getServerName());
        p.put("gameRoleName",info.getGameRoleName());
        p.put("gameRoleID",info.getGameRoleID());
        p.put("gameRoleBalance",info.getGameBalance());
        p.put("vipLevel",info.getVipLevel());
        p.put("gameRoleLevel",info.getGameRoleLevel());
        p.put("partyName",info.getPartyName());
        p.put("partyId",info.getPartyId());
        p.put("roleCreateTime",info.getRoleCreateTime());
        p.put("gameRoleGender",info.getGameRoleGender());
        p.put("gameRolePower",info.getGameRolePower());
        p.put("partyRoleId",info.getPartyRoleId());
        p.put("partyRoleName",info.getPartyRoleName());
        p.put("professionId",info.getProfessionId());
        p.put("profession",info.getProfession());

        Response mResponse= requestGateway(context,"role",p,true);
        return new ApiResult<>(mResponse);
    }

    /**
     * Reports UID, real-name status and age. The action checkRealnamePay goes to /api/getData, and
     * any other action string goes to /api/gateway under that action name.
     */
    public final ApiResult<JSONObject> reportUserInfo(Context context,UserInfo userInfo,String action) throws  Exception{
        
        HashMap<String,String> p= new HashMap<>();
        p.put("uid",userInfo.getUID());
        p.put("realStatus",userInfo.getRealName());
        p.put("age",""+userInfo.getAge());
        // Only this exact action switches the endpoint; the action name is still sent in the
        // action field either way.
        if(action.equals("checkRealnamePay")){
            Response mResponse= requestGateway(context,"checkRealnamePay",p,false);
            return new ApiResult<>(mResponse);
        }else{

            Response mResponse= requestGateway(context,action,p,true);
            return new ApiResult<>(mResponse);
        }
    }

    /**
     * 上报游戏角色信息
     *
     * @throws Exception
     *
     */
    @Deprecated
    public final ApiResult<JSONObject> updateGameRoleInfo(Context context, String uid, String userName,
                                                          String token, GameRoleInfo info) throws Exception {
        // Older encrypted form of the role report: snake_case keys, fewer role fields than
        // reportRole, and the login token included.
        HashMap<String, Object> p = new HashMap<>();
        p.put("uid", uid);
        p.put("user_name", userName);
        p.put("token", token);
        p.put("server_id", info.getServerID());
        p.put("server_name", info.getServerName());
        p.put("game_role_name", info.getGameRoleName());
        p.put("game_role_id", info.getGameRoleID());
        p.put("game_role_balance", info.getGameBalance());
        p.put("vip_level", info.getVipLevel());
        p.put("game_role_level", info.getGameRoleLevel());
        p.put("party_name", info.getPartyName());
        String json_data = CryptoUtil.encryptPayload(context, p);

        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        p2.put("json_data", json_data);
        String sign = CryptoUtil.signParams(p2);

        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode),
                new Param("json_data", json_data)};
        // Sent through the failover server list rather than the gateway host.
        Response response =  requestWithFailover("/v1/users/updateGameRoleInfo", params);
        return new ApiResult<>(response);
    }


    /**
     * 上报游戏场景，有角色信息
     * @throws Exception
     */
    public final ApiResult<JSONObject> reportScenario(Context context,String uid,String username,GameRoleInfo info,String sceneName,LevelNode type,String desc) throws Exception{

        // Scene report through postGateway with action gamescenario, carrying core role fields
        // plus scene name, type and description.
        HashMap<String,String> p = new HashMap<>();
        p.put("uid",uid);
        p.put("username",username);
        p.put("serverID",info.getServerID());
        p.put("serverName",info.getServerName());
        p.put("gameRoleName",info.getGameRoleName());
        p.put("gameRoleID",info.getGameRoleID());

        p.put("vipLevel",info.getVipLevel());
        p.put("gameRoleLevel",info.getGameRoleLevel());
        p.put("gameRoleBalance",info.getGameBalance());
        p.put("sceneName",sceneName);
        // The LevelNode value is sent as its toString text.
        p.put("type",type.toString());
        p.put("desc",desc);

        Response response=postGateway(context,"gamescenario",p);
        return new ApiResult<>(response);

    }



    /**
     * 聊天过滤
     *
     * @throws Exception
     */
    public final ApiResult<JSONObject> checkChatFilter(Context context, String uid, String username,
                                                       GameRoleInfo info, String chatMsg) throws Exception {


        // Submits a chat message for filtering through postGateway with action chatfilter, along
        // with the sender's role details.
        HashMap<String,String> p = new HashMap<>();
        p.put("uid",uid);
        p.put("username",username);
        p.put("serverID",info.getServerID());
        p.put("serverName",info.getServerName());
        p.put("gameRoleName",info.getGameRoleName());
        p.put("gameRoleID",info.getGameRoleID());

        p.put("gameRoleBalance",info.getGameBalance());
        p.put("vipLevel",info.getVipLevel());
        p.put("gameRoleLevel",info.getGameRoleLevel());
        p.put("partyName",info.getPartyName());
        // Message bytes are taken in the platform default charset and passed through
        // Base64Util.encode, so arbitrary text survives the URL query.
        p.put("message", Base64Util.encode(chatMsg.getBytes()));
        Response response=postGateway(context,"chatfilter",p);
        return new ApiResult<>(response);
    }

    /**
     * Creates a payment order through the encrypted path to /v1/order/orderpay, combining account,
     * goods, amount and callback data with the role info and the pay configuration string.
     */
    public final ApiResult<JSONObject> orderPay(Context context,
                                                String uid, String userName, String token, OrderInfo orderInfo, GameRoleInfo gameRoleInfo,
                                                String payConfig)
            throws Exception {
        HashMap<String, Object> p = new HashMap<>();
        p.put("uid", uid);
        p.put("user_name", userName);
        p.put("token", token);
        p.put("goods_id", orderInfo.getGoodsID());
        p.put("goods_name", orderInfo.getGoodsName());
        p.put("goods_desc", orderInfo.getGoodsDesc());
        p.put("cp_order_id", orderInfo.getCpOrderID());
        p.put("price", orderInfo.getPrice());
        p.put("count", orderInfo.getCount());
        p.put("amount", orderInfo.getAmount());
        p.put("callback_url", orderInfo.getCallbackUrl());
        p.put("extras_params", orderInfo.getExtrasParams());
        p.put("external_params", orderInfo.getExternalParams());
        // Role fields are nested in their own JSON object. With Android's org.json, putting a null
        // value removes the key, so null role getters leave those keys out.
        JSONObject js = new JSONObject();
        js.put("server_id", gameRoleInfo.getServerID());
        js.put("server_name", gameRoleInfo.getServerName());
        js.put("game_role_name", gameRoleInfo.getGameRoleName());
        js.put("game_role_id", gameRoleInfo.getGameRoleID());
        js.put("game_role_balance", gameRoleInfo.getGameBalance());
        js.put("vip_level", gameRoleInfo.getVipLevel());
        js.put("game_role_level", gameRoleInfo.getGameRoleLevel());
        js.put("party_name", gameRoleInfo.getPartyName());
        // The nested role JSON is sent as one Base64Util-encoded string inside the encrypted
        // payload.
        p.put("game_role_info", Base64Util.encode(js.toString().getBytes()));
        // payConfig is forwarded unchanged as pay_params.
        p.put("pay_params", payConfig);
        String json_data = CryptoUtil.encryptPayload(context, p);

        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        p2.put("json_data", json_data);
        String sign = CryptoUtil.signParams(p2);

        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode),
                new Param("json_data", json_data)};
        Response response =  requestWithFailover("/v1/order/orderpay", params);
        return new ApiResult<>(response);
    }

    /**
     * 腾讯平台获得腾讯平台游戏币余额
     *
     * @throws Exception
     */
    public final ApiResult<JSONObject> queryYsdkCoins(Context context, String openId, String openKey,
                                                      String payToken, String appId, String ts,
                                                      String pf, String pfkey, String zoneid,
                                                      String usertype)
            throws Exception {
        // Queries a platform coin balance through the encrypted path, passing the platform login
        // and payment tokens and zone data unchanged.
        HashMap<String, Object> p = new HashMap<>();
        p.put("openid", openId);
        p.put("openkey", openKey);
        p.put("pay_token", payToken);
        p.put("appid", appId);
        p.put("ts", ts);
        p.put("pf", pf);
        p.put("pfkey", pfkey);
        p.put("zoneid", zoneid);
        p.put("usertype", usertype);
        String json_data = CryptoUtil.encryptPayload(context, p);

        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        p2.put("json_data", json_data);
        String sign = CryptoUtil.signParams(p2);

        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode), new Param("json_data", json_data)};
        // Goes through failover, so the same server rotation and success rules as init apply.
        Response response =  requestWithFailover("/v2/order/ysdkCoins", params);
        return new ApiResult<>(response);
    }

    /**
     * 腾讯平台付款
     *
     * @throws Exception
     */
    public final ApiResult<JSONObject> queryYsdkPays(Context context,String orderId, String openId, String openKey,
                                                     String pf, String pfkey, String zoneid,
                                                     String usertype)
            throws Exception {
        // Requests a platform payment for the given order id through the encrypted path, with the
        // same token and zone fields as the balance query except payToken, appId and ts.
        HashMap<String, Object> p = new HashMap<>();
        p.put("order_id", orderId);
        p.put("openid", openId);
        p.put("openkey", openKey);
        p.put("pf", pf);
        p.put("pfkey", pfkey);
        p.put("zoneid", zoneid);
        p.put("usertype", usertype);
        String json_data = CryptoUtil.encryptPayload(context, p);

        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        p2.put("json_data", json_data);
        String sign = CryptoUtil.signParams(p2);

        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode), new Param("json_data", json_data)};
        Response response =  requestWithFailover("/v2/order/ysdkPays", params);
        return new ApiResult<>(response);
    }

    /**
     * 发送异常报告
     *
     * @throws Exception
     */
    @Deprecated
    private ApiResult<JSONObject> postCrashData(Context context,String uid,String username,String roleName,String eType,
                                                String eTrace, String eNumber, String crashNode,String isCrash) throws Exception {
        // Older encrypted crash report to /v2/users/postCrashData. Memory and CPU values are read
        // from DeviceInfo at send time, not at crash time.
        HashMap<String, Object> p = new HashMap<>();
        p.put("uid", uid);
        p.put("user_name", username);
        p.put("roleName", roleName);
        p.put("eType", eType);
        p.put("eTrace", eTrace);
        p.put("eNum", eNumber);
        // Values go in as returned objects; reportCrash instead turns them into strings for its
        // string-only map.
        p.put("crashMem",DeviceInfo.getInstance(context).getAvailMem());
        p.put("crashNode",crashNode);
        p.put("totalMem",DeviceInfo.getInstance(context).getTotalMem());
        p.put("cpuName",DeviceInfo.getInstance(context).getCpuType());
        p.put("isCrash",isCrash);
        String json_data = CryptoUtil.encryptPayload(context, p);

        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        p2.put("json_data", json_data);
        String sign = CryptoUtil.signParams(p2);

        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode), new Param("json_data", json_data)};
        Response response =  requestWithFailover("/v2/users/postCrashData", params);
        return new ApiResult<>(response);
    }

    /**
     * Reports a crash or exception through postGateway with action crash, adding device, battery,
     * storage and memory figures read at the moment of the call.
     */
    public final ApiResult<JSONObject> reportCrash(Context context,String uid,String username,
                                                   String roleID,String roleName,
                                                   String eType, String eTrace,
                                                   String crashNode,String isCrash)
            throws Exception {

        HashMap<String, String> p = new HashMap<>();
        p.put("uid", uid);
        p.put("username", username);
        p.put("gameRoleName",roleName);
        p.put("gameRoleID",roleID);

        // DeviceInfo.getInstance is called for each field; the values come from whatever instance
        // it returns at that point.
        p.put("cpuName", DeviceInfo.getInstance(context).getCpuType());
        p.put("netType",""+AppConfig.getInstance().getNetType());
        p.put("deviceName", DeviceInfo.getInstance(context).getDeviceModel());
        p.put("deviceOsVersion",DeviceInfo.getInstance(context).getOsVersion());

        p.put("screenHeight",""+DeviceInfo.getInstance(context).getScreenHeight());
        p.put("screenWidth",""+DeviceInfo.getInstance(context).getScreenWidth());
        p.put("batteryLevel",""+CommonUtils.getBatteryLevel(context));
        p.put("sdMem",""+CommonUtils.getSdTotalMem());
        p.put("sdAvailableMem",""+CommonUtils.getSdAvailableMem());

        p.put("totalMem",""+DeviceInfo.getInstance(context).getTotalMem());
        p.put("crashMem",""+DeviceInfo.getInstance(context).getAvailMem());
        p.put("crashNode",crashNode);
        p.put("eType", eType);
        // The stack trace is sent as a Base64Util-encoded string of its default-charset bytes,
        // keeping newlines and symbols intact in the URL.
        p.put("eTrace", Base64Util.encode(eTrace.getBytes()));
        p.put("isCrash",isCrash);

        Response response =  postGateway(context,"crash", p);
        return new ApiResult<>(response);
    }

    /**
     * Sends an online heartbeat through postGateway with action online, tagged with the current
     * user when one is logged in.
     */
    public final ApiResult<JSONObject> reportOnline(Context context) throws Exception {

        UserInfo mUser= User.getInstance().getUserInfo();
        HashMap<String ,String > p = new HashMap<>();
        // User info comes from the User singleton at call time, so the heartbeat follows whichever
        // account is current.
        if (mUser!=null)
        {
            p.put("uid",mUser.getUID());
            p.put("username",mUser.getUserName());
        }else{
            // With no logged-in user, both fields are the placeholder default instead of being
            // omitted.
            p.put("uid","default");
            p.put("username","default");
        }

        Response response =  postGateway(context,"online", p);
        return new ApiResult<>(response);
    }

    /**
     * Asks /v2/users/checkVersion for version information through failover; the encrypted payload
     * is built from an empty map.
     */
    public final ApiResult<JSONObject> checkVersion(Context context) throws Exception {
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, Object> p = new HashMap<>();
        String json_data = CryptoUtil.encryptPayload(context, p);
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        // Here the signature map holds only product_code; json_data is posted but not part of the
        // signed fields, unlike init or checkLogin.
        String sign = CryptoUtil.signParams(p2);
        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode),
                new Param("json_data", json_data)};
        Response response =  requestWithFailover("/v2/users/checkVersion", params);
        return new ApiResult<>(response);
    }

    /**
     * Fetches stored data for a role by uid and role id through failover to /v2/users/getRoleData.
     */
    public final ApiResult<JSONObject> getRoleData(Context context, String uid, String role_id) throws Exception {
        String productCode = AppConfig.getInstance().getProductCode();

        HashMap<String, Object> p = new HashMap<>();
        p.put("uid", uid);
        p.put("game_role_id", role_id);
        String json_data = CryptoUtil.encryptPayload(context, p);

        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        // As in checkVersion, only product_code is signed.
        String sign = CryptoUtil.signParams(p2);

        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode),
                new Param("json_data", json_data)};
        Response response =  requestWithFailover("/v2/users/getRoleData", params);
        return new ApiResult<>(response);
    }

    /**
     * Looks up the user tied to this device through failover to /v2/users/getdeviceuser, with an
     * empty encrypted payload and only product_code signed.
     */
    public final ApiResult<JSONObject> getDeviceUser(Context context) throws Exception {
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, Object> p = new HashMap<>();
        String json_data = CryptoUtil.encryptPayload(context, p);
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        String sign = CryptoUtil.signParams(p2);
        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode),
                new Param("json_data", json_data)};
        Response response =  requestWithFailover("/v2/users/getdeviceuser", params);
        return new ApiResult<>(response);
    }

    /**
     * Links a source uid to a platform account and channel through failover to
     * /v2/users/bindPlatformUser; the signature again covers only product_code.
     */
    public final ApiResult<JSONObject> bindPlatformUser(Context context, String src_uid, String plat_uid, String
            plat) throws Exception {
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, Object> p = new HashMap<>();
        p.put("uid", src_uid);
        p.put("platform_uid", plat_uid);
        p.put("platform_channel", plat);

        String json_data = CryptoUtil.encryptPayload(context, p);
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        String sign = CryptoUtil.signParams(p2);
        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode),
                new Param("json_data", json_data)};
        Response response =  requestWithFailover("/v2/users/bindPlatformUser", params);
        return new ApiResult<>(response);
    }

    /**
     * Generic encrypted request for any path. It encrypts the caller's map and signs product_code
     * and json_data the same way as init.
     */
    public final ApiResult<JSONObject> postToUrl(Context context, String apiUrl, HashMap<String, Object> paramsMap) throws Exception {
        String json_data = CryptoUtil.encryptPayload(context, paramsMap);
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("product_code", productCode);
        p2.put("json_data", json_data);
        String sign = CryptoUtil.signParams(p2);
        Param[] params = new Param[]{new Param("sign", sign), new Param("product_code", productCode),
                new Param("json_data", json_data)};
        // apiUrl must be a path; requestWithFailover prefixes it with each server's base URL in
        // turn.
        Response response =  requestWithFailover(apiUrl, params);
        return new ApiResult<>(response);
    }

    /**
     * Posts an event code and its parameters to the dataPut host's /msg/p endpoint and wraps the
     * reply. It builds the same URL as sendEventPost, calling the device-id getter only when that
     * id is included.
     */
    public final ApiResult<JSONObject> sendEvent(Context mContext,String code,String params) throws Exception {
        String url = "";
        String productCode = AppConfig.getInstance().getProductCode();
        int readExternalPermission = ContextCompat.checkSelfPermission(mContext,Manifest.permission.READ_EXTERNAL_STORAGE);
        int readPhonePermission  = ContextCompat.checkSelfPermission(mContext,Manifest.permission.READ_PHONE_STATE);
        // Both permissions must be denied and the code must be the startup code for the device id
        // to be left empty.
        if (readExternalPermission!=PackageManager.PERMISSION_GRANTED&&readPhonePermission!=PackageManager.PERMISSION_GRANTED&&code.equals("程序启动")){
            url = AppConfig.getInstance().getConfigValue("dataPut")+"/msg/p?product_code=" + productCode + "&device_id=&channel_code=" + AppConfig.getInstance().getChannelType() + "&eventCode=" + URLEncoder.encode(code) + "&eventParams=" + URLEncoder.encode(params);
        }else {

            url = AppConfig.getInstance().getConfigValue("dataPut")+"/msg/p?product_code=" + productCode + "&device_id=" + DeviceInfo.getInstance(mContext).getDeviceId() + "&channel_code=" + AppConfig.getInstance().getChannelType() + "&eventCode=" + URLEncoder.encode(code) + "&eventParams=" + URLEncoder.encode(params);
        }
        // Single attempt against one host; unlike the encrypted endpoints there is no failover.
        Request request = new Request.Builder().url(url).post().build();
        Response mres= httpClient.newCall(request).excute();
        // ApiResult parsing of the reply happens here, so an unparseable body surfaces as an
        // exception to the caller.
        return new ApiResult<>(mres);
    }
}
