/*
 * Holds game parameters in one of two modes. Built from a JSONObject, its getters read the input
 * by key, try alternative key spellings in a fixed order and fall back to defaults. Built with no
 * arguments, its setters fill an outgoing JSONObject that getJson returns. Each mode leaves the
 * other mode's object null, so getters need the JSON constructor and putParams-based setters need
 * the no-arg one. Most private fields are never read by the getters, which always read the input
 * JSON.
 */
package com.wellevex.tools.Game;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameParams {
    //角色等级
    private String role_level;

    //区服
    private String server_id;

    //订单号
    private String order;

    //价格
    private String money;

    private String amount;

    //回调接口
    private String notify_url;

    //游戏内商品id
    private String product_id;

    //游戏内商品名称
    private String product_name;

    //游戏内商品描述
    private String product_des;

    //游戏币比例
    private String rate;
    
    //角色保存的数据
    private String saveValue;

    //cp商品数量
    private String product_count;

    //渠道
    private String channel;

    //用户ID(guid)
    private String x7guid;

    //游戏方角色
    private String roleRoleId;

    //游戏方角色名称
    private String roleRoleName;
    
    //扩展区
    private String ext1;

    private String ext2;
    
    //区服名称
    private String server_name;
    
    private String birthday;

    private String mobile;

    private String uid;

    private String token;

    //支付类型
    private String  pay_type;

    //版本号
    private String  version;

    private String party;

    private String amt;

    //cp游戏币金额
    private String game_amt;

    private String sid;

    private String account;

    private String sign;
    
    //签名类型
    private String sign_type;

    private String user_name;

    private String user_no;

    private String count;

    private String  account_id;

    //角色当前余额
    private String  role_balence;

    //角色当前力量
    private String role_power;

    private String role_type;

    //角色当前vip等级
    private String role_vip;

    //分区序号
    private String zone_id;

    //分区序号名称
    private String zone_name;

    private String isCanChange;


    private String   product_unit;

    //游戏角色创建时间 毫秒
    private String role_create_time;

    //订单创建时间
    private String create_time;

    //玩家昵称
    private String nick_name;

    /**
     * The input object; null on an instance built with the no-arg constructor.
     */
    private JSONObject mJson;

    /**
     * The outgoing object; null on an instance built from JSON.
     */
    private JSONObject mSendJson;

    /**
     * Throws NullPointerException on a no-arg instance, because mJson is null there.
     */
    public String getmJson() {
        return mJson.toString();
    }

    public GameParams(JSONObject jsonObject) {
        mJson = jsonObject;
    }

    public GameParams() {
        mSendJson = new JSONObject();
    }

    /**
     * Returns "" when the key is absent or getString throws. Android's org.json coerces non-string
     * values, so {"amount":6} gives "6". Getters call this once for the check and again for the
     * value, so each lookup is repeated.
     */
    private String returnValue(String key) {
        if (mJson.has(key)) {
            try {
                return mJson.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * ext1 wins; otherwise extrasParams is used. The last branch reads ext1 again, which is empty
     * by then, so the result is "".
     */
    public String getExt1() {
        if (!TextUtils.isEmpty(returnValue("ext1"))) {
            return returnValue("ext1");
        } else if (!TextUtils.isEmpty(returnValue("extrasParams"))) {
            return returnValue("extrasParams");
        } else {
            return returnValue("ext1");
        }
    }

    public String getExt2() {
        return returnValue("ext2");
    }

    /**
     * amount is preferred over money, so {"amount":"6","money":"600"} gives "6"; if both are empty
     * the result is "".
     */
    public String getMoney() {
        if (!TextUtils.isEmpty(returnValue("amount"))) {
            return returnValue("amount");
        } else if (!TextUtils.isEmpty(returnValue("money"))) {
            return returnValue("money");
        } else {
            return returnValue("money");
        }
    }

    public String getNotify_url() {
        return returnValue("notify_url");
    }


    /**
     * cpOrderId first, then order; returns "" if neither is set.
     */
    public String getOrder() {
        if (!TextUtils.isEmpty(returnValue("cpOrderId"))) {
            return returnValue("cpOrderId");
        } else {
            return returnValue("order");
        }

    }

    public String getProduct_count() {
        return returnValue("product_count");
    }

    public String getAmount() {
        return returnValue("amount");
    }


    /**
     * product_des first, then desc. The same first-non-empty pattern is used for
     * product_id/goodsId and product_name/goodsName below.
     */
    public String getProduct_des() {
        if (!TextUtils.isEmpty(returnValue("product_des"))) {
            return returnValue("product_des");
        } else if (!TextUtils.isEmpty(returnValue("desc"))) {
            return returnValue("desc");
        } else {
            return returnValue("product_des");
        }

    }

    public String getCount() {
        return returnValue("count");
    }

    public String getProduct_id() {
        if (!TextUtils.isEmpty(returnValue("product_id"))) {
            return returnValue("product_id");
        } else if (!TextUtils.isEmpty(returnValue("goodsId"))) {
            return returnValue("goodsId");
        } else {
            return returnValue("product_id");
        }
    }

    public String getProduct_name() {
        if (!TextUtils.isEmpty(returnValue("product_name"))) {
            return returnValue("product_name");
        } else if (!TextUtils.isEmpty(returnValue("goodsName"))) {
            return returnValue("goodsName");
        } else {
            return returnValue("product_name");
        }
    }

    public String getRate() {
        return returnValue("rate");
    }

    /**
     * Returns the first non-empty of randRoleId, role_id, roleid and roleId. For example,
     * {"roleId":"42"} passes three empty checks and gives "42"; if all four are empty the result
     * is "".
     */
    public String getRoleRoleId() {
        if (!TextUtils.isEmpty(returnValue("randRoleId"))) {
            return returnValue("randRoleId");
        } else if (!TextUtils.isEmpty(returnValue("role_id"))) {
            return returnValue("role_id");
        } else if (!TextUtils.isEmpty(returnValue("roleid"))) {
            return returnValue("roleid");
        } else if (!TextUtils.isEmpty(returnValue("roleId"))) {
            return returnValue("roleId");
        } else {
            return returnValue("randRoleId");
        }
    }

    public String getSaveValue() {
        return returnValue("saveValue");
    }

    /**
     * Same order as the role id: randRoleName, role_name, rolename, roleName.
     */
    public String getRoleRoleName() {
        if (!TextUtils.isEmpty(returnValue("randRoleName"))) {
            return returnValue("randRoleName");
        } else if (!TextUtils.isEmpty(returnValue("role_name"))) {
            return returnValue("role_name");
        } else if (!TextUtils.isEmpty(returnValue("rolename"))) {
            return returnValue("rolename");
        } else if (!TextUtils.isEmpty(returnValue("roleName"))) {
            return returnValue("roleName");
        } else {
            return returnValue("randRoleName");
        }
    }

    /**
     * Defaults to "0" when role_balence is missing or empty.
     */
    public String getRole_balence() {
        if (TextUtils.isEmpty(returnValue("role_balence"))) {
            return "0";
        } else {
            return returnValue("role_balence");
        }
    }

    /**
     * rolelevel, then userLevel, then role_level, which is returned as it is, empty included.
     */
    public String getRole_level() {

        if (!TextUtils.isEmpty(returnValue("rolelevel"))) {
            return returnValue("rolelevel");
        } else if (!TextUtils.isEmpty(returnValue("userLevel"))) {
            return returnValue("userLevel");
        } else {
            return returnValue("role_level");
        }
    }

    public String getRole_type() {
        return returnValue("role_type");
    }

    /**
     * Defaults to "0" when role_vip is missing or empty.
     */
    public String getRole_vip() {
        if (TextUtils.isEmpty(returnValue("role_vip"))) {
            return "0";
        } else {
            return returnValue("role_vip");
        }
    }


    /**
     * serverid, then serverId, then server_id; the server name getter below follows the same
     * three-spelling order.
     */
    public String getServer_id() {
        if (!TextUtils.isEmpty(returnValue("serverid"))) {
            return returnValue("serverid");
        } else if (!TextUtils.isEmpty(returnValue("serverId"))) {
            return returnValue("serverId");
        } else {
            return returnValue("server_id");
        }
    }


    public String getServer_name() {
        if (!TextUtils.isEmpty(returnValue("servername"))) {
            return returnValue("servername");
        } else if (!TextUtils.isEmpty(returnValue("serverName"))) {
            return returnValue("serverName");
        } else {
            return returnValue("server_name");
        }
    }


    public String getSign() {
        return returnValue("sign");
    }

    public String getZone_id() {
        return returnValue("zone_id");
    }

    public String getZone_name() {
        return returnValue("zone_name");
    }

    public String getIsCanChange() {
        return returnValue("isCanChange");
    }

    public String getParty() {
        return returnValue("party");
    }

    /**
     * When the key is missing, the current time in milliseconds is returned as decimal text, so
     * repeated calls can return different values.
     */
    public String getRole_create_time() {
        if (TextUtils.isEmpty(returnValue("role_create_time"))) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return returnValue("role_create_time");
        }
    }

    /**
     * Reads the camel-case key accountId, not account_id.
     */
    public String getAccount_id() {
        return returnValue("accountId");
    }

    /**
     * Reads the camel-case key signType.
     */
    public String getSign_type() {
        return returnValue("signType");
    }

    public String getGame_amt() {
        return returnValue("game_amt");
    }

    /**
     * Same current-time fallback as getRole_create_time.
     */
    public String getCreate_time() {
        if (TextUtils.isEmpty(returnValue("create_time"))) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return returnValue("create_time");
        }
    }


    public String getPay_type() {
        return returnValue("pay_type");
    }

    public String getProduct_unit() {
        return returnValue("product_unit");
    }

    /**
     * rolepower first, then role_power; returns "" if neither is set.
     */
    public String getRole_power() {
        if (!TextUtils.isEmpty(returnValue("rolepower"))) {
            return returnValue("rolepower");
        } else if (!TextUtils.isEmpty(returnValue("role_power"))) {
            return returnValue("role_power");
        } else {
            return returnValue("rolepower");
        }
    }

    /**
     * Only stores the field; getRole_power reads mJson and getJson reads mSendJson, so neither
     * sees this value.
     */
    public void setRole_power(String role_power) {
        this.role_power = role_power;
    }


    /**
     * guid first, then game_guid.
     */
    public String getX7guid() {
        if (!TextUtils.isEmpty(returnValue("guid"))) {
            return returnValue("guid");
        } else if (!TextUtils.isEmpty(returnValue("game_guid"))) {
            return returnValue("game_guid");
        } else {
            return returnValue("guid");
        }
    }

    /**
     * Like setRole_power, it only stores the field; neither getX7guid nor getJson sees it.
     */
    public void setX7guid(String x7guid) {
        this.x7guid = x7guid;
    }



    /**
     * A JSONException is logged with its key and swallowed. Under Android's org.json, a null value
     * removes the key instead of storing JSON null.
     */
    private void putParams(String key, String value) {
        try {
            mSendJson.put(key, value);
        } catch (JSONException e) {
            LogUtils.e("参数有误Key:" + key);
            e.printStackTrace();
        }
    }

    /**
     * uid, token, user_name and the nickname (stored under the key user_nickname) go only into the
     * outgoing JSON.
     */
    public void setUid(String uid) {
        putParams("uid", uid);
    }

    public void setToken(String token) {
        putParams("token", token);
    }

    public void setUser_name(String user_name) {
        putParams("user_name", user_name);
    }

    public void setUser_nick_name(String nickName) {
        this.putParams("user_nickname", nickName);
    }

    /**
     * From here on, setters also keep a copy in a field; no getter in this class reads those
     * fields.
     */
    public void setUser_no(String user_no) {
        this.putParams("user_no", user_no);
        this.user_no = user_no;
    }

    public void setBirthday(String birthday) {
        this.putParams("birthday", birthday);
        this.birthday = birthday;
    }

    public void setMobile(String mobile) {
        this.putParams("mobile", mobile);
        this.mobile = mobile;
    }

    public void setVersion(String version) {
        this.putParams("version", version);
        this.version = version;
    }

    public void setChannel(String channel) {
        this.putParams("channel", channel);
        this.channel = channel;
    }

    public void setAmt(String amt) {
        this.putParams("amt", amt);
        this.amt = amt;
    }

    public void setGame_amt(String game_amt) {
        this.putParams("game_amt", game_amt);
        this.game_amt = game_amt;
    }

    public void setSid(String sid) {
        this.putParams("sid", sid);
        this.sid = sid;
    }

    public void setAccount(String account) {
        this.putParams("account", account);
        this.account = account;
    }

    /**
     * Returns the live outgoing object, so setters called afterwards still change it.
     */
    public JSONObject getJson() {
        return mSendJson;
    }

    /**
     * Returns the input object; null on a no-arg instance.
     */
    public JSONObject getMjson() {
        return mJson;
    }
}
