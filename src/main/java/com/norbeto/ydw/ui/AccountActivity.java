/*
 * Shows the account screen: on start it fetches the balance, and the record, card, safe, pay and
 * withdraw controls either open another screen or start a request. Each request shows a loading
 * dialog and posts a Gson-built JSON body, with the stored session cookie, to one endpoint. Its
 * OkHttp callback runs off the main thread and forwards the raw response text to handler as a
 * message. The handler parses that text on the main thread, picks the next screen from the
 * response and the state field, and dismisses the dialog. The state field must be set before
 * requestFindCard or requestSetPassWord is called, because the handler reads it only when the
 * reply arrives.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.AccountBalanceRequestBean;
import com.norbeto.ydw.newbean.AccountBalanceResponseBean;
import com.norbeto.ydw.newbean.CheckPartyCardRequestBean;
import com.norbeto.ydw.newbean.CheckPartyCardResponseBean;
import com.norbeto.ydw.newbean.FindPartyCardResponseBean;
import com.norbeto.ydw.newbean.FindPartyCardResquestBean;
import com.norbeto.ydw.newbean.NewFindSPFinanceResponseBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.NetUtils;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AccountActivity extends Activity implements View.OnClickListener {

	/**
	 * Message codes shared by the network callbacks and handler; each request type posts its own
	 * code so handler knows which response bean to parse, and UPDATE_TEXT only leads to the dialog
	 * being dismissed.
	 */
	public  static final int UPDATE_TEXT=1;
	public  static final int REQUEST_Fail=0;
	public  static final int UPDATE_FINDCARD=2;
	public  static final int JSON_ERROR=3;
	public  static final int BALANCE=4;
	public  static final int CHECK_PD=5;
	/**
	 * Content type of every request body this activity posts.
	 */
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private ImageView iv_left_bar;
	private TextView tv_title;
	private TextView tv_balance;
	private RelativeLayout rl_record,rl_card,rl_safe,rl_title;
	private Button bt_pay,bt_withdraw;
	/**
	 * Holds the loading dialog of the latest request; each request method replaces it, and handler
	 * dismisses whichever one is current after any message.
	 */
	private Dialog mDialog;
	/**
	 * Created as a field while the activity is constructed on the main thread, so the no-argument
	 * Handler binds to the main looper and handleMessage can touch views and start activities even
	 * though messages come from OkHttp worker threads.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case REQUEST_Fail:
					T.showShort(App.getInstance(), R.string.server_net_error);
					break;
				case UPDATE_TEXT:
					break;
				case UPDATE_FINDCARD:
					String responseUnbound= (String) msg.obj;
					Gson gson = new Gson();
					FindPartyCardResponseBean responseFindCard;
					// A body that is not valid JSON for the bean re-posts REQUEST_Fail so the
					// network error toast appears; the break still reaches the dismiss below, and
					// the REQUEST_Fail message dismisses again.
					try {
						responseFindCard = gson.fromJson(responseUnbound, FindPartyCardResponseBean.class);
					} catch (JsonSyntaxException e) {
						sendEmptyMessage(REQUEST_Fail);
						break;
					}

					if (responseFindCard != null && !"".equals(responseFindCard)){
						// Only a successCode of "1000" counts as success; any other code,
						// including null, takes the else branch.
						if ("1000".equals(responseFindCard.successCode)) {
							if (responseFindCard.data == null) {
								L.e("expection","解析Data为空了");
								break;
							}
							// If the call succeeds but partyCard is null, no screen opens and only
							// the dialog is dismissed.
							if (responseFindCard.data.partyCard!=null){
									// With a bound card, the card row opens AddCardActivity with
									// isBound true plus the card number and bank name, null values
									// replaced by empty strings.
									if ("card".equals(state)){//加卡
										String cardNo = responseFindCard.data.partyCard.cardNo;
										cardNo = cardNo == null ? "" : cardNo;
										String openBankName = responseFindCard.data.partyCard.openBankName;
										openBankName = openBankName == null ? "" : openBankName;
										Intent intentAddCard = new Intent(AccountActivity.this, AddCardActivity.class);
										intentAddCard.putExtra("state", state);
										intentAddCard.putExtra("isBound", true);
										intentAddCard.putExtra("cardNo", cardNo);
										intentAddCard.putExtra("openBankName", openBankName);
										startActivity(intentAddCard);
									}else {//跳转支付和提现界面
										// Besides "card", onClick sets only "pay" or "withdraw"
										// before calling requestFindCard, so one of those arrives
										// here.
										enterChongTiXian(state);
									}
							}
						}else {
							//跳转添加银行卡界面或提示添加提现银行卡
							if ("card".equals(state)){
								// Without a card, the card row opens AddCardActivity with isBound
								// false, while pay and withdraw show the server's errorMessage and
								// open TipsActivity.
								Intent intentAddCard = new Intent(AccountActivity.this, AddCardActivity.class);
								intentAddCard.putExtra("state", state);
								intentAddCard.putExtra("isBound", false);
								startActivity(intentAddCard);
							}else {
								T.showShort(App.getInstance(),responseFindCard.errorMessage);
								enterAddTipCard(state);
							}
						}
					}else {
						L.e("bean","bean对象取出对象为空了");
					}
					break;
				case JSON_ERROR:
					L.e("expection","JSON解析异常");
					break;
				case BALANCE:
					String responseBalance= (String) msg.obj;
					Gson gsonBalance = new Gson();
					AccountBalanceResponseBean responseBalanceBean;
					try {
						responseBalanceBean = gsonBalance.fromJson(responseBalance, AccountBalanceResponseBean.class);
					} catch (JsonSyntaxException e) {
						sendEmptyMessage(REQUEST_Fail);
						break;
					}
					if (responseBalanceBean != null){
						if ("1000".equals(responseBalanceBean.successCode)) {
							if (responseBalanceBean.data == null) {
								T.showShort(App.getInstance(),"解析Data为空了");
								break;
							}
							balance = responseBalanceBean.data.balance;
							// A missing balance is shown and stored as "0.00".
							balance = balance == null ? "0.00" : balance;
							tv_balance.setText(balance);
						}else {
							T.showShort(App.getInstance(),responseBalanceBean.errorMessage);
						}
					}else {
						L.e("bean","bean对象取出对象为空了");
					}
					break;
				case CHECK_PD:
					String responseCheckPD = (String) msg.obj;
					Gson gsonCheckPd = new Gson();
					CheckPartyCardResponseBean responseCheckPDBean;
					try {
						responseCheckPDBean = gsonCheckPd.fromJson(responseCheckPD, CheckPartyCardResponseBean.class);
					} catch (JsonSyntaxException e) {
						sendEmptyMessage(REQUEST_Fail);
						break;
					}
					if (responseCheckPDBean != null ){
						if ("1000".equals(responseCheckPDBean.successCode)) {
							String data = responseCheckPDBean.data;
							// Boolean.valueOf is true only for the text "true" in any letter case;
							// null or any other text is false and opens SafeActivity, while true
							// opens CheckPdActivity with the current state.
							if (Boolean.valueOf(data)) {
								Intent intentCheckPd = new Intent(AccountActivity.this, CheckPdActivity.class);
								intentCheckPd.putExtra("state",state);
								startActivity(intentCheckPd);
							}else {
								Intent intentSafe = new Intent(AccountActivity.this, SafeActivity.class);
								startActivity(intentSafe);
							}
						}else {
							T.showShort(App.getInstance(),responseCheckPDBean.errorMessage);
						}
					}else {
						L.e("bean","bean对象取出对象为空了");
					}
					break;
			}
			// Runs after every case, including failures, so the dialog closes whichever message
			// arrives; each request method sets mDialog before enqueuing its call, so it is
			// non-null here.
			mDialog.dismiss();
		}
	};
	private NewFindSPFinanceResponseBeanNew responsetBean;
	/**
	 * Action behind the pending request: "card", "pay", "withdraw" or "safe".
	 */
	private String state;
	/**
	 * Balance text from the last successful BALANCE reply, null until one arrives; forwarded as an
	 * extra to the top-up/withdraw and tips screens.
	 */
	private String balance;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountl);
		init();
		// The balance request starts only when the device reports a connection; otherwise a toast
		// is shown and tv_balance keeps its layout text.
		boolean isConnected = NetUtils.isConnected(App.getInstance());
		if (isConnected) {
			requestContacts();//请求银行余额
		}else{
			T.showShort(App.getInstance(), R.string.phone_net_error);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.iv_left_bar://返回
				finish();
				break;
			case R.id.rl_record://交易记录
				Intent intent=new Intent(this, RecordActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_card://绑定银行卡
				// Unlike the safe row, the card, pay and withdraw actions do not check
				// connectivity first; a failed call reaches onFailure and shows the error toast.
				state="card";
				requestFindCard();
				break;
			case R.id.rl_safe:     //设置安全密码
				boolean isConnected = NetUtils.isConnected(App.getInstance());
				if (isConnected) {
					state="safe";
					requestSetPassWord();
				}else{
					T.showShort(App.getInstance(), R.string.phone_net_error);
				}
				break;
			case R.id.bt_pay://转入余额
				state="pay";
				requestFindCard();
				break;
			case R.id.bt_withdraw://提现
				state="withdraw";
				requestFindCard();
				break;
		}
	}
	/**
	 * Sends a CheckPartyCardRequestBean built from the stored partyId (empty string if none); the
	 * reply reaches handler as CHECK_PD, which chooses between CheckPdActivity and SafeActivity.
	 */
	private void requestSetPassWord() {
		mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
		// Cancelable, so the user can close the dialog with back; this matters when a reply body
		// is empty and no message is posted to dismiss it.
		mDialog.setCancelable(true);
		mDialog.show();

		OkHttpClient okHttpClient = App.getOkHttpClient();
		CheckPartyCardRequestBean requestBean = new CheckPartyCardRequestBean(new CheckPartyCardRequestBean.ParametersBean((String) SPUtils.get(App.getInstance(),"partyId","")));
		Gson gson = new Gson();
		String requestJson = gson.toJson(requestBean);
		Log.e("requestJson",requestJson);
		RequestBody requestBody = RequestBody.create(JSON ,requestJson);

		Request request = new Request.Builder()
				.addHeader("Cookie", (String) SPUtils.get(App.getInstance(),"sessionId",""))
				.url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
				.post(requestBody)
				.build();

		Call call01 = okHttpClient.newCall(request);
		call01.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				L.e("okhttp", "失败");
				// Only logs which thread the callback runs on; the failure itself is reported
				// through handler so the toast is shown on the main thread.
				if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
					Log.e("okhttp失败", "Main Thread");
				} else {
					Log.e("okhttp失败", "Not Main Thread");
				}
				handler.sendEmptyMessage(REQUEST_Fail);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Reads the whole body on the worker thread; the text travels as message.obj and
				// is parsed only in handler.
				String  res = response.body().string();
				Message message = new Message();
				L.e("okhttp", res);
				try {
					// An empty body posts no message, so the loading dialog stays until the user
					// cancels it.
					if (res != null && !"".equals(res)) {
						message.what = CHECK_PD;
						message.obj = res;
						handler.sendMessage(message);
					}else{
						L.e("okhttpbean。。。。。","请求数据为空");
					}

				} catch (IllegalStateException | JsonSyntaxException e) {
					L.e("okhttpResponse", "json解析异常");
					message.what = JSON_ERROR;
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * 查找个人银行卡
	 */
	private void requestFindCard() {
		mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
		mDialog.setCancelable(true);
		mDialog.show();
		OkHttpClient okHttpClient = App.getOkHttpClient();//查找卡
		FindPartyCardResquestBean requestBean = new FindPartyCardResquestBean(new FindPartyCardResquestBean.ParametersBean());
		Gson gson = new Gson();
		String requestJson = gson.toJson(requestBean);
		Log.e("requestJson",requestJson);
		RequestBody FindPartyCardrequestBody = RequestBody.create(JSON ,requestJson);

		// Same endpoint and Cookie header as the other requests; the reply reaches handler as
		// UPDATE_FINDCARD, where state decides the next screen.
		Request FindPartyCardrequest = new Request.Builder()
				.addHeader("Cookie", (String)SPUtils.get(App.getInstance(),"sessionId",""))
				.url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
				.post(FindPartyCardrequestBody)
				.build();


		Call call01 = okHttpClient.newCall(FindPartyCardrequest);
		call01.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				L.e("okhttp", "失败");
				if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
					Log.e("okhttp失败", "Main Thread");
				} else {
					Log.e("okhttp失败", "Not Main Thread");
				}
				handler.sendEmptyMessage(REQUEST_Fail);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String  res = response.body().string();
				Message message = new Message();
				L.e("okhttp", res);
				// As in the other requests, an empty body posts nothing and leaves the dialog
				// showing.
				if (res != null && !"".equals(res)) {
					message.what = UPDATE_FINDCARD;
					message.obj = res;
					handler.sendMessage(message);
				}
				else{
					L.e("okhttpbean。。。。。","请求数据为空");
				}
				if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
					Log.e("okhttp成功", "Main Thread");
				} else {
					Log.e("okhttp成功", "Not Main Thread=====================" + res);
				}
			}
		});
	}

	/**
	 * 进入充值或提现界面
	 */
	private void enterChongTiXian(String state) {
		// Passes the action and the stored balance, which is null if no balance reply has
		// succeeded yet.
		Intent intent = new Intent(this,ChongZhiActivity.class);
		intent.putExtra("state", state);
		intent.putExtra("balance",balance);
		startActivity(intent);
	}

	/**
	 * Used when the server reports no card for pay or withdraw; sends the same extras as
	 * enterChongTiXian but opens TipsActivity.
	 */
	private void enterAddTipCard(String state) {
		Intent intentTip = new Intent(this, TipsActivity.class);
		intentTip.putExtra("state", state);
		intentTip.putExtra("balance",balance);
		startActivity(intentTip);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode){
			case 1:
				break;
		}
	}

	/**
	 * Looks up the views, styles the title bar with a hidden divider and a white title on a
	 * colored background, and registers this activity as click listener for the back icon, three
	 * rows and two buttons, which onClick tells apart by view id.
	 */
	private void init(){
		iv_left_bar= (ImageView) findViewById(R.id.iv_left_bar);
		tv_title= (TextView) findViewById(R.id.tv_title);
		View viewTitleLine = findViewById(R.id.view_title_line);
		rl_title= (RelativeLayout) findViewById(R.id.in_title);
		rl_title.setBackgroundColor(App.getInstance().getResources().getColor(R.color.praice_item));
		tv_title.setText("账户管理");
		viewTitleLine.setVisibility(View.GONE);
		tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.white));
		tv_balance= (TextView) findViewById(R.id.tv_balance);
		rl_record= (RelativeLayout) findViewById(R.id.rl_record);
		rl_card= (RelativeLayout) findViewById(R.id.rl_card);
		rl_safe= (RelativeLayout) findViewById(R.id.rl_safe);

		bt_pay= (Button) findViewById(R.id.bt_pay);
		bt_withdraw= (Button) findViewById(R.id.bt_withdraw);

		iv_left_bar.setOnClickListener(this);//返回
		rl_record.setOnClickListener(this);
		rl_card.setOnClickListener(this);
		rl_safe.setOnClickListener(this);
		bt_pay.setOnClickListener(this);
		bt_withdraw.setOnClickListener(this);
	}
	/**
	 * 请求账户余额
	 *
	 */
	private void requestContacts() {
		mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
		mDialog.setCancelable(true);
		mDialog.show();

		// Uses the shared client and the stored session cookie; the reply reaches handler as
		// BALANCE, which writes it into tv_balance and the balance field.
		OkHttpClient okHttpClient = App.getOkHttpClient();
		AccountBalanceRequestBean requestBean = new AccountBalanceRequestBean(new AccountBalanceRequestBean.ParametersBean());
		Gson gson = new Gson();
		String requestJson = gson.toJson(requestBean);
		Log.e("requestJson",requestJson);
		RequestBody requestBody = RequestBody.create(JSON ,requestJson);

		Request request = new Request.Builder()
				.addHeader("Cookie", (String)SPUtils.get(App.getInstance(),"sessionId",""))
				.url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
				.post(requestBody)
				.build();

		Call call01 = okHttpClient.newCall(request);
		call01.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				L.e("okhttp", "失败");
				if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
					Log.e("okhttp失败", "Main Thread");
				} else {
					Log.e("okhttp失败", "Not Main Thread");
				}
				handler.sendEmptyMessage(REQUEST_Fail);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Message message = new Message();
				String  res = response.body().string();
				L.e("okhttp", res);
				try {
					if (res != null && !"".equals(res)) {
						message.what = BALANCE;
						message.obj = res;
						handler.sendMessage(message);
					}else{
						L.e("okhttpbean。。。。。","请求数据为空");
					}
					if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
						Log.e("okhttp成功", "Main Thread");
					} else {
						Log.e("okhttp成功", "Not Main Thread=====================" + res);
					}
				} catch (IllegalStateException | JsonSyntaxException e) {
					L.e("okhttpResponse", "json解析异常");
					message.what = JSON_ERROR;
					handler.sendMessage(message);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any dialog still showing so it does not outlive the activity's window, for
		// example when the user leaves while a reply is pending.
		if (mDialog != null) mDialog.dismiss();
	}
}
