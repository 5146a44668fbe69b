/*
 * Holds the app's network configuration: the backend base addresses and every endpoint URL, built
 * at class load by appending a path segment to one of two bases. Most endpoints extend serverUrl,
 * which ends in a slash. The login and logout constants extend serverUrlNEW, the single address
 * that AllFagment also posts JSON requests to. The web-view pages end in a query or path parameter
 * that callers must append. A shared instance exists only to carry the isDebug flag.
 */
package com.norbeto.ydw.config;

/**
 * 配置网络数据变量
 */
public class ConfigNetwork {

	/**
	 * Created eagerly when the class loads and returned by getInstance, so every caller reads the
	 * same isDebug value.
	 */
	public static ConfigNetwork configNetwork = new ConfigNetwork();

	/* 是否是Debug模式 */
	public boolean isDebug = true;

	/*--域名--外网*/
	public static final String serverUrlNEW="https://203.0.113.10:8090/appserver/control/appRequsetSync";

	/**
	 * The trailing slash matters, because each endpoint below is formed by plain concatenation
	 * with no separator of its own.
	 */
	public static final String serverUrl="https://203.0.113.10:8090/appserver/control/";
	/*登录注册*/
	public static final String loginUrl = serverUrl + "userLoginCheck";//登录
	public static final String registerUrl=serverUrl+"createUserLogin";//注册
	public static final String orderUrl=serverUrl+"orderList";//获取全部订单

	/*产品列表*/
	public static final String saleUrl=serverUrl+"productList";

	/*产品详情*/
	public static final String productDetail=serverUrl+"productDetail";

	/*首页*/
	public static final String findSPFinance=serverUrl+"findSPFinance";
	public static final String friendsDetail=serverUrl+"friendDetail";
	/**
	 * Ends with an open roleType query parameter, so the caller must append the role value before
	 * loading the page.
	 */
	public static final String meWebView=serverUrl+"my?roleType=";
	public static final String findAppImage=serverUrl+"findAppImage";
	/**
	 * A complete image address that is not built from serverUrl, so changing the base leaves it
	 * untouched.
	 */
	public static final String friendPortiait  ="http://203.0.113.10:8090/images/appimg/tx_moren.png";
	/** 添加收益估算金额 */
	public static final String addSPFinance=serverUrl+"addSPFinance";
	/** 我的收益估算 */
	public static final String getProductAmount=serverUrl+"getProductAmount";
	/** 删除这个这个财务金额 */
	public static final String delSPFinance=serverUrl+"delSPFinance";

	/*设置*/
	public static final String mySetting=serverUrl+"mySetting";//设置展示修改
	public static final String upPassword=serverUrl+"upPassword";//修改密码
	public static final String out=serverUrl+"out";  //退出登录

	/* 客户详情	 */
	public static final String customerDetail=serverUrl+"customerDetail";

	/* 订单详情 */
	public static final String orderDetail=serverUrl+"orderDetail";
	/* 我的客户提成率修改 */
	public static final String customerRebatesUpdate=serverUrl+"customerRebatesUpdate";
	/* 客户返利 */
	public static final String customerRebates=serverUrl+"customerRebates";
	/* 客户订单 */
	public static final String  customerOrder =serverUrl+"customerOrder";
	/*客户导入的手机号*/
	public static final String inputPhoneList=serverUrl+"inputPhoneList";
	/* 版本更新 */
	public static final String findVersionCode=serverUrl+"findVersion";
	/**
	 * Returns the instance created at class load, never a new one.
	 */
	public static ConfigNetwork getInstance() {
		return configNetwork;
	}

	/** 获取总收益 */
	public static final String getTotalIncome=serverUrl+"getTotalIncome";
	/** 提现新接口 */
	public static final String checkDrawalNew=serverUrl+"checkDrawalNew";//提现审核否新接口
	public static final String withdraw1=serverUrl+"withdraw";
	public static final String drawalMoney1=serverUrl+"drawalMoney";//可提现金额
	public static final String alreadyWithdraw=serverUrl+"alreadyWithdraw";//已经提现金额

	/**
	 * Built from serverUrlNEW rather than serverUrl, so it follows the other base address.
	 */
	public static final String login= serverUrlNEW +"login";//登录
	public static final String getfriends=serverUrl+"getfriendList";//获取好友列表

	public static final String loginOut=serverUrlNEW+"loginOut";//退出登录
	public static final String myCustomerRebates=serverUrl+"myCustomerRebates";//客户返利
	public static final String addMyFeedback=serverUrl+"功能反馈";
	/**
	 * Suffix for callers that add a roleType parameter to a URL they build themselves.
	 */
	public static final String end="?roleType=";
	/*4个财富内页*/
	//商城店首页
	public static final String shangChenWebView =serverUrl+"shoppingMall;sessionId=";
	//流动店首页
	public static final String	flowWebView =serverUrl+"flow;sessionId=";
	//营销店首页
	public static final String  markingWebView =serverUrl+"marketing;sessionId=";
	//药房店首页
	public static final String	yaofangWebView =serverUrl+"drugstore;sessionId=";

}
