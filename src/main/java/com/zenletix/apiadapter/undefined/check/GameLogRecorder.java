/*
 * Records and checks the calls a game makes: role and pay calls become readable text entries kept
 * in historyLogs, and each check is handed to CheckValidator together with the list for that kind
 * of call. The CallCounter passed in is shared with the validator. The send and flush methods run
 * their checks only when the matching count is exactly one. recordRoleInfo stores the latest role,
 * which recordPay later passes to the upload-role check, so that check is skipped until a role has
 * been recorded.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;

import com.zenletix.User;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * CP的调用检查中间类
 */
public final class GameLogRecorder {
    /**
     * Stays null until recordRoleInfo is first called; recordPay reads it.
     */
    private GameRoleInfo lastRoleInfo;// 上一次系统执行的角色信息
    private boolean lastCreateRole;// 上一个角色信息是否是角色创建
    private CheckValidator validator;
    private CallCounter counter;
    private Context context;
     /**
      * Each list is created empty once and returned directly by its getter, so callers see, and
      * can change, the live list.
      */
     private List<String> initLogs, payLogs, logoutLogs, historyLogs;

    public GameLogRecorder(Context context, CallCounter counter) {
        this.counter = counter;
        this.context = context;
        validator = new CheckValidator(context, counter);
        initLogs = new ArrayList<String>();
        payLogs = new ArrayList<String>();
        logoutLogs = new ArrayList<String>();
        historyLogs = new ArrayList<String>();
    }

    /**
     * 发送初始化调用log验证行为
     */
    public final void sendInitLogs(){
        int onResumeCount = counter.getOnResumeCount();
        // Runs only when the onResume count is exactly one, so the check happens for that count
        // and not on later resumes.
        if(onResumeCount == 1){
            validator.checkInitCalledOnce(initLogs);
        }
    }

    /**
     * 发送支付调用log验证行为
     *
     * @param orderID
     * @param orderInfo
     * @param roleInfo  生成订单时，需要传入的角色信息
     */
    public final void recordPay(String orderID, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        // The pay entry is built and added to historyLogs first. payLogs is then emptied, so the
        // validator calls below start from an empty list on every payment.
        appendPayLog(orderID, orderInfo, roleInfo);
        payLogs.clear();
        validator.checkRoleInfoCalled(payLogs);
        validator.checkLifecycleCalled(payLogs);
        // Null until recordRoleInfo has run at least once, so a payment made before any role
        // upload skips this check.
        if (lastRoleInfo != null)
            CheckValidator.checkUploadRoleInfo(payLogs, lastRoleInfo);
        CheckValidator.checkPaymentInfo(payLogs, roleInfo);
     }

    /**
     * 发送登录调用log验证行为
     */
    public final void sendLoginLogs() {
        int onStartCount = counter.getOnStartCount();
        if(onStartCount == 1){
            validator.checkInitInOnCreate(initLogs);
        }
     }

    /**
     * 发送init的调用log验证行为
     */
    public final void flushInitLogs() {
        int onAppCreateCount=counter.getOnAppCreateCount();
         // The landscape, target SDK and UI-thread checks all share initLogs, and they run only
         // when the app-create count is exactly one.
         if(onAppCreateCount==1){
            validator.checkLandScape(initLogs);
            validator.checkTargetSdk(initLogs);
            CheckValidator.checkUiThread(initLogs, "init");
         }
     }

    /**
     * 发送角色数据log验证行为
     *
     * @param roleInfo   角色信息
     * @param createRole 是否是创建角色
     */
    public final void recordRoleInfo(GameRoleInfo roleInfo, boolean createRole) {
        appendRoleLog(roleInfo, createRole);
        // Saved after the log entry is built, so the next recordPay checks against this role.
        lastRoleInfo = roleInfo;
        lastCreateRole = createRole;
    }

    /**
     * 发送退出游戏log验证行为
     */
    public final void sendLogoutLogs() {
        int exitCount=counter.getExitCount();
        if (exitCount == 1) {
            CheckValidator.checkUiThread(logoutLogs, "logout");
        }
      }
    public final List<String> getInitLogs() {
        return initLogs;
    }


    public final List<String> getPayLogs() {
        return payLogs;
    }

    public final List<String> getLogoutLogs() {
        return logoutLogs;
    }

    public final List<String> getHistoryLogs() {
        return historyLogs;
    }

 

    private void appendRoleLog(GameRoleInfo roleInfo, boolean createRole) {
         StringBuilder builder = new StringBuilder();
        builder.append("setGameRoleInfo\r\n");
        // The user name and uid line is added only when the role-info count equals one, and later
        // calls omit it. Each line ends with CRLF except the last field.
        if (counter.getRoleInfoCount() == 1) {
            builder.append("( user: ").append(User.getInstance().getUserInfo().getUserName()).append("  uid: ").append(User.getInstance().getUserInfo().getUID()).append(" )\r\n");
        }
        if (createRole) {
            builder.append("创建角色" + "\r\n");
        }
        builder.append("调用次数:").append(counter.getRoleInfoCount()).append("\r\n");

        builder.append("createRole: ").append(createRole).append("\r\n");
        builder.append("createRoleTime: ").append(roleInfo.getRoleCreateTime()).append("\r\n");
        builder.append("ServerID: ").append(roleInfo.getServerID()).append("\r\n");
        builder.append("GameBalance: ").append(roleInfo.getGameBalance()).append("\r\n");
        builder.append("GameRoleID: ").append(roleInfo.getGameRoleID()).append("\r\n");
        builder.append("GameRoleLevel: ").append(roleInfo.getGameRoleLevel()).append("\r\n");

        builder.append("GameRoleName: ").append(roleInfo.getGameRoleName()).append("\r\n");
        builder.append("PartyName: ").append(roleInfo.getPartyName()).append("\r\n");
        builder.append("VipLevel: ").append(roleInfo.getVipLevel()).append("\r\n");
        builder.append("ServerID: ").append(roleInfo.getServerID()).append("\r\n");
        builder.append("ServerName: ").append(roleInfo.getServerName());
        String message = builder.toString();
        // Role entries are shown as a toast and also kept in history, while pay entries are only
        // kept.
        showMessage(message);
        historyLogs.add(message);
    }

    private void appendPayLog(String orderID, OrderInfo orderInfo, GameRoleInfo roleInfo) {
         StringBuilder builder = new StringBuilder();
        builder.append("pay\r\n");
        // Uses the same first-call rule as role entries, keyed on the pay count.
        if (counter.getPayCount() == 1) {
            builder.append("( user: ").append(User.getInstance().getUserInfo().getUserName()).append("  uid: ").append(User.getInstance().getUserInfo().getUID()).append(" )\r\n");
        }

        builder.append("orderId: ").append(orderID).append("\r\n");
        builder.append("amount: ").append(orderInfo.getAmount()).append("\r\n");
        builder.append("count: ").append(orderInfo.getCount()).append("\r\n");
        builder.append("cpOrderId: ").append(orderInfo.getCpOrderID()).append("\r\n");
        builder.append("goodsId: ").append(orderInfo.getGoodsID()).append("\r\n");
        builder.append("goodsName: ").append(orderInfo.getGoodsName()).append("\r\n");
        builder.append("ServerID: ").append(roleInfo.getServerID()).append("\r\n");
        builder.append("ServerName: ").append(roleInfo.getServerName());
        historyLogs.add(builder.toString());
     }

    private void showMessage(String message) {
        ToastMaker.makeText(context, message).show();
    }
}
