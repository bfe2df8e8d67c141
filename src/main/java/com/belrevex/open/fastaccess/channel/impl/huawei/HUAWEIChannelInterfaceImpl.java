/*
 * Adapts the generic channel interface to Huawei Mobile Services (HMS). On startup it connects to
 * HMS, then runs an update check that can retry, and reports each step through setUserExtData.
 * Login goes through HMS game login; an authenticated result is checked against the server with
 * validateSid. A payment first stores callback info, then asks the server to sign the request,
 * then calls either HMS plain pay or product pay. The `products` cache is filled by batched
 * product-detail queries.
 */
package com.belrevex.open.fastaccess.channel.impl.huawei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ChannelInterface;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetProductDetailsHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.android.hms.agent.pay.handler.ProductPayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.entity.pay.ProductDetail;
import com.huawei.hms.support.api.entity.pay.ProductDetailRequest;
import com.huawei.hms.support.api.entity.pay.ProductFailObject;
import com.huawei.hms.support.api.entity.pay.ProductPayRequest;
import com.huawei.hms.support.api.entity.pay.internal.BaseReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.huawei.hms.support.api.pay.ProductDetailResult;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

@SuppressLint("HandlerLeak")
public class HUAWEIChannelInterfaceImpl extends AbstractChannelInterfaceImpl implements ChannelInterface{

	/**
	 * Extend-param key under which pay() stores the configured store id; toPay reads it back to
	 * add `goodsId` to the signing URL.
	 */
	private final static String GameGoodsId = "gameGoodsId";
	
