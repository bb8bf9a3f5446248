package com.sollera.accountkit;

import android.os.Bundle;

import java.util.ArrayList;

public interface AccountCenterAbort {

    /**
     * 初始化方法，需要一些参数的生成
     */
    void init();

    /**
     * 登出之后，首先要重新注册
     *
     */
    void register();

    /**
     * 登录方法
     */
    void login();

    /**
     * 登出方法
     */
    void logout();

    /**
     * 退出整个游戏的时候
     */
    void exit();

    /**
     * 应用程序失去焦点
     */
    void pause();

    /**
     * 换帐号
     */
    void changeAccount();

    /**
     * 游戏中的支付方法
     *
     * @param serverId  游戏的服务器id
     * @param uuId      游戏玩家id
     * @param productId 购买产品的id
     * @param amount    购买产品的价格
     * @param extraParams 其他数据
     */
    void pay(String serverId, String uuId, String productId, int amount, Bundle extraParams);

    void otherOrder(int order, Bundle param);

    /**
     * 展示游戏的个人中心， 某种情况下有用
     */
    void enterPlatform();

    /**
     * 登录是否成功
     */
    boolean isLogined();

    /**
     * 获取用户信息
     */
    void getUserInfo();

    /**
     * 进入游戏中心
     */
    void enterGameCenter();

    /**
     * 意见反馈
     */
    void feedBack();

    /**
     * 进入论坛
     */
    void enterBBS();

    /**
     * 绑定手机号码
     */
    void bindPhone(Bundle param);

    /**
     * 调用第三方平台的分享
     */
    void shareToPlatform(String text, String picUrl);

    public abstract class SystemPanelButton {
        /**
         * 按钮的文本
         */
        public String button_text;

        /**
         * 按钮的图片文件
         */
        public String img_name;

        /**
         * 按钮的图片集文件
         */
        public String img_plist;

        public abstract void onClick();
    }

    public class PIACSettings {
        /**
         * 是否自动显示帐号中心
         */
        public boolean showAccountCenter = true;
        public final ArrayList<SystemPanelButton> systemPanelButtons = new ArrayList<SystemPanelButton>();

    }

}
