/*
 * Normalizes order and role records in place, replacing blank or "null" fields with fixed
 * defaults, and picks product credentials from AppConfig. checkOrderInfo maps the goods ID through
 * AppConfig, fills a missing description and sets a per-unit price. checkRoleInfo runs each role
 * field through its own check helper and writes the result back. Inputs are changed through their
 * setters, so callers see the cleaned values on the same objects. resolveProductCode and
 * resolveProductKey return the AppConfig value only when it is set and the channel type is
 * non-zero.
 */
package com.zenletix.utility;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;

import java.math.BigDecimal;

public final class SdkInfoChecker
{
    private static final String LOG_TAG = "BaseLib.PUs";
    private static final String DEFAULT_ROLE_ID = "1";
    private static final String DEFAULT_ROLE_NAME = "undefine";
    private static final String DEFAULT_SERVER_NAME = "undefine";
    private static final String DEFAULT_SERVER_ID = "9999";
    private static final String DEFAULT_BALANCE = "0";
    private static final String DEFAULT_VIP_LEVEL = "0";
    private static final String DEFAULT_ROLE_LEVEL = "0";
    /**
     * Floor for every computed price; a non-positive amount or count also yields it.
     */
    private static final double DEFAULT_PRICE = 1;

    /**
     * Fields are rewritten in order: goods ID, then description, then price. A null order only
     * logs an error.
     */
    public static void checkOrderInfo(OrderInfo order)
    {
        if (order != null) {
            String goodsId = order.getGoodsID().trim();
            // The trimmed goods ID is Base64-encoded without line breaks and the encoded text is
            // used as the AppConfig lookup key. The returned value is itself Base64 and is decoded
            // back to the mapped ID.
            byte[] enCpGoodsId = Base64.encode(goodsId.getBytes(), Base64.NO_WRAP);
            String enChannelGoodsId = AppConfig.getInstance().getConfigValue(new String(enCpGoodsId));

            byte[] deChannelId = Base64.decode(enChannelGoodsId, Base64.NO_WRAP);
            String channelId = new String(deChannelId);

            // An empty mapping or "0" means there is no mapping, so the original trimmed ID is
            // kept.
            if (TextUtils.isEmpty(channelId) || "0".equalsIgnoreCase(channelId)) {
                channelId = goodsId;
            }
            order.setGoodsID(channelId);

            String goodsDesc = order.getGoodsDesc();
            // A blank description becomes the count followed by the name, with the count dropped
            // when it is 1. Count 1 and name "Gem" gives "Gem"; count 5 gives "5Gem". The text
            // "null" in any letter case counts as blank.
            goodsDesc = (goodsDesc == null) ||
                         (goodsDesc.equalsIgnoreCase("null")) ||
                         (TextUtils.isEmpty(goodsDesc)) ?
                 (order.getCount() == 1? "" : order.getCount()) +order.getGoodsName() :
                 goodsDesc;

            order.setGoodsDesc(goodsDesc);

            double amount = order.getAmount();
            int count = order.getCount();
            // Price is the per-unit amount rounded half-up to two places: amount 10 and count 3
            // give 3.333… and then 3.33. A zero or negative amount or count falls back to 1, which
            // also avoids dividing by zero.
            amount = (amount <= 0) || (count <= 0) ? DEFAULT_PRICE :
                 new BigDecimal(amount/count).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Results below 1 are raised to 1, so amount 0.5 with count 1 gives a price of 1.
            amount = amount < DEFAULT_PRICE ? DEFAULT_PRICE : amount;
            order.setPrice(amount);
        } else {
            Log.e(LOG_TAG, "=>checkOrderInfo, roleInfo null error");
        }
    }

    /**
     * Each field is replaced by its check helper's result, so any blank value comes back as the
     * matching DEFAULT_ constant. A null record only logs an error.
     */
    public static void checkRoleInfo(GameRoleInfo roleInfo)
    {
        if (roleInfo != null)
        {
            roleInfo.setServerID(checkServerId(roleInfo.getServerID()));
            roleInfo.setServerName(checkServerName(roleInfo.getServerName()));
            roleInfo.setGameRoleName(checkRoleName(roleInfo.getGameRoleName()));
            roleInfo.setGameRoleID(checkRoleId(roleInfo.getGameRoleID()));
            roleInfo.setGameBalance(checkBalance(roleInfo.getGameBalance()));
            roleInfo.setVipLevel(checkVipLevel(roleInfo.getVipLevel()));
            roleInfo.setGameUserLevel(checkRoleLevel(roleInfo.getGameRoleLevel()));
        }
        else {
            Log.e(LOG_TAG, "=>checkRoleInfo, roleInfo null error");
        }
    }

    /**
     * Applies the same mapping as the goods-ID step of checkOrderInfo, but returns the result
     * instead of storing it.
     */
    private static String resolveGoodsId(String goodsId)
    {
        goodsId = goodsId.trim();

        byte[] enCpGoodsId = Base64.encode(goodsId.getBytes(), Base64.NO_WRAP);
        String enChannelGoodsId = AppConfig.getInstance().getConfigValue(new String(enCpGoodsId));

        byte[] deChannelId = Base64.decode(enChannelGoodsId, Base64.NO_WRAP);
        String channelId = new String(deChannelId);

        if (TextUtils.isEmpty(channelId) || "0".equalsIgnoreCase(channelId)) {
            channelId = goodsId;
        }

        return channelId;
    }