	/**
	 * Cache of store products, filled by the getProductInfo handler and returned as is while its
	 * size reaches the number of configured products.
	 */
	private final List<PayProduct> products = new ArrayList<PayProduct>();
	private HUAWEIChannelInfo hwChannelInfo;
	public HUAWEIChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
		super(buildPackageInfo);		
		// Huawei settings such as app id, cp id, merchant name, public key, mode and the product
		// mapping, parsed from the channel's extend-info JSON.
		hwChannelInfo = JSON.parseObject(buildPackageInfo.getChannelInfo()	.getExtendInfo(), HUAWEIChannelInfo.class);
	}

	@Override
	public void onCreate(Context context) {
		super.onCreate(context);
	}

	/**
	 * Recursive retry: each attempt reports its result code, and a failure with times above 1
	 * schedules another attempt with times-1. With times 10 there are up to 10 attempts; with
	 * times 0 or 1 there is no retry, because times-1 is not positive.
	 */
	private void checkUpdate(final Context context, final int times) {
		LogUtil.i("fastaccess", "HMS checkUpdate times" + times);
	     HMSAgent.checkUpdate((Activity)context, new CheckUpdateHandler() {
	            @Override
	            public void onResult(int rst) {
	            	LogUtil.i("fastaccess", "HMS checkUpdate end:" + rst);
	            	Map<String, String> ext = new HashMap<String, String>();
	            	ext.put("ACTION", "HMSCheckUpdate");
	        		ext.put("PHYLUM", "1_3");
	        		ext.put("CLASSFIELD", "HMS checkUpdate end:" + rst);
	        		// Reports every check result as user ext data so each attempt is recorded.
	        		FastSdk.getChannelInterface().setUserExtData(context, ext);	            	
	                if(rst == 0){
	                    //  已经是最新版本
	                	if (!HUAWEIChannelInterfaceImpl.this.isInit()){
							HUAWEIChannelInterfaceImpl.this.initCallback.onInitSuccess("");							
	                	}
	                }else{
	                	String msg = "必须安装华为移动服务才能正常进行游戏。";
						// Any non-Chinese default language gets an English message that includes
						// the error code.
						if(!Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
			               msg = "Huawei Mobile Service must be installed in order to play normally" + ",errCode :" + rst;
						}
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	                	// Only after the last attempt fails, and only if init never succeeded, is
	                	// onInitFail raised.
	                	if (times - 1 > 0) {
	                		checkUpdate(context, times - 1);
	                	} else if (!HUAWEIChannelInterfaceImpl.this.isInit()) {
	                		HUAWEIChannelInterfaceImpl.this.initCallback.onInitFail("");	                			
	                	}
	                }
	            }
	        });
	}
	
	@Override
	public void applicationInit(final Context context) {
		
        // HMS connect needs an Activity, so the context must be one.
        HMSAgent.connect((Activity) context, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                    LogUtil.i("HMS connect end:" + rst);
                    
	            	Map<String, String> ext = new HashMap<String, String>();
	            	ext.put("ACTION", "HMSConnect");
	        		ext.put("PHYLUM", "1_2");
	        		ext.put("CLASSFIELD", "HMS connect end:" + rst);
	        		FastSdk.getChannelInterface().setUserExtData(context, ext);	                    
                    
                    // A failed connect leads to up to 10 update checks, which decide between init
                    // success and init failure. A successful connect reports init success at once,
                    // then runs a single check with no retry.
                    if (rst != 0) {
						// The Chinese text from getConnectErrorMsg is shown only for a Chinese
						// locale; other locales see just the code.
						String msg = getConnectErrorMsg(rst);
						if(!Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
							msg = "errCode :" + rst;
						}
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        checkUpdate(context, 10);
                    } else {
                		HUAWEIChannelInterfaceImpl.this.initCallback.onInitSuccess("");                		
                		checkUpdate(context, 0);
                    }
            }
        });
	}

	/**
	 * Maps HMS connect result codes to Chinese messages. Any code not listed gives "unkown rst:"
	 * plus the code.
	 */
	private String getConnectErrorMsg(int rst) {
		String retMessage = "unkown rst:" + rst;
		switch (rst) {
		case 1:
			retMessage = "设备上未安装华为移动服务";
			break;
		case 2:
			retMessage = "设备上安装的华为移动服务需要升级";
			break;
		case 3:
			retMessage = "设备上的华为移动服务已经不可用,说明华为移动服务被禁用了，请到设备系统设置中启用。";
			break;
		case 9:
			retMessage = "设备上安装的华为移动服务不是真实的,设备上安装的华为移动服务应用有伪造嫌疑，请确认华为移动服务应用来源是否正确。";
			break;
		case 6:
			retMessage = "aidl绑定失败";
			break;
		case 10:
			retMessage = "aidl连接成功但是获取不到aidl句柄，一般是开发配置错误导致";
			break;
		case 13:
			retMessage = "取消,华为移动服务版本过低时，弹出升级对话框，此时用户取消了升级。";
			break;
		case 14:
			retMessage = "超时,华为移动服务版本过低时，弹出升级引导，在下载升级包时超时了。";
			break;
		case 21:
			retMessage = "设备因太老而不支持\t设备版本太低，HMS支持的android最低版本为Android4.0.3";
			break;
		case 8: // 内部错误
            retMessage = "发生内部错误,内部接口出现异常";			
			break;
		default:
			break;
		}
		return retMessage;
	}

	@Override
	public void login(final Context context, Object customParam) {
		// Every result is first forwarded as raw JSON (`resultCode` plus serialized `userInfo`)
		// through sendLoginCallbck, before any branching.
		final LoginHandler loginHandler = new LoginHandler() {
			
			@Override
			public void onResult(final int retCode, final GameUserData userData) {
				sendLoginCallbck("{\"resultCode\":"+retCode+",\"userInfo\":"+JSON.toJSONString(userData)+"}");
				if (retCode == 0 && userData != null) {
					LogUtil.i("game login: onResult: retCode=" + retCode + "  user="+ userData.getDisplayName() + "|" + userData.getPlayerId()+ "|"+ userData.getIsAuth() + "|" + userData.getPlayerLevel());

					// Only an authenticated result moves on to server validation, which runs on
					// the UI thread.
					if (userData.getIsAuth() == 1) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								validate(context, userData);
							}
						});
					}
				} else if(retCode == 7003
						|| retCode == 7004){
					LogUtil.i("game login: onResult: retCode=" + retCode);
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(retCode==7003 || retCode==7004) {
								context.getPackageManager().getInstalledPackages(0);
								// Codes 7003 and 7004 show a dialog that can open the system
								// add-account screen, and the failure is reported right after the
								// dialog is shown, without waiting for the user.
								AlertDialog.Builder  builder = new AlertDialog.Builder(context).setTitle("登陆失败，请在设置--账户里添加华为账号,并升级华为服务端到最新版后，再次尝试登陆")
										.setPositiveButton("设置", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// 跳转到添加账户
										Intent intent=new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
										context.startActivity(intent);
										}
								}).setCancelable(true).setNegativeButton("取消", null);
								builder.show();
							}
							loginCallback2.onLoginFailed("game login: onResult: retCode="+retCode);

						}
					});
				} else {
					loginCallback2.onLoginFailed("");
				}
			}
			
			@Override
			public void onChange() {
				// An account change in HMS is reported as a logout on the UI thread.
				LogUtil.i("game login: login changed!");				
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loginCallback2.onLogout("");						
					}
				});
			}
		};
		// The invoke event is sent before HMS login starts.
		sendInvokeChannelLogin();
		HMSAgent.Game.login(loginHandler, 1);
	}

	@Override
	public void pay(final Context context, PayParams payParams, PayCallback payCallback) {		
		this.payCallback = payCallback;
        // Builds a request number from a 17-character timestamp and a 5-digit random part. For
        // example nextInt() % 100000 = -123 becomes 123, then "00123", and is appended to the
        // timestamp. The modulus keeps the value within ±99999, so %05d always gives exactly 5
        // digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom r = new SecureRandom();
        int randomNumber = r.nextInt() % 100000;
        if(randomNumber < 0) {
        	randomNumber = -randomNumber;
        }
        
        String thisTime = sdf.format(new Date());
        String strRandomNumber = String.format("%s%05d", thisTime, randomNumber);

		// Looks up the configured store-to-Huawei product mapping for this payment; the result may
		// be null.
		HUAWEIChannelInfo.Pay pay = hwChannelInfo.getPay(payParams);

		if(pay != null){
			payParams.addExtendParam(GameGoodsId,pay.getStoreId());
		}
		// Outside "china" mode a mapping is required, otherwise the payment fails at once. In
		// "china" mode a missing mapping clears itemId. An empty itemId later selects plain pay
		// over product pay.
		if (!"china".equals(hwChannelInfo.getHwMode())){
			//非应用商城模式必须匹配storeId和hwGoodId
			if (pay==null){
				Toast.makeText(context, "Payment failure, no information on this commodity", Toast.LENGTH_SHORT).show();
				payCallback.onFail("支付失败，无此商品信息");
				return;
			}
			payParams.setItemId(pay.getHwGoodId());
		}else{
			//应用商城模式，有storeId和hwGoodId的对应关系则使用hwGoodId，否则不设置商品编号
			if (pay != null){
				payParams.setItemId(pay.getHwGoodId());
			}else{
				payParams.setItemId(null);
			}
		}
		// Stores the order on the server first; when that succeeds, onSaveCallbackInfoSuccess
		// continues with the order id it receives.
		saveCallbackInfo(context,strRandomNumber,payParams);
	}

	@Override
	protected void onSaveCallbackInfoSuccess(Context context, String orderId, PayParams payParams) {
		super.onSaveCallbackInfoSuccess(context,orderId,payParams);
		toPay((Activity)context, payParams,orderId);
	}

	private void toPay(final Activity context,final PayParams payParams,String orderId){

		// Both requests are built up front because the server response decides which one is sent,
		// and each is signed differently.
		final PayReq payReq = getPayReq(payParams,orderId);
		final ProductPayRequest payProduct = getProductPayRequest(payReq,payParams);
		// The signing endpoint comes from the notify URL by swapping the path segment. The "?a=1"
		// lets every later parameter be appended with "&".
		String noSignUrl = buildPackageInfo.getNotifyUrl().replace("validate_huawei","huaweiRsa_sign");
		noSignUrl+="?a=1";

		final String signStr;
		// Empty itemId means plain pay, signed over PayReq fields. Otherwise the ProductPayRequest
		// is signed, and the store id is sent as goodsId.
		if(TextUtils.isEmpty(payParams.getItemId())) {
			signStr = PaySignUtil.getStringForSign(payReq);
		}else {
			signStr = PaySignUtil.getStringForSign(payProduct);
			String goodsId = payParams.getExtendParam(GameGoodsId);
			if (!TextUtils.isEmpty(goodsId)){
				noSignUrl += "&goodsId="+goodsId;
			}
		}
		// The unsigned string is turned into a key-sorted map, serialized as JSON and URL-encoded
		// as `noSign`, so the server can sign the same fields.
		noSignUrl+="&channelId="+buildPackageInfo.getChannelInfo().getId()+"&noSign="+ URLEncoder.encode(JSON.toJSONString(transferStrToMap(signStr)));
		LogUtil.d("华为支付签名串"+signStr);
		new HttpTask(context, new AsyncHttpResponse() {
			@Override
			public void getMsg(int status, String body) {
				LogUtil.d("华为支付签名响应status="+status+"|||doGet="+body);
				// data stays null when the body fails to parse or `code` is not "1", and both
				// cases end in the "sign err" failure.
				String data = null;
				try {
					JSONObject ob = JSON.parseObject(body);
					if ("1".equals(ob.getString("code"))){
						data = ob.getString("data");
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				if (TextUtils.isEmpty(data)) {
					Toast.makeText(context, "sign err", Toast.LENGTH_SHORT).show();
					payCallback.onFail("签名获取错误");
				}else if(TextUtils.isEmpty(payParams.getItemId())) {
					// The server's signature is put into the request built before the HTTP call,
					// so its fields match what was signed.
					payReq.sign = data;
					HMSAgent.Pay.pay(payReq, new PayHandler() {
						@Override
						public void onResult(int retCode, PayResultInfo payInfo) {
							if (retCode == 0 && payInfo != null) {
								// The HMS result is verified with the configured public key before
								// success is reported.
								boolean checkRst = PaySignUtil.checkSign(payInfo, hwChannelInfo.getPublicSecret());
								LogUtil.i("game pay: onResult: pay success and checksign=" + checkRst);
								// 使用配置中的公钥验证签名
								if (checkRst) {
									// In plain pay, success is posted to the UI thread; failures
									// and pending codes are reported on the callback's own thread.
									context.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											payCallback.onSuccess("");
										}
									});
								} else {
									payCallback.onFail("签名验证失败");
								}

							} else if (retCode == -1005
									|| retCode == 30002
									|| retCode == 30005) {
								payCallback.onSuccess("");
								//  需要查询订单状态来得到最终结果
							} else {
								LogUtil.i("game pay: onResult: pay fail=" + retCode);
								payCallback.onFail("pay fail=" + retCode);
							}
						}
					});

				} else {
					payProduct.sign = data;
					HMSAgent.Pay.productPay(payProduct, new ProductPayHandler() {
						@Override
						public void onResult(int retCode, ProductPayResultInfo payInfo) {
							if (retCode == 0 && payInfo != null) {
								boolean checkRst = PaySignUtil.checkSign(payInfo, hwChannelInfo.getPublicSecret());
								LogUtil.i("PMS pay: onResult: pay success and checksign=" + checkRst
										+ "\n");
								// 使用配置中的公钥验证签名
								if (checkRst) {
									// Unlike plain pay, product-pay callbacks are invoked
									// directly, not posted to the UI thread.
									payCallback.onSuccess("");
								} else {
									payCallback.onFail("签名验证失败");
								}

							} else if (retCode == -1005
									|| retCode == 30002
									|| retCode == 30005) {
								LogUtil.i("PMS pay: onResult: need wait for result, rstcode=" + retCode + "\n");
								payCallback.onSuccess("");
								//  需要查询订单状态来得到最终结果
							} else {
								LogUtil.i("PMS pay: onResult: pay fail=" + retCode + "\n");
								payCallback.onFail("pay fail=" + retCode);
							}
						}
					});
				}
			}
		}).setUrl(noSignUrl).setRetiesTimes(3).executeOnHttpTaskExecutor();
	}


	//由普通支付请求构造商品支付请求，用于pms
	private ProductPayRequest getProductPayRequest(BaseReq payReq,final PayParams payParams){
		// Copies the shared merchant and app fields from the plain request. Only productNo comes
		// from the item id, so amount and product name are not carried over.
		ProductPayRequest pay = new ProductPayRequest();
		pay.productNo = payParams.getItemId();
		pay.applicationID = payReq.applicationID;
		pay.requestId = payReq.requestId;
		pay.merchantId = payReq.merchantId;
		pay.serviceCatalog = payReq.serviceCatalog;
		pay.merchantName = payReq.merchantName;
		pay.sdkChannel = payReq.sdkChannel;
		pay.url = payReq.url;
		pay.urlVer = payReq.urlVer;
		pay.extReserved = payReq.extReserved;
		return pay;
	}

	private PayReq getPayReq(PayParams payParams,String orderId){
		PayReq payReq = new PayReq();
		// Amount is in hundredths: 1234 becomes "12.34".
		String amount = String.format("%.2f", payParams.getAmount() /100.0) ;
		payReq.productName = payParams.getItemName();
		payReq.productDesc = payParams.getItemName();
		payReq.merchantId = hwChannelInfo.getCpId();
		payReq.applicationID = hwChannelInfo.getAppId();
		payReq.amount = amount;
		// The order id is both the HMS request id and the reserved extension value.
		payReq.requestId = orderId;
		payReq.country = "CN";
		payReq.currency = "CNY";
		payReq.sdkChannel = 1;
		payReq.urlVer = "2";
		payReq.merchantName = hwChannelInfo.getMerchantName();
		payReq.serviceCatalog = "X6";
		payReq.extReserved = orderId;
		return payReq;
	}

	/**
	 * Parses "k=v&k2=v2" into a TreeMap, so keys come out sorted. A part with no value, such as
	 * "a=" or "a", maps to an empty string.
	 */
	public static Map<String,String> transferStrToMap(String params){
		String[] split = params.split("&");
		Map<String,String> paramMap = new TreeMap<String, String>();
		for (String s : split){
			String[] keyAndValue = s.split("=");
			if (keyAndValue.length == 1){
				paramMap.put(keyAndValue[0].trim(),"");
			}else{
				// 保留值末尾的等号（如Base64填充）
				StringBuilder equalSign = new StringBuilder("");
				String temp = s;
				while(temp.endsWith("=")){
					temp = temp.substring(0,temp.length()-1);
					equalSign.append("=");
				}
				keyAndValue = temp.split("=");
				paramMap.put(keyAndValue[0].trim(), keyAndValue[1].trim()+equalSign.toString());
			}
		}
		return paramMap;
	}
	@Override
	public void onPause(Context context) {
		// Hides the HMS floating window while the activity is paused; onResume shows it again.
		HMSAgent.Game.hideFloatWindow((Activity) context);
	}

	@Override
	public void onResume(Context context) {
		HMSAgent.Game.showFloatWindow((Activity) context);
	}
	
	private void validate(final Context context, GameUserData user){
		// These fields are read by validateSid. The auth sign is URL-encoded, and extendInfo is a
		// ready "&"-prefixed query fragment.
		this.sessionId = URLEncoder.encode(user.getGameAuthSign());
		this.nickName = user.getDisplayName();
		this.channelUid = user.getPlayerId();
		this.extendInfo = "&isHMS=HMS&ts=" + user.getTs() + "&playerLevel=" + user.getPlayerLevel();
		validateSid(context, new ILoginResponse() {
			
			@Override
			public void success(UserLoginResponse userLoginResponse) {
				// After server validation the floating window is shown and success is reported.
				// channelUid is then replaced by the uid the server returns.
				HMSAgent.Game.showFloatWindow((Activity) context);
				HUAWEIChannelInterfaceImpl.this.loginCallback2.onLoginSuccess(userLoginResponse);		
				HUAWEIChannelInterfaceImpl.this.channelUid = userLoginResponse.getChannelUid();
			}
			
			@Override
			public void fail(String s) {
				HUAWEIChannelInterfaceImpl.this.loginCallback2.onLoginFailed(s);
			}
		});
	}

	@Override
	protected void setUserExtData0(Context paramContext,
			Map<String, String> paramMap) {
		// Maps the generic role keys (level, name, zone, party) onto the HMS player info. A
		// missing key leaves that field null.
		GamePlayerInfo playerInfo = new GamePlayerInfo();
		playerInfo.rank = paramMap.get("ROLE_LEVEL");
		playerInfo.role = paramMap.get("ROLE_NAME");
		playerInfo.area = paramMap.get("ZONE_NAME");
		playerInfo.sociaty = paramMap.get("PARTY_NAME");
		HMSAgent.Game.savePlayerInfo(playerInfo, new SaveInfoHandler() {
			/**
			 * 上报玩家信息回调
			 */
			@Override
			public void onResult(int retCode) {
				// The save result is only logged and is not passed back to the caller.
				LogUtil.i("savePlayerInfo retCode=" + retCode);
			}
		});
	}

	@Override
	public void exit(Context context, Object customParam, final ExitCallback exitCallback) {
		if(exitCallback != null){
			// Exit is always handed to the game's custom exit flow; a null callback makes it a
			// no-op.
			exitCallback.onCustomExit("");
		}
	}
	
	@Override
	public void logout(Context context, Object customParam) {
		// Logout only notifies the callback; nothing is sent to HMS.
		this.loginCallback2.onLogout();
	}

	@Override
	public void getProductInfo(List<String> itemIds,
			final ProductCallback productCallback) {
		super.getProductInfo(itemIds, productCallback);
		
		List<HUAWEIChannelInfo.Pay> appstoreProducts = hwChannelInfo.getAppstoreProducts();
		
		if(appstoreProducts == null || appstoreProducts.size() == 0){
			productCallback.onFail("商品列表未配置");
			return;
		}
		
		// Cache hit: only mapped products are stored, so the cache is reused once it has at least
		// as many entries as configured products.
		if(products.size() >= appstoreProducts.size()){
			productCallback.onProductInfo(products);
			return;
		}
		// Cleared before refilling so results from an earlier partial fetch are not duplicated.
		products.clear();
		// HMS is queried in batches of at most 20: for 45 products, (45+19)/20 = 3 requests of 20,
		// 20 and 5 ids.
		final int count = (appstoreProducts.size() + 19) / 20;
		// 创建返回值接口
		GetProductDetailsHandler getProductDetailsHandler = new GetProductDetailsHandler() {
			// One handler is shared by all batches and counts responses down from count. The final
			// callback fires only after the last response, whichever order they come in.
			int nowCount = count;
			@SuppressWarnings("deprecation")
			@Override
			public void onResult(int rst, ProductDetailResult productDetailResult) {
				
				nowCount--;
				
                if (productDetailResult != null) {
                    LogUtil.i("getProductDetails: getRequestId="+ productDetailResult.getRequestId() + " rstCode=" + rst);

                    List<ProductDetail> productDetailsLst = productDetailResult.getProductList();
                    if (productDetailsLst != null) {
                        for (int i = 0; i < productDetailsLst.size(); ++i) {
                            ProductDetail productDetail = productDetailsLst.get(i);
                            // 商品详细信息
                            LogUtil.i("getProductDetails: No=" + productDetail.getProductNo()+ "\n Title=" + productDetail.getProductName()+ "\n Desc=" + productDetail.getProductDesc()+ "\n Price=" + productDetail.getPrice()+ "\n");
                            
                            // A probe carrying only the Huawei product number is looked up with
                            // getPay; a product with no mapping is dropped.
                            HUAWEIChannelInfo.Pay pay = new HUAWEIChannelInfo.Pay();
                            pay.setHwGoodId(productDetail.getProductNo());
                            
                            pay = hwChannelInfo.getPay(pay);
                            
                            if(pay != null){
                            	PayProduct payProduct = new PayProduct();
                            	payProduct.setItemId(pay.getStoreId());
                            	// The micros price is divided by 10000, so 6000000 becomes "600".
                            	// The localized price tag and currency are kept alongside it.
                            	payProduct.setPrice(""+ (productDetail.getMicrosPrice() / 10000L));
                            	payProduct.setPriceTag(productDetail.getPrice());
                            	payProduct.setPriceLocal(productDetail.getCurrency());
                            	products.add(payProduct);
                            }
                        }
                    }
                            
                    List<ProductFailObject> productDetailsFailLst = productDetailResult.getFailList();
                    if (productDetailsFailLst != null) {
                        for (int i = 0; i < productDetailsFailLst.size(); ++i) {
                            ProductFailObject productDetailFail = productDetailsFailLst.get(i);
                            // 错误码
                            LogUtil.i("getProductDetailsFail: No=" + productDetailFail.getProductNo()+ "  rstCode=" + productDetailFail.getCode()+ "  msg=" + productDetailFail.getMsg()+ "\n");
                        }
                    }
                }
                else {
                    LogUtil.i("getProductDetails: error=" + rst + "\n");
                }
                
                // Once all batches have answered, an empty result is a failure even if some
                // batches succeeded.
                if(nowCount <= 0){
                	if(HUAWEIChannelInterfaceImpl.this.products.size() > 0){
                		productCallback.onProductInfo(HUAWEIChannelInterfaceImpl.this.products);
                	}else{
                		productCallback.onFail("");
                	}
                }
			}
		};
		
		for(int i = 0; i < count; i++){
            // 构造入参对象
            ProductDetailRequest request = new ProductDetailRequest();
            request.applicationID = hwChannelInfo.getAppId();
            request.merchantId = hwChannelInfo.getCpId();
            request.requestId = UUID.randomUUID().toString();
            // 生成并设置最大20条编号拼接成的字符串
            StringBuilder no = new StringBuilder();
            
            // Batch i covers indexes i*20 to i*20+19, bounded by the list size, with ids joined by
            // "|".
            for(int j = 0; j < 20 && j + i*20 < appstoreProducts.size(); j++){
            	no.append(appstoreProducts.get(j + i*20).getHwGoodId()).append("|");
            }
            // Removes the trailing "|"; every batch has at least one id because count is rounded
            // up from the list size.
            no.deleteCharAt(no.length() - 1);
            request.productNos = no.toString();
            HMSAgent.Pay.getProductDetails(request, getProductDetailsHandler);
		}
	}
}
