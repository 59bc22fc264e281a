/*
 * Pins the normalisation SdkInfoChecker applies to role and order info, and how it picks the
 * product code and key. The role and order helpers fill an object, run the matching checker on it
 * in place and return it, so every assertion reads the values as the checker left them. The tests
 * run under Robolectric without launching the app, and they set config values on AppConfig's
 * singleton.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;

import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;
import com.zenletix.utility.AppConfig;
import com.zenletix.utility.SdkInfoChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

/** The rules that pay and init rest on: SdkInfoChecker's role and order normalisation, product code and key. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static GameRoleInfo role(String serverId, String serverName, String name, String id, String balance,
                                     String vip, String level) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(serverId);
        role.setServerName(serverName);
        role.setGameRoleName(name);
        role.setGameRoleID(id);
        role.setGameBalance(balance);
        role.setVipLevel(vip);
        role.setGameUserLevel(level);
        SdkInfoChecker.checkRoleInfo(role);
        return role;
    }

    private static String fields(GameRoleInfo r) {
        return r.getServerID() + "|" + r.getServerName() + "|" + r.getGameRoleName() + "|" + r.getGameRoleID() + "|"
                + r.getGameBalance() + "|" + r.getVipLevel() + "|" + r.getGameRoleLevel();
    }

    private static OrderInfo order(String goodsId, String desc, int count, double amount) {
        OrderInfo order = new OrderInfo();
        order.setGoodsID(goodsId);
        order.setGoodsName("元宝");
        order.setGoodsDesc(desc);
        order.setCount(count);
        order.setAmount(amount);
        SdkInfoChecker.checkOrderInfo(order);
        return order;
    }

    /**
     * Encodes with the platform's default charset; for ASCII ids the bytes are the same in any
     * common charset.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes());
    }

    @Test
    public void roleDefaultsReplaceMissingAndNonPositiveValues() {
        // null, "null" in any letter case and the empty string all count as missing. The defaults
        // are server ID 9999, "undefine" for both names, role ID 1 and 0 for balance, VIP level
        // and role level.
        assertEquals("9999|undefine|undefine|1|0|0|0", fields(role(null, null, null, null, null, null, null)));
        assertEquals("9999|undefine|undefine|1|0|0|0", fields(role("null", "NULL", "", "null", "", "null", "")));
        // A server ID of "0" and a balance of -3 are not positive, so both fall back to their
        // defaults; the other values are kept.
        assertEquals("9999|S|Hero|r1|0|2|5", fields(role("0", "S", "Hero", "r1", "-3", "2", "5")));
        assertEquals("12|S|Hero|r1|30|2|5", fields(role("12", "S", "Hero", "r1", "30", "2", "5")));
    }

    @Test
    public void orderDescriptionFromCountAndNameAndUnitPriceRoundedToAtLeastOne() {
        OrderInfo six = order("g1", "", 6, 60);
        assertEquals("6元宝", six.getGoodsDesc());
        // The unit price is amount over count: 60 / 6 = 10. An empty description becomes count
        // plus goods name, "6元宝".
        assertEquals(10.0, six.getPrice(), 0);
        OrderInfo one = order("g1", null, 1, 0.5);
        assertEquals("元宝", one.getGoodsDesc());
        // 0.5 / 1 = 0.5 is raised to the minimum of 1. With a count of 1 the built description is
        // the goods name alone.
        assertEquals(1.0, one.getPrice(), 0);
        OrderInfo three = order("g1", "月卡", 3, 10);
        assertEquals("月卡", three.getGoodsDesc());
        // 10 / 3 = 3.333… keeps two decimals. Further down, 8 / 3 = 2.666… gives 2.67, so the
        // price is rounded to the nearest cent, not cut off.
        assertEquals(3.33, three.getPrice(), 0);
        assertEquals("null counts as empty", "2元宝", order("g1", "null", 2, 0).getGoodsDesc());
        assertEquals(1.0, order("g1", "x", 2, 0).getPrice(), 0);
        // A count of 0 gives the minimum price of 1 rather than a division by zero.
        assertEquals(1.0, order("g1", "x", 0, 30).getPrice(), 0);
        assertEquals(2.67, order("g1", "x", 3, 8).getPrice(), 0);
    }

    @Test
    public void goodsIdIsMappedThroughTheConfigsBase64Key() {
        // Key and value are both stored as Base64. " g1 " is trimmed before the lookup and maps to
        // mi.g1. g2 has no entry and stays g2. g3 maps to "0", which is not used, so the id stays
        // g3.
        AppConfig.getInstance().addConfigValue(b64("g1"), b64("mi.g1"));
        AppConfig.getInstance().addConfigValue(b64("g3"), b64("0"));
        assertEquals("mi.g1", order(" g1 ", "x", 1, 6).getGoodsID());
        assertEquals("g2", order(" g2 ", "x", 1, 6).getGoodsID());
        assertEquals("g3", order("g3", "x", 1, 6).getGoodsID());
    }

    @Test
    public void productCodeAndKeyAreTheManifestsOnTheTestChannelAndTheConfigsElsewhere() {
        AppConfig config = AppConfig.getInstance();
        // Until channel_type is "1", the manifest value passed in wins even when the config has
        // its own. From then on the config's product_code and product_key are returned.
        assertEquals("m-code", SdkInfoChecker.resolveProductCode("m-code"));
        config.addConfigValue("product_code", "c-code");
        config.addConfigValue("product_key", "c-key");
        assertEquals("m-code", SdkInfoChecker.resolveProductCode("m-code"));
        assertEquals("m-key", SdkInfoChecker.resolveProductKey("m-key"));
        config.addConfigValue("channel_type", "1");
        assertEquals("c-code", SdkInfoChecker.resolveProductCode("m-code"));
        assertEquals("c-key", SdkInfoChecker.resolveProductKey("m-key"));
    }
}
