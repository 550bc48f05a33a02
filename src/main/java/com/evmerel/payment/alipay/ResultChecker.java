/*
 * Turns payment service result strings into a ResultInfo. The outer string is split into key/value
 * pairs on ";" and "={", and the inner "result" value on "&" and "=". A payment counts as
 * successful only when its success field is true and checkSign verifies the RSA signature.
 * checkSign reads the string given to the constructor, so it and alipayResponse must receive the
 * same text. checkTenPayResult handles a separate JSON reply format.
 */
package com.evmerel.payment.alipay;

import com.evmerel.payment.model.ResultInfo;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.RSASign;
import com.evmerel.payment.util.UtilTool;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultChecker 
{
    /**
     * 参数错误
     */
	public static final int RESULT_INVALID_PARAM = 0;
    /**
     * 支付宝签名验证失败
     */
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
    /**
     * 支付宝签名验证成功
     */
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String resultString;

	public ResultChecker(String result) {
		resultString = result;
	}

	/**
	 * Defaults to result_what 1 with no code; only the success path sets 0. An exception leaves
	 * whatever fields were set up to that point.
	 */
	public ResultInfo alipayResponse(String result) {
		    ResultInfo resInfo = new ResultInfo();
			resInfo.setResult_what(1);
		
		try {
			// A string without both "memo" and "result" is not in key/value form and is passed
			// through unchanged as the message. A null result throws here, so the default
			// ResultInfo is returned.
			if (result.indexOf("memo")<0||result.indexOf("result")<0){//不是json格式
				
				resInfo.setPay_msg(result);
			    return resInfo;
			    
			}
			
			JSONObject jsonO=UtilTool.string2JSON(result, ";", "=\\{");
			String resStatus=jsonO.getString("resultStatus");
			resInfo.setRes_code(resStatus);//记录支付宝返回码
			jsonO.getString("memo");
			
			// The shown message comes from the code table in Constants, not from memo; the memo
			// lookup only throws if that key is missing.
			resInfo.setPay_msg(Constants.getErrorMsg(resStatus));
			
			String result1=jsonO.getString("result");
			
			// An empty result, or one without "&", carries no fields to check, so pay_result stays
			// unset and what stays 1.
			if(UtilTool.checkStringNull(result1)||result1.indexOf("&")<0)
			    return resInfo;
			
			JSONObject jsonO1=UtilTool.string2JSON(result1,"&","=");
			String result1_succlex=jsonO1.getString("success");
			
			// Quotes are stripped before parsing, so "\"true\"" becomes "true".
			if (Boolean.parseBoolean(result1_succlex.replaceAll("\"", ""))
					&& checkSign() == RESULT_CHECK_SIGN_SUCCEED){//支付宝交易成功
			      resInfo.setResult_what(0);	
			      resInfo.setPay_result(true);
			
			}
			else
				resInfo.setPay_result(false);

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return resInfo;
	}

	
	
	/**
	 * 检查订单合法性
	 * 
	 * @return
	 */
	public int checkSign() {
		int retVal = RESULT_CHECK_SIGN_SUCCEED;
		try {
			
			JSONObject jsonO=UtilTool.string2JSON(resultString, ";", "=\\{");
			String res=jsonO.getString("result");
			if (res.length()>0){
				// The signed content is everything before "&sign_type=". For
				// 'a="1"&sign_type="RSA"&sign="x"' it is 'a="1"'. If the marker is absent,
				// substring throws and the result is RESULT_INVALID_PARAM.
				String rats_=res.substring(0,res.indexOf("&sign_type="));
			
				jsonO=UtilTool.string2JSON(res,"&","=");
				String signtype=jsonO.getString("sign_type").replace("\"","");
				String sign=jsonO.getString("sign").replace("\"","");
				
				if (signtype.equalsIgnoreCase("RSA")){
					// Checked with RSASign.verify against the embedded key string; a mismatch
					// gives RESULT_CHECK_SIGN_FAILED.
					if (!RSASign.verify(rats_,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMfnZdhehnR0rxACB027OuxcO//FrIYXWPZ8Pu hVtQH3AHQkDuDdtcMPC1CE4yknnKRFv+FnplR3BGbC86j4DhYjOCB/8/DzFz9qZgOpc1JrPBV9j3 QuIM7cYVhbgMWf2x3ASaGwLlCISetun4ARDKBbwcczN7uxqKUIUHUfFpHQIDAQAB",sign))
						retVal=RESULT_CHECK_SIGN_FAILED;
					
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
			// Any parse error or missing key gives 0, which alipayResponse treats as not
			// successful.
			retVal = RESULT_INVALID_PARAM;
		}

		return retVal;
	}
	
	/**
	 * 检查tenpay返回数据合法性
	 * @return
	 */
	public boolean checkTenPayResult(String resultString) {
		boolean reValue = false;
		try {
			JSONObject jsonO = new JSONObject(resultString);
			String statusCode = jsonO.getString("statusCode");
			String results = jsonO.getString("result");
			
			String result = URLDecoder.decode(results);
			
			// Success needs statusCode "0" and a decoded result that contains "pay_result=0"; a
			// JSON error returns false.
			if ("0".equals(statusCode)) {
				if (result.contains("pay_result=0")) {
					reValue = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reValue;
	}
	
	
}
