/*
 * Turns the raw result string from an Alipay payment into a ResultInfo. alipayResponse reads
 * resultStatus and result from the semicolon-separated response and maps the status to a message
 * through Constants.getErrorMsg. A payment counts as successful only when the result field reports
 * success true and checkSign confirms the signature. checkSign works on the string given to the
 * constructor, not on the argument.
 */
package com.belvitro.iqoo.payment.alipay;

import com.belvitro.iqoo.payment.model.ResultInfo;
import com.belvitro.iqoo.payment.util.Constants;
import com.belvitro.iqoo.payment.util.RSASign;
import com.belvitro.iqoo.payment.util.UtilTool;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 AlipaySecurityPayment 返回结果的类。
 * 
 */
public class ResultChecker {
	public ResultChecker(String res) {
		result = res;
	}

	/**
	 * Return codes of checkSign: 0 when the response cannot be parsed, 1 when RSA verification
	 * fails, and 2 in every other case.
	 */
	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String result;

	public ResultInfo alipayResponse(final String res) {
		// 设置返回结果信息包
		ResultInfo rs = new ResultInfo();
		// Defaults to failure (1); only a success that passes checkSign switches it to 0.
		rs.setResult_what(1);
		try {
			// A response lacking memo or result is not parsed: the raw text becomes the message
			// and the code stays 1.
			if (res.indexOf("memo") >= 0 && res.indexOf("result") >= 0) {
				// 处理支付宝返回数据
				JSONObject json = UtilTool.string2JSON(res, ";", "=\\{");

				// 取结果码
				String statusCode = json.getString("resultStatus");
				rs.setRes_code(statusCode);

				// 取结果信息描述
				json.getString("memo");
				rs.setPay_msg(Constants.getErrorMsg(statusCode));

				// 成功判断
				String code = json.getString("result");
				// The result field is split on & and =, and success is read with its quotes
				// removed, so "true" parses as true; that still needs checkSign to return 2 before
				// what becomes 0.
				if (!UtilTool.checkStringNull(code)
						&& code.indexOf("&") >= 0) {
					json = UtilTool.string2JSON(code, "&", "=");
					String ss = json.getString("success").replaceAll("\"", "");
					boolean rss = Boolean.parseBoolean(ss);
					if (rss && checkSign() != RESULT_CHECK_SIGN_SUCCEED) {
						rss = false;
					}
					if (rss) {
						rs.setResult_what(0);
					}
					rs.setPay_result(rss);
				}
			} else {
				rs.setPay_msg(res);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rs;
	}

	public int checkSign() {
		// Starts at success, so an empty result field or a sign_type other than RSA returns 2
		// without verification.
		int retVal = RESULT_CHECK_SIGN_SUCCEED;
		try {
			JSONObject json = null;
			json = UtilTool.string2JSON(result, ";", "=\\{");
			String result = json.getString("result");
			if (result.length() > 0) {
				// The signed text is everything in result before &sign_type=; if that marker is
				// absent, indexOf gives -1, substring throws, and the method returns 0.
				String signedText = result.substring(0,
						result.indexOf("&sign_type="));
				json = UtilTool.string2JSON(result, "&", "=");
				String signType = json.getString("sign_type").replace("\"", "");
				String signContent = json.getString("sign").replace("\"", "");
				if (signType.equalsIgnoreCase("RSA")) {
					boolean doCheck = RSASign.verify(signedText,
							"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMfnZdhehnR0rxACB027OuxcO//FrIYXWPZ8Pu hVtQH3AHQkDuDdtcMPC1CE4yknnKRFv+FnplR3BGbC86j4DhYjOCB/8/DzFz9qZgOpc1JrPBV9j3 QuIM7cYVhbgMWf2x3ASaGwLlCISetun4ARDKBbwcczN7uxqKUIUHUfFpHQIDAQAB",
							signContent);
					if (!doCheck) {
						retVal = RESULT_CHECK_SIGN_FAILED;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			retVal = RESULT_INVALID_PARAM;
		}
		return retVal;
	}

	/**
	 * Reads a JSON object with statusCode and a URL-encoded result. It returns true only when
	 * statusCode is "0" and the decoded result contains pay_result=0, and false on malformed JSON.
	 */
	public boolean checkTenPayResult(String result) {

		boolean payResult = false;
		try {
			JSONObject jsonObject = new JSONObject(result);
			String statusCode = jsonObject.getString("statusCode");
			String resultString = URLDecoder
					.decode(jsonObject.getString("result"));
			if ("0".equals(statusCode) && resultString.contains("pay_result=0")) {
				payResult = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payResult;
	}
}
