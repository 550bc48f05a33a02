/*
 * Supplies PaymentActivity with payment-type data and checks. It provides the ordered type labels
 * with their icons, keeps the last chosen type in the "payment_pref" preferences, validates order
 * parameters, and holds a minimum-amount table fetched from the server. The type lists and the
 * table are static, so they are shared across instances, and each new controller resets both lists
 * from UtilTool. PaymentActivity reads types by position after updateSelectItem may have moved the
 * saved one to the front.
 */
package com.belvitro.iqoo.payment;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.Log;

import com.belvitro.iqoo.payment.model.DeviceInfo;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.network.NetworkRequestAgent;
import com.belvitro.iqoo.payment.payment.PaymentHelper;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

import java.text.DecimalFormat;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaymentActivityController
{
	private PaymentActivity activity;
	private SharedPreferences preferences;
	private android.content.SharedPreferences.Editor preferencesEditor;
	/**
	 * payTypeChannels keeps the original order and is what icons are matched against; payTypeItems
	 * starts as the same array and is replaced by updateSelectItem.
	 */
	private static String payTypeChannels[];
	private static String payTypeItems[];
	private TypedArray payIcons;
	/**
	 * Written by detectForMinPayAmount and read by detectMinPayAmount; null means no limits apply.
	 */
	private static JSONObject minAmountConfig;

	public PaymentActivityController(PaymentActivity activity)
    {
		this.activity = activity;
		preferences = activity.getSharedPreferences("payment_pref", 0);
		preferencesEditor = preferences.edit();
		payTypeItems = payTypeChannels = UtilTool.getPaymentChannalByType(activity, 1);
		payIcons = UtilTool.getPaymentChannalIconsByType(activity, 1);
    }

	/**
	 * Linear scan that keeps the last matching position, or defaultIndex when the label is absent;
	 * a null payType throws, is caught, and also yields defaultIndex.
	 */
	private static int findPayTypeIndex(String payType, int defaultIndex)
    {
		String payTypeChannal;
    	int index;
    	try {
			int channelIndex = 0;
			while (channelIndex < payTypeChannels.length) {
				payTypeChannal = payTypeChannels[channelIndex];
				if (payType.equals(payTypeChannal)) {
					defaultIndex = channelIndex;
				}
				channelIndex++;
			}
        	index = defaultIndex;
        } catch (Exception e) {
            e.printStackTrace();
        	index = defaultIndex;
        }
		return index;
    }

    public int getPayIconId(String payType, int defaultPayIcons)
    {
		int nextIndex = findPayTypeIndex(payType, defaultPayIcons);
		// getResourceId returns its second argument when the slot holds no resource.
		return payIcons.getResourceId(nextIndex, defaultPayIcons);
    }

    public String getPayType(int payTypeIndex)
    {
		Log.d("PaymentActivityController", "index=" + payTypeIndex + ", payment_items.length=" + payTypeItems.length);
		// No bounds check: PaymentActivity asks for 0 to 4, so the channel list needs at least
		// five entries.
		return payTypeItems[payTypeIndex];
    }

	public String loadPaymentType()
    {
    	String last_payment_type;
    	try {
			// Null when nothing has been saved yet or reading fails.
			last_payment_type = preferences.getString("last_payment_type", null);
			Log.d("PaymentActivityController", String.format("load,last_payment_type=%s", last_payment_type));
    	} catch (Exception e) {
        	Object aobj[] = new Object[1];
            aobj[0] = e.getMessage();
            Log.e("PaymentActivityController", String.format("occur exception in load this payment type,error=%s", aobj));
			last_payment_type = null;
            e.printStackTrace();
    	}
		return last_payment_type;
    }

    public void savePaymentType(String payType)
    {
    	try {
            Object aobj1[] = new Object[1];
            aobj1[0] = payType;
            Log.d("PaymentActivityController", String.format("save,last_payment_type=%s", aobj1));
			preferencesEditor.putString("last_payment_type", payType);
			// commit writes synchronously before returning.
			preferencesEditor.commit();
        } catch (Exception e) {
            Object aobj1[] = new Object[1];
            aobj1[0] = e.getMessage();
            Log.e("PaymentActivityController", String.format("occur exception in save this payment type,error=%s", aobj1));
            e.printStackTrace();
        }
    }

    public void updateSelectItem(String paytype, int position)
    {
		Log.d("PaymentActivityController", "pay_type=" + position);
		int index = -1;
		int i = 0;
		for (; i < payTypeItems.length; i++) {
			String s2 = payTypeItems[i];
			// Excluding index 0 leaves the list unchanged when the type is already first or
			// absent.
			if (paytype.equals(s2) && i != 0) {
				index = i;
			}
		}
		if (index >= 0) {
			// New array with the match first and the rest in their old order, e.g. [A,B,C,D,E]
			// with C gives [C,A,B,D,E]; position is only logged.
			String payType[] = new String[payTypeItems.length];
			int j = 1;
			payType[0] = payTypeItems[index];
			i = 0;
			for (; i < payTypeItems.length; i++) {
				if (i != index) {
					payType[j] = payTypeItems[i];
					j++;
				}
			}
			payTypeItems = payType;
		}
    }

    public void detectForMinPayAmount()
    {
    	try {
			String pay_url = "https://pay.service.example/pay/queryMinFee";
			String payResponse = null;
			NetworkRequestAgent agent = new NetworkRequestAgent(activity);
			DeviceInfo deviceInfo = new DeviceInfo(activity);
			NameValuePair[] nameValuePairs = new NameValuePair[3];
			nameValuePairs[0] = new BasicNameValuePair("version", "1.0.0");
			// A fixed fallback value is sent when the device id is null.
			nameValuePairs[1] = new BasicNameValuePair("imei",
					deviceInfo.getDeviceId() == null ? "865409018526878" : deviceInfo.getDeviceId());
			nameValuePairs[2] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
			payResponse = agent.sendRequest(pay_url, nameValuePairs);
			// A non-null reply without respCode 200 clears the table; a null reply keeps the
			// previous one.
			if (payResponse != null && (!(minAmountConfig = new JSONObject(payResponse)).has("respCode") || minAmountConfig
					.getInt("respCode") != 200)) {
				minAmountConfig = null;
			}
		} catch (Exception e) {
			// A failed request or an unreadable reply is logged and any earlier config is kept.
			e.printStackTrace();
			Log.e("PaymentActivityController", String.format("occur exception in query min pay amount,error=%s", e.getMessage()));
		}
    }

    /**
     * Returns false only when the configured minimum for the type is at least the price, e.g.
     * alipay "1.00" blocks 1.00 but allows 1.50. Unknown type codes, no table, a value that
     * UtilTool.checkStringNull flags, or any exception such as a missing key, all return true.
     */
    public static boolean detectMinPayAmount(int paytype, double price)
    {
    	boolean flag;
    	try {
			flag = true;
			if (minAmountConfig != null) {
				String s1 = null;
				switch (paytype)
				{
				case 1:
					s1 = minAmountConfig.getString("alipay");
					break;
				case 7:
					s1 = minAmountConfig.getString("weixin");
					break;
				case 4:
					s1 = minAmountConfig.getString("cardpay");
					break;
				case 3:
					s1 = minAmountConfig.getString("tenpay");
					break;
				case 2:
					s1 = minAmountConfig.getString("unionpay");
					break;
				default:
					break;
				}
				if(!UtilTool.checkStringNull(s1))
				{
					DecimalFormat r = new DecimalFormat("#.##");
					if(r.parse(s1).doubleValue() >= price)
						flag = false;
				}
			}
        } catch (Exception e) {
            e.printStackTrace();
            Object aobj[] = new Object[1];
            aobj[0] = e.getMessage();
            Log.e("PaymentActivityController", String.format("occur exception in detect min pay amount ,error=%s", aobj));
        	flag = true;
        }
        return flag;
    }

	public boolean detectPayConditions(OrderInfo info)
    {
    	boolean success;
    	try {
			PaymentHelper paymentHelper = new PaymentHelper(activity);
            // Any exception counts as invalid parameters, after which onCreate ends with code
            // 1000.
            success = paymentHelper.detectPayParameter(info);
        } catch (Exception e) {
            Object aobj[] = new Object[1];
            aobj[0] = e.getMessage();
            Log.e("PaymentActivityController", String.format("occur exception in detect pay condition,error=%s", aobj));
        	success = false;
        }
		return success;
    }

    public void failByUPdate()
    {
		// Ends the payment with code 6000 and the bbk_self_update message.
		activity.failForPay("6000", activity.getString(ResourceGetter.getStringResource(activity.getApplication(), "bbk_self_update")));
    }
}