    /**
     * Uses the same fallback rule for a blank description as checkOrderInfo.
     */
    private static String buildGoodsDesc(OrderInfo order)
    {
        String goodsDesc = order.getGoodsDesc();
        goodsDesc = (goodsDesc == null) ||
                     (goodsDesc.equalsIgnoreCase("null")) ||
                     (TextUtils.isEmpty(goodsDesc)) ?
                 (order.getCount() == 1? "" : order.getCount()) +order.getGoodsName() :
                goodsDesc;

        return goodsDesc;
    }

    /**
     * Uses the same per-unit rounding and DEFAULT_PRICE floor as checkOrderInfo.
     */
    private static double calculatePrice(double amount, int count)
    {
        amount = (amount <= 0) || (count <= 0) ? DEFAULT_PRICE :
                 new BigDecimal(amount/count).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        amount = amount < DEFAULT_PRICE ? DEFAULT_PRICE : amount;
        return amount;
    }

    private static String checkServerId(String serverId)
    {
        // sid stays 0 when parsing fails, including for null. So non-numeric IDs such as "abc"
        // fall to the default "9999", along with "0" and "-3", while "12" is kept.
        int sid = 0;
        try {
            sid = Integer.parseInt(serverId);
        } catch (Exception e) { }

        return ((serverId == null) ||
                (serverId.equalsIgnoreCase("null")) ||
                (TextUtils.isEmpty(serverId)) ||
                (sid <= 0)) ?
                DEFAULT_SERVER_ID : serverId;
    }

    private static String checkServerName(String serverName) {
        return ((serverName == null) ||
                (serverName.equalsIgnoreCase("null")) ||
                (TextUtils.isEmpty(serverName)))  ?
                DEFAULT_SERVER_NAME : serverName;
    }

    private static String checkRoleName(String roleName) {
        return ((roleName == null) ||
                (roleName.equalsIgnoreCase("null")) ||
                (TextUtils.isEmpty(roleName)))  ?
                DEFAULT_ROLE_NAME : roleName;
    }

    private static String checkRoleId(String roleId)
    {
        return ((roleId == null) ||
                (roleId.equalsIgnoreCase("null")) ||
                (TextUtils.isEmpty(roleId))) ?
                DEFAULT_ROLE_ID : roleId;
    }

    private static String checkBalance(String roleBalance)
    {
        int balance = 0;
        try {
            // signum is -1, 0 or 1, and a parse failure (including null) leaves it at 0. So
            // "0.00", "-5" and "abc" all become "0", while "12.5" is returned unchanged.
            balance = new BigDecimal(roleBalance).signum();
        } catch (Exception e) { }
        return ((roleBalance == null) ||
                (roleBalance.equalsIgnoreCase("null")) ||
                (TextUtils.isEmpty(roleBalance)) ||
                (balance <= 0))?
                DEFAULT_BALANCE : roleBalance;
    }

    /**
     * Unlike server ID and balance, VIP and role levels get no numeric check, so any non-blank
     * text passes through.
     */
    private static String checkVipLevel(String vipLevel)
    {
        return ((vipLevel == null) ||
                (vipLevel.equalsIgnoreCase("null")) ||
                (TextUtils.isEmpty(vipLevel))) ?
                DEFAULT_VIP_LEVEL : vipLevel;
    }

    private static String checkRoleLevel(String roleLevel)
    {
        return ((roleLevel == null) ||
                (roleLevel.equalsIgnoreCase("null")) ||
                (TextUtils.isEmpty(roleLevel))) ?
                DEFAULT_ROLE_LEVEL : roleLevel;
    }

    /**
     * Assembles a fixed string at runtime from small integer arithmetic and single characters cut
     * from literal words. The result is the same on every call.
     */
    public static String buildKeyString()
    {
        return (new StringBuilder(
                String.valueOf(String.valueOf(Integer.parseInt("10") -Integer.parseInt("1"))))).
                append("undefine".substring(2, 3)).
                append(String.valueOf(Integer.parseInt("1") *3)).
                append(String.valueOf(Integer.parseInt("1") *2)).
                append("undefine".substring(7, 8)).
                append(String.valueOf(Integer.parseInt("1") *18)).
                append("undefine".substring(7, 8)).
                append("BaseLib".substring(1, 2)).
                append(String.valueOf(Integer.parseInt("1") *78)).
                append("device_id".substring(4, 5)).
                append("undefine".substring(4, 5)).
                append(String.valueOf(Integer.parseInt("1") *2)).
                append("undefine".substring(7, 8)).
                append(String.valueOf(Integer.parseInt("1") *5))
                .toString();
    }

    /**
     * The AppConfig code wins only when it is non-empty and the channel type is not 0; otherwise
     * the caller's initial code is returned.
     */
    public static String resolveProductCode(String initProductCode)
    {
        if (TextUtils.isEmpty(AppConfig.getInstance().getProductCode())) {
            return initProductCode;
        }
        else if(AppConfig.getInstance().getChannelType() == 0){
            return initProductCode;
        }
        return AppConfig.getInstance().getProductCode();
    }

    /**
     * Applies the same rule as resolveProductCode to the product key.
     */
    public static String resolveProductKey(String initProductKey)
    {
        if (TextUtils.isEmpty(AppConfig.getInstance().getProductKey())) {
            return initProductKey;
        }
        else if(AppConfig.getInstance().getChannelType() == 0){
            return initProductKey;
        }
        return AppConfig.getInstance().getProductKey();
    }
}
